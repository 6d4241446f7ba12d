/*
 * Scan command zone peer that builds artificial box peers. Each createNew method returns a new
 * instance of the artificial peer for its box kind: plain, for-loop, scan container, settings,
 * generic, if or break-if. Only the constructor and these seven factories are declared here.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

public class ArtificialScanCommandZonePeer extends ScanCommandZonePeer {


    public ArtificialScanCommandZonePeer() {
        // Passes null as the single superclass constructor argument, because this constructor
        // takes no arguments itself.
        super(null);
    }

    @Override
    public CommandBoxPeer createNewCommandBoxPeer(){
        return new ArtificialCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewForLoopCommandBoxPeer() {
        return new ArtificialForLoopCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewScanContainerCommandBoxPeer() {
        return new ArtificialScanContainerCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewSettingsCommandBoxPeer() {
        return new ArtificialSettingsCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewGenericCommandBoxPeer() {
        return new ArtificialGenericCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewIfCommandBoxPeer() {
        return new ArtificialIfCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer createNewBreakIfCommandBoxPeer() {
        return new ArtificialBreakIfCommandBoxPeer();
    }
}
