/*
 * Callback that receives a ServerLogEvent to update a log.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerLogEvent;

public interface ServerLogEventListener {

	public void updateLog(ServerLogEvent event);

}
