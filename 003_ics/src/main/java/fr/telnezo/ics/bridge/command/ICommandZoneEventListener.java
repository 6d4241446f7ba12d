package fr.telnezo.ics.bridge.command;

import java.util.List;

/**
 * Receives run state, progress, estimated time and error events for the command zone named by
 * getCommandZoneID. onCommandBoxesDeleted gets the ids of all removed boxes at once.
 */
public interface ICommandZoneEventListener {
	
	/**
	 * Command zone started.
	 */
	void commandZoneStarted();
	
	/**
	 * Command zone paused.
	 */
	void commandZonePaused();
	
	/**
	 * Command zone terminated.
	 */
	void commandZoneTerminated();
	
	/**
	 * Progress changed.
	 *
	 * @param value the value
	 */
	void progressChanged(double value);
	
	/**
	 * Estimated time changed.
	 *
	 * @param value the time
	 */
	void estimatedTimeChanged(double value);
	
	/**
	 * Error occurred.
	 *
	 * @param message the message
	 */
	void errorOccurred(String message);
	
	/**
	 * Gets the command zone id.
	 *
	 * @return the command zone id
	 */
	int getCommandZoneID();
	
	/**
	 * On reset.
	 */
	void onReset();
	
	/**
	 * On command boxes deleted.
	 *
	 * @param commandBoxIDs the command box ids list
	 */
	void onCommandBoxesDeleted(List<Integer> commandBoxIDs);
}
