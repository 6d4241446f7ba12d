/*
 * Control side of a tab's text view: each call is passed on to its peer, which holds the text and
 * does the work. The constructor registers the zone with the peer so the peer can ask
 * usesCommandLine and isSimulation, which are both answered by the owning workspace.
 */
package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.view.command.TextCommandZonePeer;

/**
 * The text view of a tab: commands written on a command line editor.
 */
public class TextCommandZone {

    private final TextCommandZonePeer textCommandZonePeer;

    private final CommandWorkspace commandWorkspace;

    public TextCommandZone(CommandWorkspace commandWorkspace, TextCommandZonePeer textCommandZonePeer) {
        this.commandWorkspace = commandWorkspace;
        this.textCommandZonePeer = textCommandZonePeer;
        // Gives the peer this controller, so the peer can query the workspace through it.
        textCommandZonePeer.setTextCommandZone(this);
    }

    /**
     * @return true if the lines typed run at once on the server (the launch pad of a server),
     * false if they are only edited
     */
    public boolean usesCommandLine() {
        // True exactly for the server tab; the text of every other tab is only edited.
        return commandWorkspace.isServerTab();
    }

    public boolean isSimulation() {
        return commandWorkspace.isSimulation();
    }

    public void setFocus() {
        textCommandZonePeer.setFocus();
    }

    public void init(String system) {
        textCommandZonePeer.init(system);
    }

    public TextCommandZonePeer getTextCommandZonePeer() {
        return textCommandZonePeer;
    }

    public void onTokenChangeEvent(TokenEvent event) {
        textCommandZonePeer.onTokenChangeEvent(event);
    }

    public void show() {
        textCommandZonePeer.show();
    }

    public void hide() {
        textCommandZonePeer.hide();
    }

    public void startSwitch() {
        textCommandZonePeer.startSwitch();
    }

    public String getContent() {
        return textCommandZonePeer.getContent();
    }

    public boolean isEmpty() {
        return textCommandZonePeer.isEmpty();
    }

    public void eraseContent() {
        textCommandZonePeer.eraseContent();
    }

    /**
     * The peer receives the file content together with the system name, as it does in init.
     */
    public void loadCommandFile(String content, String system) {
        textCommandZonePeer.loadCommandFile(content, system);
    }

    public void onCtrlC() {
        textCommandZonePeer.onCtrlC();
    }

    public void onCtrlX() {
        textCommandZonePeer.onCtrlX();
    }

    public void onCtrlV() {
        textCommandZonePeer.onCtrlV();
    }

    public void delete() {
        textCommandZonePeer.delete();
    }
}
