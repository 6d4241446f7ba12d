package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * A generic box (fix, clear, set zero, set) of the server launch pad: its controller, property and
 * value are those of the command on the server. Only the client that holds the token passes its
 * edits to the server (a watching client's fields default on their own as they are built).
 */
public class ServerGenericCommandBox extends GenericCommandBox implements IServerCommandBox {

	private GenericCommandWrapper serverCommandWrapper;

	public ServerGenericCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, GenericCommandWrapper genericCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = genericCommandWrapper;
		super.setControllerName(serverCommandWrapper.getControllerName());
		super.setPropertyName(serverCommandWrapper.getPropertyName());
		super.setValue(serverCommandWrapper.getValue());
		setServerCommand(serverCommandWrapper);
	}

	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		initialisePhaseFromServer();
	}

	@Override
	public void setControllerName(String controllerName) {
		super.setControllerName(controllerName);
		if (serverCommandWrapper != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
			serverCommandWrapper.setControllerName(controllerName);
		}
	}

	@Override
	public void setPropertyName(String propertyName) {
		super.setPropertyName(propertyName);
		if (serverCommandWrapper != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
			serverCommandWrapper.setPropertyName(propertyName);
		}
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		if (serverCommandWrapper != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
			serverCommandWrapper.setValue(value);
		}
	}

	@Override
	public void removeListeners() {
		removeServerCommandListeners();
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
