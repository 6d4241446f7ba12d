/*
 * Callback that receives a ChatEvent, which may be an AttachedFileChatEvent subclass.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.ChatEvent;

public interface ChatEventListener {

	public void onChatEvent(ChatEvent chatEvent);

}
