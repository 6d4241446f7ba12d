/*
 * Receives command state changes and exposes the database and command ids the listener is tied to.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;

public interface ServerCommandStateChangeListener {
	
	public void commandStateChanged(ServerCommandStateChangeEvent event);
	public int getDatabaseID();
	public int getCommandID();

}
