/*
 * Both dropAllowed methods return false, so the band never takes data. On entering, and on each
 * later drag-over event, the zone peer scrolls one step in the band's direction. Leaving and
 * dropping do nothing.
 */
package fr.telnezo.ics.client.view.command.listener.dnd;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * The band above (direction 0) or below (direction 1) the command zone: a drag over it scrolls
 * the zone. Nothing is dropped on it.
 */
public class CommandZoneScrollListener extends DropTarget {

    public static final int SCROLL_UP = 0;
    public static final int SCROLL_DOWN = 1;

    private final ModifiableCommandZone commandZone;
    private final int direction;

    public CommandZoneScrollListener(ModifiableCommandZone commandZone, int direction, PContainer container) {
        super(container);
        this.commandZone = commandZone;
        this.direction = direction;
    }

    private void scroll() {
        // Any direction other than SCROLL_UP scrolls down, not just SCROLL_DOWN: a direction of 2
        // also scrolls down.
        if (direction == SCROLL_UP) {
            commandZone.getCommandZonePeer().scrollUp();
        } else {
            commandZone.getCommandZonePeer().scrollDown();
        }
    }

    protected boolean dropAllowed(DraggedData draggedData) {
        return false;
    }

    public boolean dropAllowed(int xCursorPosition, int yCursorPosition) {
        return false;
    }

    protected void onDragEnter(int xCursorPosition, int yCursorPosition) {
        scroll();
    }

    protected void onDragOver(int xCursorPosition, int yCursorPosition) {
        // Each drag-over event scrolls once more, so keeping the cursor over the band keeps the
        // zone scrolling for as long as events arrive.
        scroll();
    }

    protected void onDragLeave() {
    }

    protected void onDrop(DraggedData draggedData, boolean ctrl) {
    }
}
