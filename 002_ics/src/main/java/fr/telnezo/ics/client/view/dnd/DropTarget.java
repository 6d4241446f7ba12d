package fr.telnezo.ics.client.view.dnd;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * A container something can be dropped on. The targets are kept while active; a drag asks them
 * in turn which one is under the cursor. Positions are in display coordinates.
 */
public abstract class DropTarget {

    private static final List<DropTarget> activeTargets = new ArrayList<DropTarget>();

    protected PContainer container;

    protected DropTarget(PContainer container) {
        this.container = container;
        synchronized (activeTargets) {
            activeTargets.add(this);
        }
    }

    public PContainer getContainer() {
        return container;
    }

    /**
     * The target takes no more drops.
     */
    public void deactivate() {
        synchronized (activeTargets) {
            activeTargets.remove(this);
        }
    }

    /**
     * The active targets, the last made first (the innermost containers are made last).
     */
    public static List<DropTarget> getActiveTargets() {
        synchronized (activeTargets) {
            List<DropTarget> targets = new ArrayList<DropTarget>(activeTargets);
            java.util.Collections.reverse(targets);
            return targets;
        }
    }

    protected abstract boolean dropAllowed(DraggedData draggedData);

    public abstract boolean dropAllowed(int xCursorPosition, int yCursorPosition);

    protected abstract void onDragEnter(int xCursorPosition, int yCursorPosition);

    protected abstract void onDragOver(int xCursorPosition, int yCursorPosition);

    protected abstract void onDragLeave();

    /**
     * @param ctrl whether the control key was down (copy rather than move)
     */
    protected abstract void onDrop(DraggedData draggedData, boolean ctrl);

    /**
     * Takes the drop when it is allowed here.
     * @return whether the drop was taken
     */
    public boolean drop(DraggedData draggedData, int xCursorPosition, int yCursorPosition, boolean ctrl) {
        if (dropAllowed(draggedData) && dropAllowed(xCursorPosition, yCursorPosition)) {
            onDrop(draggedData, ctrl);
            return true;
        }
        return false;
    }

    public void dragEnter(int xCursorPosition, int yCursorPosition) {
        onDragEnter(xCursorPosition, yCursorPosition);
    }

    public void dragOver(int xCursorPosition, int yCursorPosition) {
        onDragOver(xCursorPosition, yCursorPosition);
    }

    public void dragLeave() {
        onDragLeave();
    }
}
