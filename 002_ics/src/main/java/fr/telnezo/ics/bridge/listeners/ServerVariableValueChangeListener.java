/*
 * Receives both value changes and enabled or disabled state changes of server variables, through
 * two separate event types.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;

public interface ServerVariableValueChangeListener {
	
	public void variableValueChanged(ServerVariableValueChangeEvent event);

	public void variableStateChanged(ServerVariableStateChangeEvent event);

}
