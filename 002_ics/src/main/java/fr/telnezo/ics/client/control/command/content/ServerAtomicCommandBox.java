package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * A command box of the server launch pad: its command and values are those of the command on the
 * server, and its phase follows the server.
 */
public class ServerAtomicCommandBox extends CommandBox implements IServerCommandBox {

	private CommandBox parent;

	private AtomicCommandWrapper serverCommandWrapper;

	public ServerAtomicCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, AtomicCommandWrapper atomicCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = atomicCommandWrapper;
		serverCommandWrapper.addServerCommandStateChangeListener(this);
		serverCommandWrapper.addServerResetCommandListener(this);
		serverCommandWrapper.addServerProgressChangeListener(this);
		serverCommandWrapper.addServerCommandBoxSyncListener(this);
	}

	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		if (serverCommandWrapper.isParallel() && !isParallel()) {
			super.toggleParallel();
		} else if (serverCommandWrapper.isBackground() && !isBackground()) {
			super.toggleBackground();
		}
		initialisePhaseFromServer();
		commandBoxPeer.refreshCommandBar();
	}

	public AtomicCommandWrapper getAtomicCommandWrapper() {
		return serverCommandWrapper;
	}

	public String getSettingsFileName() {
		return serverCommandWrapper.getSettingsFileName();
	}

	public void setSettingsFileName(String settingsFileName) {
		serverCommandWrapper.setSettingsFileName(settingsFileName);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		serverCommandWrapper.removeServerProgressChangeListener(this);
		serverCommandWrapper.removeServerCommandStateChangeListener(this);
		serverCommandWrapper.removeServerResetCommandListener(this);
		serverCommandWrapper.removeServerCommandBoxSyncListener(this);
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		if (serverCommandStateChangeEvent.getCommandName().equals("start") ||
			serverCommandStateChangeEvent.getCommandName().equals("continue")) {
			if (serverCommandStateChangeEvent.isTerminated()) {
				setFinishedPhase();
			} else if (serverCommandStateChangeEvent.isPaused()) {
				setPausedPhase();
			} else {
				setRunningPhase();
			}
		}
	}

	@Override
	public int getDatabaseID() {
		return serverCommandWrapper.getDatabaseId();
	}

	@Override
	public int getCommandID() {
		return 0;
	}

	@Override
	public void reset(ServerResetCommandEvent serverResetCommandEvent) {
		if (isInAForLoop()) {
			doReset(serverResetCommandEvent.isModifiable());
		} else {
			commandZone.addToResetList(this, serverResetCommandEvent.isModifiable());
		}
	}

	@Override
	public void progressChanged(int progress) {
		onProgressEvent(progress);
	}

	@Override
	public IServerCommand getServerCommand() {
		return serverCommandWrapper;
	}

	@Override
	public void doReset(boolean isModifiable) {
		if (isDeleted) {
			return;
		}
		if (isModifiable) {
			super.setConstructionModifiablePhase();
		} else {
			super.setConstructionUnmodifiablePhase(parent);
		}
	}

	@Override
	public void attach() {
		serverCommandWrapper.attach();
	}

	@Override
	public void detach() {
		serverCommandWrapper.detach();
	}

	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		serverCommandWrapper.setConstructionModifiable();
	}

	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parentCommandBox) {
		this.parent = parentCommandBox;
		super.setConstructionUnmodifiablePhase(parentCommandBox);
		serverCommandWrapper.setConstructionUnmodifiable();
	}

	@Override
	public void stopCommandBox() {
		serverCommandWrapper.stopCommand();
	}

	public void setParent(CommandBox parentCommandBox) {
		parent = parentCommandBox;
	}

	@Override
	protected int getProgression() {
		return serverCommandWrapper.getProgression();
	}

	@Override
	public int getCommandBoxId() {
		return serverCommandWrapper.getCommandBoxID();
	}

	@Override
	public boolean isServerCommandBox() {
		return true;
	}

	/**
	 * Takes the phase of the command on the server.
	 */
	protected void initialisePhaseFromServer() {
		if (serverCommandWrapper.isPaused()) {
			setPausedPhase();
		} else if (serverCommandWrapper.isRunning()) {
			setRunningPhase();
		} else if (serverCommandWrapper.isFinished()) {
			setFinishedPhase();
			toggleMinMax();
		}
	}

	@Override
	public void onToggleParallel() {
		executionPhaseState.toggleParallel();
		commandBoxPeer.refreshParallelImage();
		commandBoxPeer.refreshBackgroundImage();
	}

	@Override
	public void onToggleBackground() {
		executionPhaseState.toggleBackground();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	@Override
	public void toggleBackground() {
		if (executionPhaseState.isBackgroundable() || executionPhaseState.isBackground()) {
			serverCommandWrapper.toggleBackground();
			super.toggleBackground();
		}
	}

	@Override
	public void toggleParallel() {
		if (executionPhaseState.isParallelisable() || executionPhaseState.isParallel()) {
			serverCommandWrapper.toggleParallel();
			super.toggleParallel();
		}
	}

	@Override
	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		super.onTokenChangeEvent(tokenEvent);
	}

	@Override
	public void onSetControllerName(String controllerName) {
	}

	@Override
	public void onSetPropertyName(String propertyName) {
	}

	@Override
	public void onSetValue(String value) {
		refreshContent();
	}

	@Override
	public void onSetSettingsFileName(String settingsFileName) {
	}

	@Override
	public void onSetExpression(String expression) {
	}

	@Override
	public void onSetForLoopType(CommandZoneAccessor.ForLoopType forLoopType, int lineIndex) {
	}

	@Override
	public void onSetForLoopValues(int lineIndex, String values) {
	}

	@Override
	public void onSetForLoopVariableName(int lineIndex, String variableName) {
	}

	@Override
	public void onSetForLoopStartValue(int lineIndex, double start) {
	}

	@Override
	public void onSetForLoopEndValue(int lineIndex, double end) {
	}

	@Override
	public void onSetForLoopStepSize(int lineIndex, double stepSize) {
	}

	@Override
	public void onAddForLoopLine(int lineIndex) {
	}

	@Override
	public void onRemoveForLoopLine(int lineIndex) {
	}

	@Override
	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType forLoopStepType, int lineIndex) {
	}
}
