/*
 * Receives the current value of a for-loop line, with the database and box ids that identify the
 * loop.
 */
package fr.telnezo.ics.bridge.command;

public interface IForLoopEventListener {

	public void currentValueChanged(double value, int lineIndex);
	public int getDatabaseID();
	public int getForLoopCommandBoxID();
}
