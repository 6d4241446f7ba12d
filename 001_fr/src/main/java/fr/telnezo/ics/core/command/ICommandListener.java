package fr.telnezo.ics.core.command;

/**
 * Told when a command starts, progresses and ends.
 */
public interface ICommandListener {

	public void commandStarted(CommandAction command);

	public void commandTerminated(CommandAction command);

	public void progressChanged(CommandAction command);
}
