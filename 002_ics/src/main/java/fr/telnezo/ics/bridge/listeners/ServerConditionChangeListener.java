/*
 * Reports condition state and condition-action state per integer id. Only conditionStateChanged
 * also says whether the condition has terminated.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerConditionChangeListener {

	enum ClientConditionState {
		ACTIVE,
		INACTIVE,
		ON_ACTIVATION_DELAY
	}

	
	public void conditionStateChanged(int id, boolean isTerminated, ClientConditionState state);
	public void conditionActionsStateChanged(int id, ClientConditionState state);

}
