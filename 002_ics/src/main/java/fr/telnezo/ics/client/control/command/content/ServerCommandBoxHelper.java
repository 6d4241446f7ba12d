package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.CommandWrapper;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.client.control.command.content.state.ExecutionPhaseState;

/**
 * What the server boxes built on different boxes (atomic, generic, if) share: they listen to their
 * server command, follow its phase and pass their toggles to it.
 */
public class ServerCommandBoxHelper {

	private CommandBox commandBox;

	private IServerCommandBox serverCommandBox;

	private CommandWrapper serverCommandWrapper;

	public <T extends CommandBox & IServerCommandBox> ServerCommandBoxHelper(T commandBox, CommandWrapper serverCommandWrapper) {
		this.commandBox = commandBox;
		this.serverCommandBox = commandBox;
		this.serverCommandWrapper = serverCommandWrapper;
		serverCommandWrapper.addServerCommandStateChangeListener(commandBox);
		serverCommandWrapper.addServerResetCommandListener(commandBox);
		serverCommandWrapper.addServerProgressChangeListener(commandBox);
		serverCommandWrapper.addServerCommandBoxSyncListener(commandBox);
	}

	public void removeListeners() {
		serverCommandWrapper.removeServerProgressChangeListener(serverCommandBox);
		serverCommandWrapper.removeServerCommandStateChangeListener(serverCommandBox);
		serverCommandWrapper.removeServerResetCommandListener(serverCommandBox);
		serverCommandWrapper.removeServerCommandBoxSyncListener(serverCommandBox);
	}

	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		if (serverCommandStateChangeEvent.getCommandName().equals("start") ||
			serverCommandStateChangeEvent.getCommandName().equals("continue")) {
			if (serverCommandStateChangeEvent.isTerminated()) {
				commandBox.setFinishedPhase();
			} else if (serverCommandStateChangeEvent.isPaused()) {
				commandBox.setPausedPhase();
			} else {
				commandBox.setRunningPhase();
			}
		}
	}

	public void reset(ServerResetCommandEvent serverResetCommandEvent) {
		if (commandBox.isInAForLoop()) {
			serverCommandBox.doReset(serverResetCommandEvent.isModifiable());
		} else {
			commandBox.getCommandZone().addToResetList(commandBox, serverResetCommandEvent.isModifiable());
		}
	}

	/**
	 * Takes the phase of the command on the server.
	 */
	public void initialisePhaseFromServer() {
		if (serverCommandWrapper.isPaused()) {
			commandBox.setPausedPhase();
		} else if (serverCommandWrapper.isRunning()) {
			commandBox.setRunningPhase();
		} else if (serverCommandWrapper.isFinished()) {
			commandBox.setFinishedPhase();
			commandBox.toggleMinMax();
		}
	}

	public void onToggleParallel() {
		commandBox.getExecutionPhaseState().toggleParallel();
		commandBox.getCommandBoxPeer().refreshParallelImage();
		commandBox.getCommandBoxPeer().refreshBackgroundImage();
	}

	public void onToggleBackground() {
		commandBox.getExecutionPhaseState().toggleBackground();
		commandBox.getCommandBoxPeer().refreshBackgroundImage();
		commandBox.getCommandBoxPeer().refreshParallelImage();
	}

	/**
	 * Toggles background on the server if the phase lets it; the box then toggles its own.
	 */
	public boolean toggleBackground() {
		ExecutionPhaseState executionPhaseState = commandBox.getExecutionPhaseState();
		if (executionPhaseState.isBackgroundable() || executionPhaseState.isBackground()) {
			serverCommandWrapper.toggleBackground();
			return true;
		}
		return false;
	}

	/**
	 * Toggles parallel on the server if the phase lets it; the box then toggles its own.
	 */
	public boolean toggleParallel() {
		ExecutionPhaseState executionPhaseState = commandBox.getExecutionPhaseState();
		if (executionPhaseState.isParallelisable() || executionPhaseState.isParallel()) {
			serverCommandWrapper.toggleParallel();
			return true;
		}
		return false;
	}
}
