package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * A command box of the server launch pad: its command and values are those of the command on the
 * server, and its phase follows the server.
 */
public class ServerAtomicCommandBox extends CommandBox implements IServerCommandBox, ServerCommandBoxSyncDefaults {

	private CommandBox parent;

	private AtomicCommandWrapper serverCommandWrapper;

	private ServerCommandBoxHelper serverCommandBoxHelper;

	public ServerAtomicCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, AtomicCommandWrapper atomicCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = atomicCommandWrapper;
		serverCommandBoxHelper = new ServerCommandBoxHelper(this, serverCommandWrapper);
	}

	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		if (serverCommandWrapper.isParallel() && !isParallel()) {
			super.toggleParallel();
		} else if (serverCommandWrapper.isBackground() && !isBackground()) {
			super.toggleBackground();
		}
		serverCommandBoxHelper.initialisePhaseFromServer();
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
		serverCommandBoxHelper.removeListeners();
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		serverCommandBoxHelper.commandStateChanged(serverCommandStateChangeEvent);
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
		serverCommandBoxHelper.reset(serverResetCommandEvent);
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

	@Override
	public void onToggleParallel() {
		serverCommandBoxHelper.onToggleParallel();
	}

	@Override
	public void onToggleBackground() {
		serverCommandBoxHelper.onToggleBackground();
	}

	@Override
	public void toggleBackground() {
		if (serverCommandBoxHelper.toggleBackground()) {
			super.toggleBackground();
		}
	}

	@Override
	public void toggleParallel() {
		if (serverCommandBoxHelper.toggleParallel()) {
			super.toggleParallel();
		}
	}

	@Override
	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		super.onTokenChangeEvent(tokenEvent);
	}

	@Override
	public void onSetValue(String value) {
		refreshContent();
	}
}
