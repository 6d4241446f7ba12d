package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.StatusBarMessageListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Dispatch messages to be displayed in the status bars.
 */
public class StatusBarMessageSender {

    private static StatusBarMessageSender instance = null;

    /**
     * Being a set, each listener is registered at most once, and the order in which listeners are
     * notified is not specified.
     */
    private Set<StatusBarMessageListener> listeners;

    private StatusBarMessageSender() {
        listeners = new HashSet<StatusBarMessageListener>();
    }

    public static StatusBarMessageSender getInstance() {
        if (instance == null)
            instance = new StatusBarMessageSender();
        return instance;
    }

    /**
     * Adds a listener receiving status message sent by the framework.
     * Such listener should implement the
     * fr.telnezo.ics.bridge.listeners.StatusBarMessageListener interface.
     */
    public void addStatusBarMessageListener(StatusBarMessageListener listener) {
        // Every access to the set locks on the set itself. An add or remove from another thread
        // waits until any dispatch in progress has finished iterating.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removes a status message listener
     */
    public void removeStatusBarMessageListener(StatusBarMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Sends a message communicating the name and value of a changing
     * Setting.
     * @param name The name of the changing Setting
     * @param value the value set for the Setting
     */
    public void sendSettingPropertyMessage(String name, String value) {
        // Listeners are called while the lock is held. Because the lock is reentrant, a callback
        // that adds or removes a listener on the same thread changes the set in mid-iteration and
        // throws ConcurrentModificationException.
        synchronized (listeners) {
            for (StatusBarMessageListener listener : listeners)
                listener.showSettingPropertyMessage(name, value);
        }
    }

    /**
     * Sends a message reporting that a command is starting
     * @param commandName        The name of the command
     */
    public void sendStartingCommandMessage(String commandName) {
        synchronized (listeners) {
            for (StatusBarMessageListener listener : listeners)
                listener.showStartingCommandMessage(commandName);
        }
    }

    /**
     * Sends a message reporting that a command is stopping
     * @param commandName        The name of the command
     */
    public void sendStoppingCommandMessage(String commandName) {
        synchronized (listeners) {
            for (StatusBarMessageListener listener : listeners)
                listener.showStoppingCommandMessage(commandName);
        }
    }
}
