/*
 * Abstract popup menu for a tab button. addMenuItems builds the entries in a fixed order: rename
 * and duplicate only for non-simulation tabs, then delete, save and make-actual, so a simulation
 * tab gets three entries and any other tab five. The subclass's getMenuItem creates each entry and
 * receives this menu, so items can reach the tab and its peer.
 */
package fr.telnezo.ics.client.view.command.navigation.button.menu;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;

import java.util.List;

public abstract class TabButtonPopupMenu {

	protected TabButton tabButton;
	protected List items;

	public TabButtonPopupMenu(TabButton tabButton) {
		this.tabButton = tabButton;
	}

	protected void addMenuItems() {
		if (!tabButton.isSimulationTab()) {
			addMenuItem(TabButtonMenuItem.RENAME_ACTION);
			addMenuItem(TabButtonMenuItem.DUPLICATE_ACTION);
		}
		addMenuItem(TabButtonMenuItem.DELETE_ACTION);
		addMenuItem(TabButtonMenuItem.SAVE_ACTION);
		addMenuItem(TabButtonMenuItem.MAKE_ACTUAL_ACTION);
	}

	/**
	 * The returned item is not kept here, so any registration of the item has to happen inside
	 * getMenuItem.
	 */
	protected void addMenuItem(int menuItemAction) {
		getMenuItem(this, menuItemAction);
	}

	public TabButton getTabButton() {
		return tabButton;
	}

	/**
	 * Looked up through the tab on each call rather than stored.
	 */
	public TabButtonPeer getTabButtonPeer() {
		return tabButton.getTabButtonPeer();
	}

	public abstract void init();

	public abstract void dispose();

	public abstract void showPopupMenu(int x, int y);

	public abstract void hidePopupMenu();

	protected abstract TabButtonMenuItem getMenuItem(TabButtonPopupMenu popupMenu, int menuItemAction);

}
