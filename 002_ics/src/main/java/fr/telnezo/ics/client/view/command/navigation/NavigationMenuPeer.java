/*
 * Abstract menu listing tabs for the chevrons: a caller resets it with init, adds visible and
 * invisible tab entries, then calls showMenu. It keeps the parent container it was built for and
 * the NavigationMenu bound to it.
 */
package fr.telnezo.ics.client.view.command.navigation;

import fr.telnezo.ics.client.control.command.navigation.NavigationMenu;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.widget.PContainer;

public abstract class NavigationMenuPeer {
	protected NavigationMenu navigationMenu;
	protected PContainer parent;

	public NavigationMenuPeer(PContainer parent) {
		this.parent = parent;
	}

	public void setNavigationMenu(NavigationMenu navigationMenu) {
		this.navigationMenu = navigationMenu;
	}

	public NavigationMenu getNavigationMenu() {
		return navigationMenu;
	}

	public abstract void init();
	public abstract void showMenu();
	protected abstract void hideMenu();
	public abstract void addVisibleItem(TabButton tabButton);
	public abstract void addInvisibleItem(TabButton tabButton);
}
