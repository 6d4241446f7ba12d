/*
 * Abstract factory for the command box peers of a scan command zone, holding the parent container
 * given at construction for subclasses to use. Each create method returns one kind of box peer,
 * and delete releases a peer.
 */
package fr.telnezo.ics.client.view.command;

import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.widget.PContainer;

public abstract class ScanCommandZonePeer {

    protected PContainer parentContainer;


    public ScanCommandZonePeer(PContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    public abstract CommandBoxPeer createNewCommandBoxPeer();

    public abstract CommandBoxPeer createNewScanContainerCommandBoxPeer();

    public abstract CommandBoxPeer createNewIfCommandBoxPeer();

    public abstract CommandBoxPeer createNewBreakIfCommandBoxPeer();

    public abstract CommandBoxPeer createNewForLoopCommandBoxPeer();

    public abstract CommandBoxPeer createNewSettingsCommandBoxPeer();

    public abstract CommandBoxPeer createNewGenericCommandBoxPeer();

    public void delete(CommandBoxPeer commandBoxPeer) {
        commandBoxPeer.delete();
        // Only the local parameter is cleared; the caller still holds its reference.
        commandBoxPeer = null;
    }
}
