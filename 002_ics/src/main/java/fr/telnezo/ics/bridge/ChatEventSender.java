/*
 * Keeps a lazily created list of chat listeners and forwards each chat event to all of them in
 * registration order.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.bridge.listeners.ChatEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatEventSender
{

	private static ChatEventSender instance = null;
	/**
	 * Stays null until the first listener is added; volatile makes that assignment visible to
	 * threads that later remove or notify.
	 */
	private volatile List<ChatEventListener> listeners;
	
	private ChatEventSender()
	{	
	}
	
	public static ChatEventSender getInstance()
	{
		if(instance == null)
			instance = new ChatEventSender();
				
		return instance;
	}

	public synchronized void addChatEventListener(ChatEventListener listener)
	{
		if (listeners == null)
			listeners = new CopyOnWriteArrayList<ChatEventListener>();
		listeners.add(listener);
	}

	public void removeChatEventListener(ChatEventListener listener)
	{
		// Before any listener has been added, this does nothing.
		if (listeners != null)
			listeners.remove(listener);
	}

	// notify chat event listeners of a chat receipt
	public void notifyChatEventListeners(ChatEvent event)
	{
		if (listeners != null)
			synchronized(listeners)
			{
				// The copy-on-write list iterates over a snapshot, so a listener that adds or
				// removes listeners during its callback does not disturb this loop.
				for (ChatEventListener listener : listeners)
					listener.onChatEvent(event);
			}
	}


}
