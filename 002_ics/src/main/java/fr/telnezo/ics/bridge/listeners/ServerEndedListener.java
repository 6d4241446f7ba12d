/*
 * Callback handed a ServerEndedEvent, whose getMessage gives a display key.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerEndedEvent;

public interface ServerEndedListener {
	
	public void serverEnded(ServerEndedEvent serverEndedEvent);

}
