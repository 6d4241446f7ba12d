/*
 * The common view of any command wrapper: type and name, run state, background and parallel
 * toggles, editing lock, stop, attach/detach, and the underlying box used as an anchor when
 * inserting or moving commands.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ServerCommandBox;

public interface IServerCommand {

	public String getCommandType();
	
	public String getName();
	
	public boolean isRunning();
	
	public boolean isFinished();
	
	public void toggleBackground();
	
	public void toggleParallel();
	
	public boolean isBackground();
	
	public boolean isParallel();
	
	public void setConstructionUnmodifiable();
	
	public void setConstructionModifiable();
	
	public void stopCommand();
	
	public void attach();
	
	public void detach();
	
	public ServerCommandBox getServerCommandBox();
}
