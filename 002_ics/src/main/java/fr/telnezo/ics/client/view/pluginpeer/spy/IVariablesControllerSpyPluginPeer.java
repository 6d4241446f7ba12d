package fr.telnezo.ics.client.view.pluginpeer.spy;

import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;

/**
 * The peer of the variables spy: told of the user variables added, changed and removed.
 */
public interface IVariablesControllerSpyPluginPeer {

    public void onAddVariable(String variableName);

    public void onChangeVariable(String variableName);

    public void onDeleteVariable(String variableName);

    public void onVariableValueChanged(ServerVariableValueChangeEvent event);

    public void onVariableStateChanged(ServerVariableStateChangeEvent event);
}
