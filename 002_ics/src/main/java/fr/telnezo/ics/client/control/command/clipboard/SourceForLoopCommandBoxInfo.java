/*
 * Clipboard snapshot of a for-loop box. Besides the base fields, it keeps one
 * SourceForLoopLineInfo per loop line and an info object for every box in the loop body. The body
 * is built recursively, so nested loops, scans and ifs are captured as a tree. Callers read the
 * loop lines through getLinesIterator and the body boxes through getContentIterator, each in the
 * order the live box gave them.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SourceForLoopCommandBoxInfo extends SourceCommandBoxInfo {
    private List<SourceForLoopLineInfo> lines = new ArrayList<>();
    private Vector<SourceCommandBoxInfo> sourceCommandBoxesInfo;

    public SourceForLoopCommandBoxInfo(CommandBox commandBox) {
        super(commandBox);

        // The cast requires a ForLoopCommandBox. Lines are copied in the order getForLoopLines
        // iterates them.
        Iterator<ForLoopLine> itLines = ((ForLoopCommandBox) commandBox).getForLoopLines().iterator();

        // lines
        while (itLines.hasNext()) {
            SourceForLoopLineInfo sourceForLoopLineInfo = new SourceForLoopLineInfo(itLines.next());
            lines.add(sourceForLoopLineInfo);
        }

        // boxes
        sourceCommandBoxesInfo = new Vector<>();
        Iterator<CommandBox> itBoxes = ((ForLoopCommandBox) commandBox).getForLoopCommandZone().getCommandBoxes().iterator();

        CommandBox currentCommandBox;
        // Each body box is wrapped in the info subclass for its kind, tested as scan, for-loop,
        // if, generic, then break-if, and the first true test wins. Nested containers recurse
        // through their own constructors, so a loop inside a scan inside this loop is copied
        // whole.
        while (itBoxes.hasNext()) {
            currentCommandBox = itBoxes.next();
            if (currentCommandBox.isScan()) {
                sourceCommandBoxesInfo.add(new SourceScanContainerCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isForLoop()) {
                sourceCommandBoxesInfo.add(new SourceForLoopCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isIf()) {
                sourceCommandBoxesInfo.add(new SourceIfCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isGeneric()) {
                sourceCommandBoxesInfo.add(new SourceGenericCommandBoxInfo(currentCommandBox));
            } else if (currentCommandBox.isBreakIf()) {
            	sourceCommandBoxesInfo.add(new SourceBreakIfCommandBoxInfo(currentCommandBox));
            } else {
                sourceCommandBoxesInfo.add(new SourceCommandBoxInfo(currentCommandBox));
            }
        }
    }

    public Iterator<SourceCommandBoxInfo> getContentIterator() {
        return sourceCommandBoxesInfo.iterator();
    }

    public Iterator<SourceForLoopLineInfo> getLinesIterator() {
        return lines.iterator();
    }

}
