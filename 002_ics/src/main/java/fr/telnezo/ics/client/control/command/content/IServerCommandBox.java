/*
 * Contract for a command box tied to a server command. Through the extended listener interfaces it
 * receives state, reset, progress and box-sync events. It exposes the server command and its box
 * id, switches background and parallel modes and construction phases, resets, and detaches,
 * attaches or removes its listeners.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.listeners.ServerCommandBoxSyncListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;

public interface IServerCommandBox extends ServerCommandStateChangeListener, ServerResetCommandListener,	ServerProgressChangeListener, ServerCommandBoxSyncListener {
	
	public IServerCommand getServerCommand();
	
	public void toggleBackground();
	
	public void toggleParallel();
	
	public void setConstructionModifiablePhase();
	
	public void setConstructionUnmodifiablePhase(CommandBox parentCommandBox);
	
	public void removeListeners();
	
	public void doReset(boolean propagate);
	
	public void detach();
	
	public void attach();
	
	public int getCommandBoxId();
}
