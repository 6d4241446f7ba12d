package fr.telnezo.ics.client.view.pluginpeer.spy;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;

/**
 * Told of the changes of the conditions the conditions spy shows.
 */
public interface IConditionsSpyListener {

    public void conditionStateChanged(int conditionId, boolean on, ServerConditionChangeListener.ClientConditionState state);

    public void conditionActionsStateChanged(int conditionId, ServerConditionChangeListener.ClientConditionState state);
}
