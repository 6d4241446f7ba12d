/*
 * Abstract chevron control that, when clicked, rebuilds the overflow menu from the navigation
 * history and shows it. Subclasses supply init and the redraw in refreshChevrons, and
 * navigationMenuPeer must be assigned before a click.
 */
package fr.telnezo.ics.client.view.command.navigation;

import fr.telnezo.ics.client.control.command.navigation.NavigationChevrons;
import fr.telnezo.ics.client.control.command.navigation.NavigationHistory;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;

public abstract class NavigationChevronsPeer {
	protected NavigationChevrons navigationChevrons;
	protected NavigationMenuPeer navigationMenuPeer;
	protected boolean chevronsEnable = false;

	public void setNavigationChevrons(NavigationChevrons navigationChevrons) {
		this.navigationChevrons = navigationChevrons;
	}

	public abstract void init();

	/**
	 * The first getNumberOfVisibleTabs entries of the history vector become visible items and the
	 * rest invisible ones: with 3 visible and 5 entries, indices 0 to 2 are visible and 3 to 4
	 * invisible.
	 */
	public void onChevronsClick() {
		navigationMenuPeer.init();
		NavigationHistory history = navigationChevrons.getNavigationHistory();
		for (int i = 0; i < history.getNumberOfVisibleTabs(); i++) {
			navigationMenuPeer.addVisibleItem(history.getHistoryVector().get(i));
		}
		for (int i = history.getNumberOfVisibleTabs(); i < history.getHistoryVector().size(); i++) {
			navigationMenuPeer.addInvisibleItem(history.getHistoryVector().get(i));
		}
		navigationMenuPeer.showMenu();
	}

	public void enableChevrons(boolean enable) {
		// Stored before refreshChevrons so the subclass redraw sees the new state.
		this.chevronsEnable = enable;
		refreshChevrons();
	}

	protected abstract void refreshChevrons();
}
