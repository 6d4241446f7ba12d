/*
 * Clipboard snapshot of an if box: the base fields, the condition expression text, and an info
 * object for every box in the if zone. The zone is copied recursively, so nested containers become
 * a tree, and getContentIterator returns the boxes in zone order.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;

import java.util.Iterator;
import java.util.Vector;

public class SourceIfCommandBoxInfo extends SourceCommandBoxInfo {
    private String expressionValue;
    private Vector<SourceCommandBoxInfo> sourceCommandBoxesInfo;

    public SourceIfCommandBoxInfo(CommandBox commandBox) {
        super(commandBox);
        // Both casts in this constructor require an IfCommandBox.
        expressionValue = ((IfCommandBox) commandBox).getExpressionValue();

        sourceCommandBoxesInfo = new Vector<>();
        Iterator<CommandBox> itBoxes = ((IfCommandBox) commandBox).getIfCommandZone().getCommandBoxes().iterator();
        // Body boxes are tested as scan, for-loop, if, then generic, and the first match wins. Any
        // other kind is stored as a base SourceCommandBoxInfo that carries only the shared fields.
        while (itBoxes.hasNext()) {
            CommandBox currentCommandBox = itBoxes.next();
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

    public String getExpressionValue() {
        return expressionValue;
    }
}
