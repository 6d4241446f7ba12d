/*
 * Carries one drag from start to drop for subclasses, which supply the dragged data and react to
 * the start and end of the drag. A drag begins either on an SWT DragDetect event through
 * handleEvent, or, when the handler is a mouse listener, after the mouse moves more than
 * DRAG_THRESHOLD pixels from a first-button press. Both paths call startDrag, which sets
 * draggedData. While draggedData is non-null, each move updates currentTarget with enter, leave
 * and over calls. The button release drops on the target under the cursor and then clears both
 * fields.
 */
package fr.telnezo.ics.client.view.dnd.swt;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

/**
 * Drags what its controls show: the drag starts when SWT detects one (or, added as a mouse
 * listener, when the mouse moves a few pixels with the first button down), follows the mouse over
 * the active drop targets and ends on the release of the button, on the target under the cursor.
 */
public abstract class SWTDragSourceHandler implements Listener, MouseListener, MouseMoveListener, MouseTrackListener {

    /**
     * Distance in pixels the mouse moves, button down, before a drag starts.
     */
    private static final int DRAG_THRESHOLD = 5;

    protected static final Logger LOGGER = Logger.getLogger(SWTDragSourceHandler.class.getName());

    /**
     * Non-null exactly while a drag runs; move and release events do nothing while it is null.
     */
    private DraggedData draggedData;
    /**
     * The target last entered, so that a dragLeave is sent to it once when the cursor moves
     * elsewhere or the drag ends.
     */
    private DropTarget currentTarget;
    /**
     * The press point in the source control's coordinates, set only for button 1. It is null when
     * no press is pending or a drag has already started from it.
     */
    private Point mouseDownPoint;

    public abstract DraggedData getDraggedData();

    public abstract String getImageKey();

    protected abstract boolean isDraggable();

    protected abstract void onDragStart();

    protected abstract void onDragEnd();

    protected abstract void logDragSourceHandlerInfo();

    public void handleEvent(Event event) {
        switch (event.type) {
        // DragDetect starts the drag without the threshold test; SWT has already decided the mouse
        // moved far enough.
        case SWT.DragDetect:
            startDrag();
            break;
        case SWT.MouseMove:
            // Moves before a drag has started are ignored on this path.
            if (draggedData != null) {
                onMouseMove();
            }
            break;
        case SWT.MouseUp:
            if (draggedData != null) {
                // Ctrl is read from the release event's state mask and reaches DropTarget.onDrop
                // as the copy flag.
                onMouseUp((event.stateMask & SWT.CTRL) != 0);
            }
            break;
        default:
            break;
        }
    }

    private void startDrag() {
        // getDraggedData is not called for sources that are not draggable. A null result means no
        // drag, and onDragStart does not run.
        if (isDraggable()) {
            draggedData = getDraggedData();
            if (draggedData != null) {
                onDragStart();
            }
        }
    }

    public void mouseDown(MouseEvent event) {
        if (event.button == 1) {
            mouseDownPoint = new Point(event.x, event.y);
        }
    }

    public void mouseMove(MouseEvent event) {
        // Manhattan distance from the press point. With a press at (10,10), a move to (13,13)
        // gives 3+3=6>5 and starts the drag, while (12,12) gives 4 and does not. Clearing
        // mouseDownPoint first means one press starts at most one drag.
        if (draggedData == null && mouseDownPoint != null
                && Math.abs(event.x - mouseDownPoint.x) + Math.abs(event.y - mouseDownPoint.y) > DRAG_THRESHOLD) {
            mouseDownPoint = null;
            startDrag();
        }
        // The same move that starts a drag already reports a target to enter.
        if (draggedData != null) {
            onMouseMove();
        }
    }

    public void mouseUp(MouseEvent event) {
        // Clears the pending press, so a press and release within the threshold starts nothing.
        mouseDownPoint = null;
        if (draggedData != null) {
            onMouseUp((event.stateMask & SWT.CTRL) != 0);
        }
    }

