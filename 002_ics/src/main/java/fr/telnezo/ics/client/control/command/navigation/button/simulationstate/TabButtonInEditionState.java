/*
 * Tab state for editing commands: its workspace comes from the command window's plain workspace
 * factory, closing it removes the tab from the navigation bar, and saving first asks the peer's
 * save dialog.
 */
package fr.telnezo.ics.client.control.command.navigation.button.simulationstate;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * A tab where the user edits commands.
 */
public class TabButtonInEditionState extends TabButtonSimulationState {

	public TabButtonInEditionState(TabButton tabButton, NavigationBar navigationBar) {
		super(tabButton, navigationBar);
	}

	@Override
	public CommandWorkspace createCommandWorkspace(int index, String serverId) {
		// The serverId argument is not used here.
		return CommandWindow.getInstance().createNewCommandWorkspace(tabButton, index);
	}

	@Override
	public String getImageNotSelectedKey() {
		return ImageFactory.MAIN_DESELECTED_TAB;
	}

	@Override
	public String getImageSelectedKey() {
		return ImageFactory.MAIN_SELECTED_TAB;
	}

	@Override
	public void onClose() {
		navigationBar.removeEditorTab(tabButton);
	}

	/**
	 * Reset does nothing for an editing tab, whereas a simulation tab closes itself.
	 */
	@Override
	public void onReset() {
	}

	@Override
	public boolean isSimulation() {
		return false;
	}

	@Override
	public boolean canBeClosed() {
		return true;
	}

	@Override
	public String saveCommandZoneContent() {
		// When the dialog returns false nothing is saved and null is returned, so callers must
		// accept a null file name.
		if (tabButton.getTabButtonPeer().openSaveDialog()) {
			return tabButton.getCommandWorkspace().saveCommandZoneContent();
		}
		return null;
	}
}
