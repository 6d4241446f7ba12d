/*
 * Reports a configuration id together with one of four ClientConfigurationState values.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerConfigurationChangeListener {
	
	public enum ClientConfigurationState {
		ENABLED,
		DISABLED,
		TREE,
		PROPERTY
	}

	public void configurationChanged(int id, ClientConfigurationState state);

}