    /**
     * The listener interfaces require these methods; these events play no part in a drag.
     */
    public void mouseDoubleClick(MouseEvent event) {
    }

    public void mouseEnter(MouseEvent event) {
    }

    public void mouseExit(MouseEvent event) {
    }

    public void mouseHover(MouseEvent event) {
    }

    /**
     * Tells the targets the cursor enters, leaves or moves over.
     */
    public void onMouseMove() {
        // Uses the display's cursor location rather than the event's coordinates, so the position
        // is the same whichever control got the event. Display.getCurrent() is null off the UI
        // thread, so this must run on it.
        Point cursor = Display.getCurrent().getCursorLocation();
        DropTarget target = getTargetAt(cursor);
        // On a change of target, the old one gets dragLeave before the new one gets dragEnter.
        // When the target stays the same, it only gets dragOver.
        if (target != currentTarget) {
            if (currentTarget != null) {
                currentTarget.dragLeave();
            }
            currentTarget = target;
            if (target != null) {
                Point position = toTarget(target, cursor);
                target.dragEnter(position.x, position.y);
            }
        } else if (target != null) {
            Point position = toTarget(target, cursor);
            target.dragOver(position.x, position.y);
        }
    }

    private void onMouseUp(boolean ctrl) {
        Point cursor = Display.getCurrent().getCursorLocation();
        DropTarget target = getTargetAt(cursor);
        // A target entered earlier but not under the cursor at release is told the cursor left it.
        if (currentTarget != null && currentTarget != target) {
            currentTarget.dragLeave();
        }
        if (target != null) {
            logDragSourceHandlerInfo();
            Point position = toTarget(target, cursor);
            // drop checks both the data and the position. A refusal is only logged at FINE; the
            // drag still ends normally.
            if (!target.drop(draggedData, position.x, position.y, ctrl)) {
                LOGGER.log(Level.FINE, "Drop refused");
            }
            // The target under the cursor gets dragLeave after the drop attempt, whether or not it
            // took the drop, so it can clear any feedback it shows.
            target.dragLeave();
        }
        // onDragEnd runs even when the release is over no target. The reset lets the next press
        // start a new drag.
        onDragEnd();
        draggedData = null;
        currentTarget = null;
    }

    private static Composite getComposite(DropTarget target) {
        // Targets whose container is not an SWTPContainer give null, and getTargetAt skips them.
        if (target.getContainer() instanceof SWTPContainer) {
            return ((SWTPContainer) target.getContainer()).getComposite();
        }
        return null;
    }

    /**
     * The innermost active target whose visible composite holds the point of the display.
     */
    private static DropTarget getTargetAt(Point cursor) {
        // The list comes innermost first, so for nested composites the first hit is the deepest
        // one.
        for (DropTarget target : DropTarget.getActiveTargets()) {
            Composite composite = getComposite(target);
            // isVisible is false when the composite or any ancestor up to its shell is hidden,
            // which also skips composites whose parent is hidden.
            if (composite != null && !composite.isDisposed() && composite.isVisible()) {
                Rectangle bounds = composite.getBounds();
                // Bounds are relative to the parent, so the parent converts them to display
                // coordinates. Example: bounds (20,30,100,50) in a parent at display (200,100)
                // give the rectangle (220,130,100,50), which contains a cursor at (250,150).
                Point origin = composite.getParent() == null ? new Point(bounds.x, bounds.y)
                        : composite.getParent().toDisplay(bounds.x, bounds.y);
                if (new Rectangle(origin.x, origin.y, bounds.width, bounds.height).contains(cursor)) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * The targets take the cursor position in display coordinates and map it to their own controls.
     */
    private static Point toTarget(DropTarget target, Point cursor) {
        // Returns a new Point holding the same display coordinates, so a target that changes it
        // leaves the caller's cursor point as it was.
        return new Point(cursor.x, cursor.y);
    }
}
