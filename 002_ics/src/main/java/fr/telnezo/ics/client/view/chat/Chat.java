package fr.telnezo.ics.client.view.chat;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.client.view.token.TokenWidget;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The chat window of the token strip: the messages of the current proposal and the area to post
 * a new one.
 */
public abstract class Chat implements ICanvasClickListener {

    protected TokenWidget tokenWidget;

    /**
     * Widgets of the messages shown.
     */
    protected List<NomadWidget> widgets = new ArrayList<NomadWidget>();

    private boolean open = false;

    public Chat(TokenWidget tokenWidget) {
        this.tokenWidget = tokenWidget;
    }

    /**
     * Builds the window and shows it at x, y.
     */
    public void open(int x, int y) {
        open = true;
        init();
    }

    /**
     * Forgets the message widgets; the subclass closes the window.
     */
    public void close() {
        open = false;
        for (NomadWidget widget : widgets) {
            widget.removeListener();
        }
        widgets.clear();
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Shows the messages.
     */
    public void fill(List<ChatEvent> events) {
        if (events != null) {
            for (ChatEvent event : events) {
                addEvent(event);
            }
        }
        refresh();
    }

    /**
     * The name the messages of this client are sent with, the one ChatEvent.comesFromMe knows: the
     * instrument for the main client, the user for the others.
     */
    public String getSender() {
        if (ConfigManager.getInstance().isMainClient()) {
            return SessionManager.getInstance("real").getInstrumentName();
        }
        return SessionManager.getInstance("real").getUserName();
    }

    protected abstract void init();

    protected abstract void addEvent(ChatEvent event);

    public abstract void clear();

    public abstract void refresh();
}
