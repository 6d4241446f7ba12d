/*
 * Keeps a separate error listener list for each server id and forwards server error events to
 * every listener registered for that server. Instances are created on first request and kept in a
 * static map for the life of the process.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.bridge.listeners.ServerErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorManager {
	// instance: key=serverId / value=instance
	private static Map<String, ErrorManager> instances = new HashMap<String, ErrorManager>();
	private List<ServerErrorListener> serverErrorListeners = new ArrayList<ServerErrorListener>();

	private ErrorManager() {
	}

	/**
	 * The same id always yields the same object. A null id is accepted, because HashMap allows a
	 * null key.
	 */
	public static ErrorManager getInstance(String serverId) {
		if(!instances.containsKey(serverId)) {
			ErrorManager instance = new ErrorManager();
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}

	// Server errors
	
	public void addServerErrorListener(ServerErrorListener listener) {
        synchronized (serverErrorListeners)
        {
            // Duplicates are ignored, so a listener that is registered twice is still called only
            // once per event.
            if(!serverErrorListeners.contains(listener))
    			serverErrorListeners.add(listener);
        }
	}

	public void removeServerErrorListener(ServerErrorListener listener) {
        synchronized (serverErrorListeners)
        {
            if(serverErrorListeners.contains(listener))
	            serverErrorListeners.remove(listener);
        }
	}

    public void notifyServerErrorListeners(ServerErrorEvent anEvent)
    {
        ArrayList<ServerErrorListener> changeListeners;
        synchronized (serverErrorListeners) {
            // Listeners are copied under the lock and called outside it. A listener may therefore
            // add or remove listeners during notification without a
            // ConcurrentModificationException, and such changes take effect from the next event.
            changeListeners = new ArrayList<ServerErrorListener>(serverErrorListeners);
        }
        for (int i = 0; i < changeListeners.size(); i++) {
            ServerErrorListener aListener = changeListeners.get(i);
            aListener.serverError(anEvent);
        }
    }
}
