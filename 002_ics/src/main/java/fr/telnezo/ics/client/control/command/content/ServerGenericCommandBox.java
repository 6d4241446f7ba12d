package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * A generic box (fix, clear, set zero, set) of the server launch pad: its controller, property and
 * value are those of the command on the server.
 */
public class ServerGenericCommandBox extends GenericCommandBox implements IServerCommandBox, ServerCommandBoxSyncDefaults {

	private CommandBox parent;

	private GenericCommandWrapper serverCommandWrapper;

	private ServerCommandBoxHelper serverCommandBoxHelper;

	public ServerGenericCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, GenericCommandWrapper genericCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = genericCommandWrapper;
		super.setControllerName(serverCommandWrapper.getControllerName());
		super.setPropertyName(serverCommandWrapper.getPropertyName());
		super.setValue(serverCommandWrapper.getValue());
		serverCommandBoxHelper = new ServerCommandBoxHelper(this, serverCommandWrapper);
	}

	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		serverCommandBoxHelper.initialisePhaseFromServer();
		commandBoxPeer.refreshCommandBar();
	}

	@Override
	public void setControllerName(String controllerName) {
		super.setControllerName(controllerName);
		if (serverCommandWrapper != null) {
			serverCommandWrapper.setControllerName(controllerName);
		}
	}

	@Override
	public void setPropertyName(String propertyName) {
		super.setPropertyName(propertyName);
		if (serverCommandWrapper != null) {
			serverCommandWrapper.setPropertyName(propertyName);
		}
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		if (serverCommandWrapper != null) {
			serverCommandWrapper.setValue(value);
		}
	}

	@Override
	public void removeListeners() {
		serverCommandBoxHelper.removeListeners();
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		serverCommandBoxHelper.commandStateChanged(serverCommandStateChangeEvent);
	}

	@Override
	public int getDatabaseID() {
		return serverCommandWrapper.getDatabaseID();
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
	public void onSetControllerName(String controllerName) {
		super.setControllerName(controllerName);
		synchroniseControllerName(controllerName);
	}

	@Override
	public void onSetPropertyName(String propertyName) {
		super.setPropertyName(propertyName);
		synchronisePropertyName(propertyName);
	}

	@Override
	public void onSetValue(String value) {
		super.setValue(value);
		synchroniseValue(value);
	}
}
