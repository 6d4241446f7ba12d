/*
 * Deselected state of a tab. Selecting installs a new selected state on the tab, which refreshes
 * the peer, and a simulation tab also publishes its server id to the main window; deselecting
 * again does nothing.
 */
package fr.telnezo.ics.client.control.command.navigation.button;

import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.simulationstate.TabButtonInSimulationState;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
*
* This class represents the deselected tab button state
* 
*/

public class TabButtonDeselectedState extends TabButtonState {
	
	public TabButtonDeselectedState(TabButton tabButton, NavigationBar navigationBar) {
		super(tabButton, navigationBar);
	}
	
	@Override
	public void setDeselected() {
		// nothing to do
	}
	
	@Override
	public void setSelected() {
		tabButton.setSelectionState(new TabButtonSelectedState(tabButton, navigationBar));
		if(tabButton.isSimulationTab()){
			MainWindowPeer.getInstance().setSimulationServerId(((TabButtonInSimulationState)tabButton.getSimulationState()).getServerId());
		}
	}
	
	@Override
	public String getImageKey() {
		// The image depends on the tab kind; for example, a server tab gives MAIN_DESELECTED_TAB.
		return tabButton.getImageNotSelectedKey();
	}

	public boolean isDeselected() {
		return true;
	}
}
