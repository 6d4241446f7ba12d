/*
 * Clipboard snapshot of a scan container box: the base fields plus an info object for each box in
 * its scan zone, in zone order, with nested containers copied recursively.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;

import java.util.Iterator;
import java.util.Vector;

public class SourceScanContainerCommandBoxInfo extends SourceCommandBoxInfo {
    /**
     * Initialised at declaration, so the list is empty rather than null when the scan zone has no
     * boxes.
     */
    private Vector<SourceCommandBoxInfo> sourceCommandBoxesInfo = new Vector<>();

    public SourceScanContainerCommandBoxInfo(CommandBox commandBox) {
        super(commandBox);
        // Requires a ScanContainerCommandBox. Each child is dispatched as in the if box's body,
        // with scan tested first, and other kinds fall back to the base info.
        Iterator<CommandBox> it = ((ScanContainerCommandBox) commandBox).getScanCommandZone().getCommandBoxes().iterator();
        while (it.hasNext()) {
            CommandBox currentCommandBox = it.next();
            if (currentCommandBox.isScan()) {
                sourceCommandBoxesInfo.add(new SourceScanContainerCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isForLoop()) {
                sourceCommandBoxesInfo.add(new SourceForLoopCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isIf()) {
                sourceCommandBoxesInfo.add(new SourceIfCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isGeneric()) {
                sourceCommandBoxesInfo.add(new SourceGenericCommandBoxInfo(currentCommandBox));
            } else {
                sourceCommandBoxesInfo.add(new SourceCommandBoxInfo(currentCommandBox));
            }
        }
    }

    public Iterator<SourceCommandBoxInfo> getContentIterator() {
        return sourceCommandBoxesInfo.iterator();
    }
}
