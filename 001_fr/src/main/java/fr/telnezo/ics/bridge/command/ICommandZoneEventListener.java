/*
 * Callbacks for a whole command zone's start, pause, termination, progress, errors and reset,
 * together with the zone id they concern.
 */
package fr.telnezo.ics.bridge.command;

public interface ICommandZoneEventListener {
	
	public void commandZoneStarted();
	public void commandZonePaused();
	public void commandZoneTerminated();
	public void progressChanged(double percentage);
	public void errorOccurred(String msg);
	
	public int getCommandZoneID();
	
	public void onReset();
}
