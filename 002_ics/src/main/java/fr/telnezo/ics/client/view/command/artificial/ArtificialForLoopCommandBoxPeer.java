/*
 * For-loop box peer with no display. Its nested command zone and loop line peers are new
 * ArtificialForLoopCommandZonePeer and ArtificialForLoopLinePeer objects. Every refresh,
 * initialisation, modification and line removal hook is left empty. It inherits the scan command
 * zone factory from ArtificialScanContainerCommandBoxPeer.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.content.IForLoopCommandBoxPeer;

public class ArtificialForLoopCommandBoxPeer extends ArtificialScanContainerCommandBoxPeer implements IForLoopCommandBoxPeer {

    @Override
    public CommandZonePeer createForLoopCommandZonePeer() {
        return new ArtificialForLoopCommandZonePeer();
    }

    @Override
    public ForLoopLinePeer createForLoopLinePeer() {
        return new ArtificialForLoopLinePeer();
    }

    @Override
    public void initForLoopLinePeer(ForLoopLinePeer forLoopLinePeer) {

    }

    @Override
    public void refreshCurrentStepLabel() {

    }

    @Override
    public void refreshForLoopProperties() {

    }

    @Override
    public void refreshForLoopProperty(int i) {

    }

    /**
     * The point count and step value passed in here and to refreshStepValue are ignored.
     */
    @Override
    public void refreshNbPointsValue(int i, int i1) {

    }

    @Override
    public void refreshStepValue(int i, double v) {

    }

    @Override
    public void allowModifications(boolean allow) {

    }

    @Override
    public void onRemoveForLoopLine(ForLoopLine forLoopLine) {

    }
}
