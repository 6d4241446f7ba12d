/*
 * Makes one command box a drop target. It accepts only data dragged from a selection tree, at any
 * cursor position. On entering and moving, the box peer tells whether the cursor is on the box's
 * top half, and that answer goes with the position to the zone, which moves the ghost. Leaving
 * returns control of the ghost to the zone. A drop passes the selection-tree data and the ctrl
 * flag to the zone. The box's zone is cast to ModifiableCommandZone on each call, so the box must
 * belong to such a zone.
 */
package fr.telnezo.ics.client.view.command.listener.dnd;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * A command box takes the items of the selection trees: the ghost goes above the box when the
 * cursor is on its upper half, below else.
 */
public class CommandBoxDropTargetListener extends DropTarget {

    private final CommandBox commandBox;

    public CommandBoxDropTargetListener(CommandBox commandBox, PContainer container) {
        super(container);
        this.commandBox = commandBox;
    }

    private ModifiableCommandZone getCommandZone() {
        return (ModifiableCommandZone) commandBox.getCommandZone();
    }

    protected boolean dropAllowed(DraggedData draggedData) {
        return draggedData.isFromSelectionTree();
    }

    public boolean dropAllowed(int xCursorPosition, int yCursorPosition) {
        return true;
    }

    protected void onDragEnter(int xCursorPosition, int yCursorPosition) {
        getCommandZone().ghostEntersCommandBox(commandBox, commandBox.getCommandBoxPeer().onTopHalf(xCursorPosition, yCursorPosition),
                xCursorPosition, yCursorPosition, false);
    }

    protected void onDragOver(int xCursorPosition, int yCursorPosition) {
        getCommandZone().ghostOverCommandBox(commandBox, commandBox.getCommandBoxPeer().onTopHalf(xCursorPosition, yCursorPosition),
                xCursorPosition, yCursorPosition, false);
    }

    protected void onDragLeave() {
        getCommandZone().ghostLeavesTarget();
    }

    protected void onDrop(DraggedData draggedData, boolean ctrl) {
        // dropTerminated always follows drop, in the same order as in the zone listener.
        getCommandZone().drop(draggedData.getSelectionTreeData(), ctrl);
        getCommandZone().dropTerminated();
    }
}
