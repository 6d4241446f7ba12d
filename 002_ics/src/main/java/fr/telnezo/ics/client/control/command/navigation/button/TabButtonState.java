/*
 * Base for the selected and deselected states, holding the tab and its navigation bar; transitions
 * replace the whole state object through TabButton.setSelectionState.
 */
package fr.telnezo.ics.client.control.command.navigation.button;

import fr.telnezo.ics.client.control.command.navigation.NavigationBar;

/**
 * This abstract class represents the two tab states :
 * - selected
 * - unselected
 */

public abstract class TabButtonState {

	protected TabButton tabButton;
	protected NavigationBar navigationBar;
	
	public TabButtonState(TabButton tabButton, NavigationBar navigationBar) {
		this.tabButton = tabButton;
		this.navigationBar = navigationBar;
	}

	public abstract void setSelected();

	public abstract void setDeselected();
	
	public abstract String getImageKey();

	/**
	 * Both queries default to false, and each subclass overrides only its own one.
	 */
	public boolean isSelected() {
		return false; 
	}
	
	public boolean isDeselected() {
		return false;
	}
}
