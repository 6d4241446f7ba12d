/*
 * Argument-free notification that the connected users changed; it carries no user list.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ConnectedUsersChangeListener {

	public void connectedUsersChanged();
	
}
