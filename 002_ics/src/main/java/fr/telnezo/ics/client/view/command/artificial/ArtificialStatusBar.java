package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.bar.status.StatusBar;

/**
 * Status bar of the console client, which has no window: the messages the launch pad and the
 * commands leave for the status line are not shown (the server's log tells the same).
 */
public class ArtificialStatusBar extends StatusBar {

    public void setStatusMessage(String message) {

    }
}
