package fr.telnezo.ics.client.control.command.navigation;

import java.util.List;
import java.util.Vector;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;

/**
 * The tabs of the navigation bar as the chevrons menu lists them: the tabs shown in the bar first,
 * then those that do not fit.
 */
public class NavigationHistory {

    private final Vector<TabButton> historyVector = new Vector<TabButton>();

    private int numberOfVisibleTabs = 0;

    public void update(List<TabButton> visibleTabs, List<TabButton> invisibleTabs) {
        historyVector.clear();
        historyVector.addAll(visibleTabs);
        historyVector.addAll(invisibleTabs);
        numberOfVisibleTabs = visibleTabs.size();
    }

    public Vector<TabButton> getHistoryVector() {
        return historyVector;
    }

    public int getNumberOfVisibleTabs() {
        return numberOfVisibleTabs;
    }
}
