/*
 * Selected state of a tab. Deselecting installs a new deselected state, which refreshes the peer,
 * and a simulation tab clears the server id published on selection; selecting again does nothing.
 */
package fr.telnezo.ics.client.control.command.navigation.button;

import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * This class represents the selected tab button state
 */
public class TabButtonSelectedState extends TabButtonState {
	
	public TabButtonSelectedState(TabButton tabButton, NavigationBar navigationBar) {
		super(tabButton, navigationBar);
	}	
	
	@Override
	public void setSelected() {
		// nothing to do
	}
	
	@Override
	public void setDeselected() {
		tabButton.setSelectionState(new TabButtonDeselectedState(tabButton, navigationBar));
		if(tabButton.isSimulationTab()){
			MainWindowPeer.getInstance().resetSimulationServerId();
		}			
	}
	
	/**
	 * Asks the tab, whose simulation state or subclass chooses the image.
	 */
	public String getImageKey() {
		return tabButton.getImageSelectedKey();
	}

	public boolean isSelected() {
		return true;		
	}
}
