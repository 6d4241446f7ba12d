/*
 * Keeps the conditions spy's count of met conditions by kind and the last state reported for each
 * condition id. Each state change is forwarded to the peer, cast to IConditionsSpyListener. A
 * condition's kind is found by searching the condition manager's alarms, warnings and watchdogs,
 * in that order.
 */
package fr.telnezo.ics.client.control.plugin.spy;

import java.util.HashMap;
import java.util.Map;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.client.control.condition.Condition;
import fr.telnezo.ics.client.control.condition.ConditionManager;
import fr.telnezo.ics.client.view.pluginpeer.spy.IConditionsSpyListener;

/**
 * The spy of the conditions: how many alarms, warnings and watchdogs are met, and which.
 */
public class ConditionsControllerSpyPlugin extends ControllerSpyPlugin {

	/** The number of conditions met by kind: 0 alarms, 1 warnings, 2 watchdogs */
	private final int[] counters = new int[3];

	/**
	 * The last state per condition id, replaced on each state or actions change; getState returns
	 * null for an id not yet reported.
	 */
	private final Map<Integer, ServerConditionChangeListener.ClientConditionState> states = new HashMap<Integer, ServerConditionChangeListener.ClientConditionState>();

	@Override
	public void init() {
		setPluginType();
		initPeer();
	}

	public int getCounter(int conditionType) {
		return counters[conditionType];
	}

	public void updateCounters(int conditionType, int delta) {
		// conditionType must be 0, 1 or 2, so the -1 that getConditionType gives for an unknown id
		// can't be used here. A count never drops below zero: a count of 1 with a delta of -2
		// gives 0.
		counters[conditionType] = Math.max(0, counters[conditionType] + delta);
	}

	private Condition getCondition(int conditionId) {
		ConditionManager manager = ConditionManager.getInstance();
		// An id found among the alarms is returned first, then one among the warnings; otherwise
		// the result is the watchdogs' lookup.
		if (manager.getAlarms().containsKey(conditionId)) {
			return manager.getAlarms().get(conditionId);
		}
		if (manager.getWarnings().containsKey(conditionId)) {
			return manager.getWarnings().get(conditionId);
		}
		return manager.getWatchDogs().get(conditionId);
	}

	/**
	 * @return the kind of a condition: 0 alarm, 1 warning, 2 watchdog, -1 unknown
	 */
	public int getConditionType(int conditionId) {
		Condition condition = getCondition(conditionId);
		if (condition == null) {
			return -1;
		}
		// isAlarm is checked before isWarning, and a condition that is neither counts as a
		// watchdog.
		if (condition.isAlarm()) {
			return 0;
		}
		return condition.isWarning() ? 1 : 2;
	}

	/**
	 * The spy line changed its content.
	 */
	public void refreshSpyLine() {
		if (spyLine != null) {
			spyLine.update();
		}
	}

	public void refreshSpyHolder() {
		// Goes through the spy line, which asks its holder to refresh.
		layout();
	}

	public String getConditionName(int conditionId) {
		Condition condition = getCondition(conditionId);
		// An unknown id is shown as its number.
		return condition == null ? String.valueOf(conditionId) : condition.getName();
	}

	public ServerConditionChangeListener.ClientConditionState getState(int conditionId) {
		return states.get(conditionId);
	}

	public void conditionStateChanged(int conditionId, boolean on, ServerConditionChangeListener.ClientConditionState state) {
		// The state is stored before the peer is told, so the peer reading getState sees the new
		// one.
		states.put(conditionId, state);
		// a condition another client added after the conditions were read: read them again
		if (getCondition(conditionId) == null) {
			// The conditions are read again, so the next lookup of this id can find its name and
			// kind.
			ConditionManager.getInstance().initConditions();
		}
		if (getControllerPluginPeer() != null) {
			((IConditionsSpyListener) getControllerPluginPeer()).conditionStateChanged(conditionId, on, state);
		}
	}

	public void conditionActionsStateChanged(int conditionId, ServerConditionChangeListener.ClientConditionState state) {
		// Actions changes update the stored state only; the conditions are not read again.
		states.put(conditionId, state);
		if (getControllerPluginPeer() != null) {
			((IConditionsSpyListener) getControllerPluginPeer()).conditionActionsStateChanged(conditionId, state);
		}
	}
}
