/*
 * Lazily created singleton holding the server's alarms, warnings and watchdogs in three maps keyed
 * by id. The constructor and initConditions fetch the conditions XML from the accessor named
 * "real", parse it, and replace all three maps with the parser's. The setters also replace whole
 * maps, and the getters return the live maps.
 */
package fr.telnezo.ics.client.control.condition;

import java.util.HashMap;

import fr.telnezo.ics.client.control.parser.ConditionsParser;
import fr.telnezo.ics.nscclient.condition.ConditionManagerAccessor;

/**
 * The conditions of the server, read from the description the server gives.
 */
public class ConditionManager {

	private static ConditionManager instance = null;

	private HashMap<Integer, Alarm> alarms = new HashMap<Integer, Alarm>();
	private HashMap<Integer, Warning> warnings = new HashMap<Integer, Warning>();
	private HashMap<Integer, WatchDog> watchDogs = new HashMap<Integer, WatchDog>();

	private ConditionManager() {
		initConditions();
	}

	/**
	 * Synchronized so that two threads cannot each build an instance; building one already loads
	 * the conditions.
	 */
	public static synchronized ConditionManager getInstance() {
		if (instance == null) {
			instance = new ConditionManager();
		}
		return instance;
	}

	/**
	 * Reads the conditions of the server again.
	 */
	public void initConditions() {
		String content = ConditionManagerAccessor.getInstance("real").getConditionsXMLContent();
		ConditionsParser parser = new ConditionsParser();
		// Missing or empty content skips parsing, yet the maps are still replaced below by what
		// the fresh parser holds, so earlier conditions are dropped.
		if (content != null && !content.equals("")) {
			parser.parseXmlString(content);
		}
		// The maps are assigned, not merged, so references handed out earlier by the getters keep
		// pointing to the old maps.
		alarms = parser.getAlarms();
		warnings = parser.getWarnings();
		watchDogs = parser.getWatchDogs();
	}

	/**
	 * @return true if a condition was on when the client started
	 */
	public boolean atLeastOneConditionIsOnAtStart() {
		// Checks alarms, then warnings, then watchdogs, and returns at the first condition that is
		// on; it returns false when all three maps are empty.
		for (Condition condition : alarms.values()) {
			if (condition.isOn()) {
				return true;
			}
		}
		for (Condition condition : warnings.values()) {
			if (condition.isOn()) {
				return true;
			}
		}
		for (Condition condition : watchDogs.values()) {
			if (condition.isOn()) {
				return true;
			}
		}
		return false;
	}

	public HashMap<Integer, Alarm> getAlarms() {
		return alarms;
	}

	public void setAlarms(HashMap<Integer, Alarm> alarms) {
		this.alarms = alarms;
	}

	public HashMap<Integer, Warning> getWarnings() {
		return warnings;
	}

	public void setWarnings(HashMap<Integer, Warning> warnings) {
		this.warnings = warnings;
	}

	public HashMap<Integer, WatchDog> getWatchDogs() {
		return watchDogs;
	}

	public void setWatchdogs(HashMap<Integer, WatchDog> watchDogs) {
		this.watchDogs = watchDogs;
	}
}
