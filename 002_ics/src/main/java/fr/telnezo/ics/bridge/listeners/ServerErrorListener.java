/*
 * Callback handed a ServerErrorEvent; events with equal messages compare equal.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerErrorEvent;

public interface ServerErrorListener {
	
	public void serverError(ServerErrorEvent serverErrorEvent);

}
