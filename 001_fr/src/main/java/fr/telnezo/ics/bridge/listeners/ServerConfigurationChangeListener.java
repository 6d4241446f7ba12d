/*
 * Callback told of a client's configuration change and its new enable state.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerConfigurationChangeListener {
	
	enum ClientEnableState {
		ENABLED,
		DISABLED,
		NO_CHANGE
	}
			
	public void configurationChanged(int clientID, ClientEnableState monitorState);	
}
