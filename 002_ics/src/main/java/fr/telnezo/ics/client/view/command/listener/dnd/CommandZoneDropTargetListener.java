/*
 * Makes the command zone's background a drop target. It applies the same selection-tree filter as
 * the box listener. Entering puts the ghost into the zone, and leaving and dropping work as they
 * do for a box.
 */
package fr.telnezo.ics.client.view.command.listener.dnd;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * The command zone takes the items of the selection trees: the ghost of the box shows where it
 * will go, the drop creates it.
 */
public class CommandZoneDropTargetListener extends DropTarget {

    private final ModifiableCommandZone commandZone;

    public CommandZoneDropTargetListener(ModifiableCommandZone commandZone, PContainer container) {
        super(container);
        this.commandZone = commandZone;
    }

    protected boolean dropAllowed(DraggedData draggedData) {
        return draggedData.isFromSelectionTree();
    }

    public boolean dropAllowed(int xCursorPosition, int yCursorPosition) {
        return true;
    }

    protected void onDragEnter(int xCursorPosition, int yCursorPosition) {
        commandZone.ghostEntersCommandZone();
    }

    /**
     * Moving inside the zone leaves the ghost where it is; only the box listener places it above
     * or below a box.
     */
    protected void onDragOver(int xCursorPosition, int yCursorPosition) {
    }

    protected void onDragLeave() {
        commandZone.ghostLeavesTarget();
    }

    protected void onDrop(DraggedData draggedData, boolean ctrl) {
        // dropTerminated runs only after the zone has handled the drop.
        commandZone.drop(draggedData.getSelectionTreeData(), ctrl);
        commandZone.dropTerminated();
    }
}
