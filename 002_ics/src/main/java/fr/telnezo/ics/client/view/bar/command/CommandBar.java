package fr.telnezo.ics.client.view.bar.command;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.token.TokenManager;

/**
 * The bar of the main window that starts, pauses and stops the command zone of the selected tab,
 * with its progress and its estimated time, and switches the tab to its command line.
 */
public abstract class CommandBar {

    /**
     * Start, pause and stop act on the selected tab; they are refused without the token.
     */
    public void onStartClick() {
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
            tab.onStartPressed();
        }
    }

    public void onPauseClick() {
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
            tab.onPausePressed();
        }
    }

    public void onStopClick() {
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab != null && TokenManager.getInstance().tokenIsOwnedByMe()) {
            tab.onStopPressed();
        }
    }

    /**
     * The selected tab goes from its boxes to its command line, or back; the menus and the bar
     * follow.
     */
    public void onSwitchClick() {
        TabButton tab = CommandWindow.getInstance().getSelectedTab();
        if (tab != null) {
            tab.switchView();
            tab.setSelected();
        }
    }

    /**
     * Adds the label of the estimated time of the command zone.
     */
    public abstract void createEstimatedTimeLabel();

    /**
     * Shows the command line buttons in text mode, the command zone buttons else.
     */
    public abstract void manageButtonsVisibility(boolean textMode);

    /**
     * The buttons follow the token.
     */
    public abstract void onTokenChangeEvent();

    public abstract void updateCommandLineButtonsState();

    /**
     * The command line forces pause (paused or not) and stop (active or not).
     */
    public abstract void forceCommandLineButtonsState(boolean pause, boolean stop);

    public abstract void refreshButtons();

    public abstract void setProgress(int progress);
}
