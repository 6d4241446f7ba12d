/*
 * Callbacks for one command box's start, pause, termination, progress, reset and
 * condition-expression changes, plus the database and box ids that identify which box is meant.
 */
package fr.telnezo.ics.bridge.command;

public interface ICommandBoxEventListener {

	public abstract void commandStarted();

	public abstract void commandPaused();

	public abstract void commandTerminated();

	public abstract void progressChanged(double progress);
	
	public int getDatabaseID();
	
	public int getCommandBoxID();

	public abstract void onReset();

	public abstract void onExpressionChanged();

	public abstract void onExpressionValueChanged(boolean isTrue);

}
