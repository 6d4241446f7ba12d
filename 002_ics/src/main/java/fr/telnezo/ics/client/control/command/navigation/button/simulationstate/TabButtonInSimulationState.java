/*
 * Tab state bound to a simulation server whose id is fixed at construction. On close or reset it
 * logs out of that server and stops it, clears the main window's simulation server id, then
 * removes the tab. Saving goes straight to the workspace without a dialog.
 */
package fr.telnezo.ics.client.control.command.navigation.button.simulationstate;

import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * A tab showing the launch pad of a simulation server.
 */
public class TabButtonInSimulationState extends TabButtonSimulationState {

	private final String serverId;

	public TabButtonInSimulationState(TabButton tabButton, NavigationBar navigationBar, String serverId) {
		super(tabButton, navigationBar);
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}

	@Override
	public CommandWorkspace createCommandWorkspace(int index, String serverId) {
		// The serverId argument shadows the field of the same name, so the workspace is created
		// for the id the caller passes.
		return CommandWindow.getInstance().createNewServerCommandWorkspace(tabButton, index, serverId);
	}

	@Override
	public String getImageNotSelectedKey() {
		return ImageFactory.MAIN_DESELECTED_TAB;
	}

	@Override
	public String getImageSelectedKey() {
		return ImageFactory.MAIN_SELECTED_TAB;
	}

	/**
	 * Closing the tab stops its simulation server.
	 */
	@Override
	public void onClose() {
		// The server is stopped and the main window reset before the tab leaves the bar, and that
		// removal may then select the previous tab.
		LoginManager.getInstance().logoutAndStop(serverId);
		MainWindowPeer.getInstance().resetSimulationServerId();
		navigationBar.removeEditorTab(tabButton);
	}

	@Override
	public void onReset() {
		// A reset is handled as a close, so a reset simulation tab stops its server and
		// disappears.
		onClose();
	}

	@Override
	public boolean isSimulation() {
		return true;
	}

	@Override
	public boolean canBeClosed() {
		return true;
	}

	@Override
	public String saveCommandZoneContent() {
		// Unlike an editing tab, no save dialog is opened first.
		return tabButton.getCommandWorkspace().saveCommandZoneContent();
	}
}
