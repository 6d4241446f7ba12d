/*
 * Base of the two tab states, holding the tab and its navigation bar. setEditionTab and
 * setSimulationTab replace the tab's state with a new edition or simulation state built on the
 * same tab and bar, then notify the tab's peer.
 */
package fr.telnezo.ics.client.control.command.navigation.button.simulationstate;

import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;

/**
 * Whether a tab edits commands or shows a simulation server.
 */
public abstract class TabButtonSimulationState {

	protected TabButton tabButton;
	protected NavigationBar navigationBar;

	public TabButtonSimulationState(TabButton tabButton, NavigationBar navigationBar) {
		this.tabButton = tabButton;
		this.navigationBar = navigationBar;
	}

	/**
	 * The switch methods below act on whatever tab is set here.
	 */
	public void setTabButton(TabButton tabButton) {
		this.tabButton = tabButton;
	}

	public void setEditionTab() {
		// After this call the tab holds a new state object and this one is no longer in use. The
		// peer is notified after the swap, so anything it reads from the tab sees the new state.
		tabButton.setSimulationState(new TabButtonInEditionState(tabButton, navigationBar));
		tabButton.getTabButtonPeer().onSimulationStateChange();
	}

	public void setSimulationTab(String serverId) {
		tabButton.setSimulationState(new TabButtonInSimulationState(tabButton, navigationBar, serverId));
		tabButton.getTabButtonPeer().onSimulationStateChange();
	}

	public abstract CommandWorkspace createCommandWorkspace(int index, String serverId);

	public abstract String getImageNotSelectedKey();

	public abstract String getImageSelectedKey();

	public abstract void onClose();

	public abstract void onReset();

	public abstract boolean isSimulation();

	public abstract boolean canBeClosed();

	/**
	 * @return the name of the file saved, or null
	 */
	public abstract String saveCommandZoneContent();
}
