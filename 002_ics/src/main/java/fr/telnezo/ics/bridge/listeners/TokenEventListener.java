/*
 * Callback handed a TokenEvent with the token owner and the remote-control state.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.TokenEvent;

public interface TokenEventListener {
	
	public void onTokenChangeEvent(TokenEvent event);

}
