package fr.telnezo.ics.client.control.command.navigation;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.command.navigation.button.ServerTabButton;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.navigation.NavigationBarPeer;

/**
 * The tabs of the command window: the server tab first, then the editor and simulation tabs.
 * One tab is selected at a time; its workspace is shown.
 */
public class NavigationBar {

    private final NavigationBarPeer navigationBarPeer;

    private final List<TabButton> tabs = new ArrayList<TabButton>();

    private ServerTabButton serverTabButton;

    private TabButton selectedTab;

    private NavigationChevrons navigationChevrons;

    public NavigationBar(NavigationBarPeer navigationBarPeer) {
        this.navigationBarPeer = navigationBarPeer;
        if (navigationBarPeer != null) {
            navigationBarPeer.setNavigationBar(this);
        }
    }

    /**
     * Creates the server tab, selected.
     * @param serverId the server of the launch pad
     */
    public void init(String serverId) {
        navigationChevrons = new NavigationChevrons(this, navigationBarPeer.createChevrons());
        serverTabButton = new ServerTabButton(this, navigationBarPeer.createServerTabButtonPeer(), serverId);
        addTab(serverTabButton);
        tabChanged(serverTabButton);
    }

    private void addTab(TabButton tabButton) {
        // the tabs sit side by side, one column each
        if (!tabs.isEmpty()) {
            navigationBarPeer.addColumn();
        }
        tabs.add(tabButton);
        tabButton.init();
        tabButton.setVisible(true);
        manageChevrons();
    }

    public ServerTabButton getServerTabButton() {
        return serverTabButton;
    }

    public List<TabButton> getTabs() {
        return tabs;
    }

    public TabButton getSelectedTab() {
        return selectedTab;
    }

    /**
     * Adds an editor tab and selects it.
     */
    public TabButton addEditorTab() {
        TabButton tabButton = new TabButton(this, navigationBarPeer.createTabButtonPeer(), "real", false);
        addTab(tabButton);
        tabChanged(tabButton);
        manageChevrons();
        return tabButton;
    }

    /**
     * Adds the tab of a simulation server and selects it.
     */
    public TabButton addSimulationTab(String serverId) {
        TabButton tabButton = new TabButton(this, navigationBarPeer.createTabButtonPeer(), serverId, true);
        addTab(tabButton);
        tabChanged(tabButton);
        manageChevrons();
        return tabButton;
    }

    /**
     * Removes a tab; the tab before it is selected if it was.
     */
    public void removeEditorTab(TabButton tabButton) {
        int index = tabs.indexOf(tabButton);
        if (index <= 0) {
            return;
        }
        tabs.remove(tabButton);
        if (selectedTab == tabButton) {
            selectedTab = null;
            tabChanged(tabs.get(index - 1));
        }
        tabButton.delete();
        manageChevrons();
    }

    /**
     * Selects a tab and shows its workspace.
     */
    public void tabChanged(TabButton tabButton) {
        if (selectedTab != null && selectedTab != tabButton) {
            selectedTab.setDeselected();
        }
        selectedTab = tabButton;
        tabButton.setSelected();
        tabButton.show();
        if (navigationBarPeer != null) {
            navigationBarPeer.refresh();
        }
    }

    /**
     * Shows as many tabs as the bar holds, the selected one among them; the others are reached
     * through the chevrons.
     */
    public void manageChevrons() {
        if (navigationBarPeer == null || tabs.isEmpty()) {
            return;
        }
        int tabWidth = tabs.get(0).getTabButtonPeer().getTabWidth();
        int max = tabWidth > 0 ? Math.max(1, navigationBarPeer.getMaxNumberOfVisibleTabs(tabWidth)) : tabs.size();
        int first = 0;
        int selectedIndex = selectedTab == null ? 0 : tabs.indexOf(selectedTab);
        if (selectedIndex >= max) {
            first = selectedIndex - max + 1;
        }
        List<TabButton> visibleTabs = new ArrayList<TabButton>();
        List<TabButton> invisibleTabs = new ArrayList<TabButton>();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setVisible(i >= first && i < first + max);
            (i >= first && i < first + max ? visibleTabs : invisibleTabs).add(tabs.get(i));
        }
        if (navigationChevrons != null) {
            navigationChevrons.update(visibleTabs, invisibleTabs);
        }
        navigationBarPeer.refresh();
    }

    public void setNbBoxes(int nbBoxes) {
        if (navigationBarPeer != null && navigationBarPeer.displayNbBoxes()) {
            navigationBarPeer.setNbBoxes(nbBoxes);
        }
    }
}
