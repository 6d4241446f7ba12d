/*
 * Holds, per server id, the listeners for server errors and for server end, and delivers events to
 * them. An instance is created on the first getInstance call for an id and kept in a static map
 * for later calls. Each list is guarded by synchronizing on the list itself. add ignores a
 * listener already present, and notify copies the list under that lock, then calls the listeners
 * outside it.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.events.ServerEndedEvent;
import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.bridge.listeners.ServerEndedListener;
import fr.telnezo.ics.bridge.listeners.ServerErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorManager
{
	private static Map<String, ErrorManager> instances = new HashMap<String, ErrorManager>();
	
	private List<ServerErrorListener> serverErrorListeners;
	private List<ServerEndedListener> serverEndedListeners;
			
	private ErrorManager()
	{
		serverErrorListeners = new ArrayList<ServerErrorListener>();
		serverEndedListeners = new ArrayList<ServerEndedListener>();
	}
	
	/**
	 * No method removes entries from the map, so the same id returns the same manager for the life
	 * of the class.
	 */
	public static ErrorManager getInstance(String serverId)
	{
		if(!instances.containsKey(serverId))
		{
			ErrorManager instance = new ErrorManager();
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}
	
	public void addServerErrorListener(ServerErrorListener listener)
	{
		synchronized(serverErrorListeners)
		{
			// The contains check keeps each listener at most once, so it receives each event only
			// once.
			if (!serverErrorListeners.contains(listener))
				serverErrorListeners.add(listener);
		}
	}
	
	public void removeServerErrorListener(ServerErrorListener listener)
	{
		synchronized(serverErrorListeners)
		{
			if (serverErrorListeners.contains(listener))
				serverErrorListeners.remove(listener);
		}
	}
	
	public void notifyServerErrorListeners(ServerErrorEvent anEvent)
    {
		ArrayList<ServerErrorListener> changeListeners;
        synchronized (serverErrorListeners)
        {
            // Working on a copy lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException, and no lock is held while listener code
            // runs.
            changeListeners = new ArrayList<ServerErrorListener>(serverErrorListeners);
        }
        
        for (int i = 0; i < changeListeners.size(); i++)
		{
			ServerErrorListener aListener = changeListeners.get(i);
			aListener.serverError(anEvent);
		}
    }
	
	public void addServerEndedListener(ServerEndedListener listener)
	{
		synchronized(serverEndedListeners)
		{
			if (!serverEndedListeners.contains(listener))
				serverEndedListeners.add(listener);
		}
	}
	
	public void removeServerEndedListener(ServerEndedListener listener)
	{
		synchronized(serverEndedListeners)
		{
			if (serverEndedListeners.contains(listener))
				serverEndedListeners.remove(listener);
		}
	}
	
	public void notifyServerEndedListeners(ServerEndedEvent event)
    {
		ArrayList<ServerEndedListener> changeListeners;
        synchronized (serverEndedListeners)
        {
            // Same copy-then-call pattern as notifyServerErrorListeners, applied to the
            // server-ended listeners.
            changeListeners = new ArrayList<ServerEndedListener>(serverEndedListeners);
        }
        
        for (int i = 0; i < changeListeners.size(); i++)
		{
			ServerEndedListener aListener = changeListeners.get(i);
			aListener.serverEnded(event);
		}
    }
}
