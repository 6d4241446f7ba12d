package fr.telnezo.ics.client.control.command.navigation;

import java.util.List;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.NavigationChevronsPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * The chevrons of the navigation bar: shown when some tabs do not fit in the bar, they open the
 * menu of all the tabs.
 */
public class NavigationChevrons {

    private final NavigationChevronsPeer navigationChevronsPeer;

    private final NavigationHistory navigationHistory = new NavigationHistory();

    private final NavigationMenu navigationMenu;

    public NavigationChevrons(NavigationBar navigationBar, NavigationChevronsPeer navigationChevronsPeer) {
        this.navigationChevronsPeer = navigationChevronsPeer;
        navigationMenu = new NavigationMenu(navigationBar);
        navigationChevronsPeer.setNavigationChevrons(this);
        navigationChevronsPeer.init();
    }

    /**
     * The chevrons are enabled when some tabs are hidden.
     */
    public void update(List<TabButton> visibleTabs, List<TabButton> invisibleTabs) {
        navigationHistory.update(visibleTabs, invisibleTabs);
        navigationChevronsPeer.enableChevrons(!invisibleTabs.isEmpty());
    }

    public String getChevronsImageKey() {
        return ImageFactory.LEFT_TO_RIGHT_ARROW;
    }

    public NavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    public NavigationMenu getNavigationMenu() {
        return navigationMenu;
    }
}
