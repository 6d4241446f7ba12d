/*
 * Abstract view side of a navigation bar. The constructor reads the DISPLAY_NBBOXES setting, lets
 * the subclass build its widgets through init, then registers for magnify events. Resizes of the
 * tabs container are passed to the bound NavigationBar so it can manage its chevrons, and magnify
 * events are sent on to every tab's peer. setNavigationBar must be called before either path runs,
 * since both use navigationBar.
 */
package fr.telnezo.ics.client.view.command.navigation;

import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.util.ConfigManager;

public abstract class NavigationBarPeer implements IMagnifyListener {
	protected NavigationBar navigationBar;
	protected PContainer parent;
	// record if we must display the number of boxes
	protected boolean displayNbBoxes = false;
	protected PContainer tabsContainer;
	
	public NavigationBarPeer(PContainer parent) {
		this.parent = parent;
		// The boolean is read only when the key yields a non-null string, so an unset key leaves
		// the flag false.
		String displayNbBoxesString = ConfigManager.getInstance().getStringOrNothingAtAll("DISPLAY_NBBOXES");
		if (displayNbBoxesString != null)
			displayNbBoxes = ConfigManager.getInstance().getBoolean("DISPLAY_NBBOXES");
		// init runs inside the constructor, before any subclass field initialisers, and before
		// this peer is registered as a magnify listener.
		init();
		Magnifier.getInstance().addContainerMagnifyListener(this);
	}
	
	public void setNavigationBar(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	/**
	 * Integer division rounds down: a 500-pixel container with 120-pixel tabs fits 4 tabs. A
	 * tabWidth of zero throws ArithmeticException, and tabsContainer must have been set by init.
	 */
	public int getMaxNumberOfVisibleTabs(int tabWidth) {
		return tabsContainer.getContainerWidth() / tabWidth;
	}

	protected void onTabsContainerResize() {
		navigationBar.manageChevrons();
	}

	public void onMagnify() {
		for (TabButton tabButton : navigationBar.getTabs()) {
			TabButtonPeer tabButtonPeer = tabButton.getTabButtonPeer();
			tabButtonPeer.onMagnify();
		}
	}
	
	public boolean displayNbBoxes() {
		return displayNbBoxes;
	}

	protected abstract void init();
	public abstract TabButtonPeer createTabButtonPeer();
	public abstract TabButtonPeer createServerTabButtonPeer();
	public abstract void addColumn();
	public abstract NavigationChevronsPeer createChevrons();
	public abstract void refresh();
	public abstract void setNbBoxes(int nbBoxes);
}
