/*
 * A command box bound to an AtomicCommandWrapper from the server. The constructor registers the
 * wrapper as the box's server command. init copies the wrapper's parallel or background flag onto
 * the box and takes the phase from the server. The settings file name is read and written through
 * the wrapper.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * A command box of the server launch pad: its command and values are those of the command on the
 * server, and its phase follows the server.
 */
public class ServerAtomicCommandBox extends CommandBox implements IServerCommandBox {

	private AtomicCommandWrapper serverCommandWrapper;

	public ServerAtomicCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, AtomicCommandWrapper atomicCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = atomicCommandWrapper;
		setServerCommand(serverCommandWrapper);
	}

	@Override
	public void init(boolean initProperties) {
		super.init(initProperties);
		// Parallel is checked first, so a wrapper marked both parallel and background only turns
		// parallel on. Each toggle runs only when the box's own flag differs from the wrapper's.
		if (serverCommandWrapper.isParallel() && !isParallel()) {
			onToggleParallel();
		} else if (serverCommandWrapper.isBackground() && !isBackground()) {
			onToggleBackground();
		}
		initialisePhaseFromServer();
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

	/**
	 * The new value is not read here. The box is simply redrawn from its content.
	 */
	@Override
	public void onSetValue(String value) {
		refreshContent();
	}
}
