/*
 * Provides a lazily created singleton SpyManagerPeer for SWT, whose createSpyHolderPeer returns a
 * new SWTSpyHolderPeer on each call.
 */
package fr.telnezo.ics.client.view.spy.swt;

import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.client.view.spy.SpyManagerPeer;

public class SWTSpyManagerPeer extends SpyManagerPeer {

	private SWTSpyManagerPeer() {
		
	}
	
	public static SpyManagerPeer getSWTInstance() {
		if (instance == null) {
			instance = new SWTSpyManagerPeer();
		}
		return instance;
	}
	
	public SpyHolderPeer createSpyHolderPeer() {
		return new SWTSpyHolderPeer();
	}
	
}
