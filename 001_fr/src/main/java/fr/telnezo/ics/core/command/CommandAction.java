package fr.telnezo.ics.core.command;

import fr.telnezo.ics.bridge.StatusBarMessageSender;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class contains general informations of a server command such as its
 * starting state and a progression ratio. This abstract class is overridden by
 * the Command class.
 */
public abstract class CommandAction {
	
	protected final static Logger LOGGER = Logger
			.getLogger(CommandAction.class.getName());
	
	/**
	 * These names are read from ConfigManager once, when the class loads; later configuration
	 * changes are not seen.
	 */
	public static final String START_COMMAND_NAME = ConfigManager.getInstance().getString("commandStart");

	public static final String PAUSE_COMMAND_NAME = ConfigManager.getInstance().getString("commandPause");

	public static final String CONTINUE_COMMAND_NAME = ConfigManager.getInstance().getString("commandContinue");

	/**
	 * Written by Command from server notifications and read by isStarted and getProgress.
	 */
	protected int progress = 0;

	protected boolean isRunning = false;

	/** Listener list **/
	private List commandListeners = new ArrayList();
	
	private String commandName;

	public CommandAction(String commandName) {
		this.commandName = commandName;
	}

	/**
	 * Add a command listener
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addCommandListener(ICommandListener listener) {
		// The contains check keeps each listener registered at most once, so a single removal
		// undoes any number of adds.
		synchronized (commandListeners) {
			if (commandListeners.contains(listener) == false)
				commandListeners.add(listener);
		}
	}

	/**
	 * Remove a command listener
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removeCommandListener(ICommandListener listener) {
		synchronized (commandListeners) {
			if (commandListeners.contains(listener))
				commandListeners.remove(listener);
		}
	}

	/**
	 * Sends an event to all listeners when the command is terminated
	 */
	protected void sendCommandTerminatedEvent() {
		// Listeners run while the list lock is held, so another thread adding or removing a
		// listener waits for the dispatch to end. A listener that changes the list from inside its
		// callback makes the next iteration step throw ConcurrentModificationException.
		synchronized (commandListeners) {
			for (Iterator listenerIterator = commandListeners.iterator(); listenerIterator
					.hasNext();) {
				((ICommandListener) listenerIterator.next())
						.commandTerminated(this);
			}
		}
	}

	/**
	 * Sends an event to all listeners when the command is started
	 */
	protected void sendCommandStartedEvent() {
		synchronized (commandListeners) {
			for (Iterator listenerIterator = commandListeners.iterator(); listenerIterator
					.hasNext();) {
				((ICommandListener) listenerIterator.next())
						.commandStarted(this);
			}
		}
	}

	/**
	 * Sends an event to all listeners when the progression of the command is
	 * changed
	 */
	protected void sendProgressChangedEvent() {
		synchronized (commandListeners) {
			for (Iterator listenerIterator = commandListeners.iterator(); listenerIterator
					.hasNext();) {
				((ICommandListener) listenerIterator.next())
						.progressChanged(this);
			}
		}
	}

	/**
	 * checks if the command is started
	 */
	public boolean isStarted() {
		return isRunning;
	}

	/**
	 * Get the command progression
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * Executes the specified command.
	 */
	public abstract void execute();

	/**
	 * Stops the specified command.
	 */
	public abstract void stop();

	/**
	 * Get the command name
	 */
	public String getCommandName() {
		return commandName;
	}

	/**
	 * Displays a command starting message in the status bar.
	 */
	protected void showStartingCommandMessage() {
		// Uses the name given at construction, not a configured label.
		StatusBarMessageSender.getInstance().sendStartingCommandMessage(
				commandName);
	}

	/**
	 * Displays a command stopping message in the status bar.
	 */
	protected void showStoppingCommandMessage() {
		StatusBarMessageSender.getInstance().sendStoppingCommandMessage(
				commandName);
	}

}
