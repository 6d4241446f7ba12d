/*
 * Receives property change events and exposes the database and property ids it is associated with.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;

public interface ServerPropertyChangeListener {
	
	public void propertyChanged(ServerPropertyChangeEvent event);
	public int getDatabaseID();
	public int getPropertyID();

}
