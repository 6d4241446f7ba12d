package fr.telnezo.ics.client.control.command.navigation;

/**
 * The menu opened by the chevrons: choosing a tab selects it in the navigation bar.
 */
public class NavigationMenu {

    private final NavigationBar navigationBar;

    public NavigationMenu(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }
}
