/*
 * Synchronisation event with no data; isTerminated always returns false.
 */
package fr.telnezo.ics.bridge.events;

public class ServerSynchroEvent {
	
	public boolean isTerminated() {
		return false;
	}

}
