package fr.telnezo.ics.client.view.bar.status;

import fr.telnezo.ics.bridge.StatusBarMessageSender;
import fr.telnezo.ics.bridge.listeners.StatusBarMessageListener;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The line at the bottom of the main window that tells what the client has just done: property
 * set, command started or stopped, command zone terminated...
 */
public abstract class StatusBar implements StatusBarMessageListener {

    private static StatusBar instance = null;

    /**
     * The status bar of the main window, once built.
     */
    public static StatusBar getInstance() {
        return instance;
    }

    protected StatusBar() {
        instance = this;
        StatusBarMessageSender.getInstance().addStatusBarMessageListener(this);
    }

    /**
     * Shows the message.
     */
    public abstract void setStatusMessage(String message);

    public void setMessage(String message) {
        setStatusMessage(message);
    }

    public void showSettingPropertyMessage(String propertyName, String propertyValue) {
        setStatusMessage(ConfigManager.getInstance().getString("statusBarSettingPropertyMessage") + " " + propertyName + " = " + propertyValue);
    }

    public void showStartingCommandMessage(String commandName) {
        setStatusMessage(ConfigManager.getInstance().getString("statusBarStartingCommandMessage") + " " + commandName);
    }

    public void showStoppingCommandMessage(String commandName) {
        setStatusMessage(ConfigManager.getInstance().getString("statusBarStoppingCommandMessage") + " " + commandName);
    }

    /**
     * Stops listening to the messages.
     */
    public void dispose() {
        StatusBarMessageSender.getInstance().removeStatusBarMessageListener(this);
        if (instance == this) {
            instance = null;
        }
    }
}
