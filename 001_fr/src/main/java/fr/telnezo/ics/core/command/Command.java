/*
 * Represents one server command, identified by a database id and a command id, that is run and
 * stopped through the "real" DataAccessor. At construction it registers with
 * DataNotificationClient for state and progress notifications and relays them to its own listeners
 * through CommandAction's events, updating isRunning and progress. The running flag becomes true
 * only when an ACTIVE state event arrives.
 */
package fr.telnezo.ics.core.command;

import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandRefusedListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.servant.Servant;

import java.util.logging.Level;

/**
 * This class specifies a command
 */
public class Command extends CommandAction implements
		ServerCommandStateChangeListener, ServerProgressChangeListener,
		ServerCommandRefusedListener {

	private int id;

	private int databaseId;

	Command(int databaseId, int id, String commandName) {
		super(commandName);
		this.id = id;
		this.databaseId = databaseId;
		DataNotificationClient.getInstance().addCommandStateChangeListener(this);
		DataNotificationClient.getInstance().addCommandProgressionChangeListener(this);
		// Seeds the running flag from the server's current state, so a command already active
		// before this object existed reports started.
		isRunning = DataAccessor.getInstance("real").getCommandState(databaseId, id) == DataAccessor.ClientCommandState.ACTIVE;
	}
	
	public DataAccessor.ClientCommandState getCommandState() {
		return DataAccessor.getInstance("real").getCommandState(databaseId, id);
	}
	
	@Override
	public void execute() {
		// The flag stays false until commandStateChanged sees ACTIVE, so isStarted reflects the
		// server's state change rather than the request.
		progress = 0;
		isRunning = false;
		try {
			DataAccessor.getInstance("real").execute(databaseId, id);
			showStartingCommandMessage();
		} catch (Servant.UnknownCommandException e) {
			// An unknown command is only logged; no status message is shown and nothing is
			// rethrown.
			LOGGER.logp(Level.SEVERE, getClass().getName(), "execute", "Unknown command: " + id);
		}
	}
	
	@Override
	public void stop() {
		DataAccessor.getInstance("real").stop(databaseId, id);
		showStoppingCommandMessage();
	}

	@Override
	public void progressChanged(int progress) {
		this.progress = progress;
		sendProgressChangedEvent();
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent commandStateChangeEvent) {
		if (commandStateChangeEvent.getState() == ServerCommandStateChangeEvent.CommandState.ACTIVE) {
			isRunning = true;
			sendCommandStartedEvent();
		} else if (commandStateChangeEvent.getState() == ServerCommandStateChangeEvent.CommandState.INACTIVE) {
			isRunning = false;
			sendCommandTerminatedEvent();
		}
	}

	@Override
	public int getDatabaseID() {
		return databaseId;
	}

	@Override
	public int getCommandID() {
		return id;
	}
}
