/*
 * Argument-free callback for a client disconnection; it carries no details about the cause.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ClientDisconnectedListener {
	
	public void onClientDisconnected();

}
