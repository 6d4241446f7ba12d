package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.TokenEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Event sender corresponding to the TokenEvent generated for instance when the
 * token changes owner or state.
 */
public class TokenEventSender {

    private static TokenEventSender instance = null;

    /**
     * Created by the first add and null until then. Before that, remove and notify do nothing.
     */
    private List<TokenEventListener> listeners;

    private TokenEventSender() {
    }

    public static TokenEventSender getInstance() {
        if (instance == null)
            instance = new TokenEventSender();
        return instance;
    }

    /**
     * Adds a listener for Token notifications.
     */
    public synchronized void addTokenEventListener(TokenEventListener listener, boolean highPriority) {
        if (listeners == null)
            listeners = new ArrayList<TokenEventListener>();
        // High-priority listeners are put at the front and notified before the others. Among them,
        // the most recently added one is notified first.
        if (highPriority)
            listeners.add(0, listener);
        else
            listeners.add(listener);
    }

    /**
     * Removes a listener
     */
    public synchronized void removeTokenEventListener(TokenEventListener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    /**
     * Notifies defined listeners that a TokenEvent has been fired.
     */
    public synchronized void notifyTokenEventListeners(TokenEvent event) {
        if (listeners != null)
            synchronized (listeners) {
                for (TokenEventListener listener : listeners) {
                    listener.onTokenChangeEvent(event);
                }
            }
    }
}
