package fr.telnezo.ics.client.view.command.ghost;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.ghost.Ghost;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The place a dragged box would take in the command zone: shown above or below a box, or after
 * the last one.
 */
public abstract class GhostPeer {

    protected Ghost ghost;
    protected CommandZonePeer commandZonePeer;

    protected GhostPeer(CommandZonePeer commandZonePeer) {
        this.commandZonePeer = commandZonePeer;
    }

    public void init(Ghost ghost) {
        this.ghost = ghost;
        setAtEnd();
    }

    /**
     * After the last box.
     */
    public void setAtEnd() {
        commandZonePeer.moveGhostPeerToTheEnd();
        refresh();
    }

    /**
     * Next to the box, above or below it.
     */
    public void setOverCommandBox(CommandBox commandBox, boolean above) {
        commandZonePeer.moveGhostPeerOverCommandBox(commandBox, above);
        refresh();
    }

    /**
     * Shows the place in the zone.
     */
    public abstract void refresh();

    public abstract void scrollTo();

    public abstract void delete();
}
