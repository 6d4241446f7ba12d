/*
 * Forwards the server's variable events (add, change, delete, value and state changes) to its
 * peer, cast to IVariablesControllerSpyPluginPeer. It keeps no state of its own.
 */
package fr.telnezo.ics.client.control.plugin.spy;

import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;
import fr.telnezo.ics.client.view.pluginpeer.spy.IVariablesControllerSpyPluginPeer;

/**
 * The spy of the variables of the user: their values as the server computes them.
 */
public class VariablesControllerSpyPlugin extends ControllerSpyPlugin {

	@Override
	public void init() {
		setPluginType();
		// The plugin type is set before initPeer creates the peer.
		initPeer();
	}

	private IVariablesControllerSpyPluginPeer getVariablesPeer() {
		// Cast on each call, so the peer must be set and implement this interface before any event
		// arrives.
		return (IVariablesControllerSpyPluginPeer) getControllerPluginPeer();
	}

	public void onAddVariable(String variableName) {
		getVariablesPeer().onAddVariable(variableName);
	}

	public void onChangeVariable(String variableName) {
		getVariablesPeer().onChangeVariable(variableName);
	}

	public void onDeleteVariable(String variableName) {
		getVariablesPeer().onDeleteVariable(variableName);
	}

	public void onVariableValueChanged(ServerVariableValueChangeEvent event) {
		getVariablesPeer().onVariableValueChanged(event);
	}

	public void onVariableStateChanged(ServerVariableStateChangeEvent event) {
		getVariablesPeer().onVariableStateChanged(event);
	}
}
