/*
 * Declares the callbacks a subscriber receives: a getID query plus notifications about command
 * zones and the boxes inside them. Every notification names the zone by commandZoneID, and
 * box-level ones also give commandBoxID. Progression updates carry a double, property changes an
 * int code, and expression value changes a boolean. For-loop updates carry a scan index with the
 * current double value, and errors carry a message string.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

/**
* Interface definition: CommandZoneEventSubscriber.
*/
public 
	interface CommandZoneEventSubscriberOperations
{
	public int getID(
		);

	public void commandBoxStarted(int commandZoneID
		, int commandBoxID
		);

	public void commandBoxPaused(int commandZoneID
		, int commandBoxID
		);

	public void commandBoxTerminated(int commandZoneID
		, int commandBoxID
		);

	public void commandBoxProgressionChanged(int commandZoneID
		, int commandBoxID
		, double progression
		);

	public void commandBoxPropertyChanged(int commandZoneID
		, int commandBoxID
		, int property
		);

	public void commandBoxReset(int commandZoneID
		, int commandBoxID
		);

	public void commandZoneStarted(int commandZoneID
		);

	public void commandZonePaused(int commandZoneID
		);

	public void commandZoneTerminated(int commandZoneID
		);

	public void commandZoneProgressionChanged(int commandZoneID
		, double progression
		);

	public void commandZoneReset(int commandZoneID
		);

	public void commandZoneErrorOccurred(int commandZoneID
		, String errorMessage
		);

	public void commandBoxExpressionChanged(int commandZoneID
		, int commandBoxID
		);

	public void commandBoxExpressionValueChanged(int commandZoneID
		, int commandBoxID
		, boolean value
		);

	public void forLoopCurrentValueChanged(int commandZoneID
		, int commandBoxID
		, int scanIndex
		, double currentValue
		);

} // interface CommandZoneEventSubscriberOperations
