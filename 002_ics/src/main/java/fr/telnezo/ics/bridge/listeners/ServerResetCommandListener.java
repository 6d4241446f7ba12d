/*
 * Callback handed a ServerResetCommandEvent saying whether the reset command is modifiable.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;

public interface ServerResetCommandListener {
	
	public void reset(ServerResetCommandEvent event);

}
