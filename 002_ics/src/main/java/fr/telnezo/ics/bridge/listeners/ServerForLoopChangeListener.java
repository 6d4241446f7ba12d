/*
 * Receives for-loop value changes and exposes the property id it is tied to.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerForLoopChangeEvent;

public interface ServerForLoopChangeListener {
	
	public void currentValueChanged(ServerForLoopChangeEvent event);
	public int getPropertyID();

}
