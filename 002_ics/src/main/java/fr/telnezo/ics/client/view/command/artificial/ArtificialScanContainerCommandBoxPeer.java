/*
 * Scan container box peer whose only addition is a factory that returns a new
 * ArtificialScanCommandZonePeer on each call; the for-loop and if peers inherit it.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.IScanContainerCommandBoxPeer;

public class ArtificialScanContainerCommandBoxPeer extends ArtificialCommandBoxPeer implements IScanContainerCommandBoxPeer {

    @Override
    public ScanCommandZonePeer createScanCommandZonePeer() {
        return new ArtificialScanCommandZonePeer();
    }
}
