package fr.telnezo.ics.client.view.spy.listener.dnd.swt;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler;

import java.util.logging.Level;

/**
 * The class representing the handling of drag and drop for a spy family under SWT.
 * @see fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler
 */
public class SWTSpyFamilyDragSourceHandler extends SWTDragSourceHandler {

    private SpyFamily spyFamily;
    /**
     * Only getDraggedData assigns this field, and onDragEnd reads it. getDraggedData must
     * therefore run before a drag ends, or onDragEnd throws a NullPointerException.
     */
    private DraggedData draggedData;

    /**
     * Default constructor.
     * @param spyFamily the spy family that the object must manage.
     */
    public SWTSpyFamilyDragSourceHandler(SpyFamily spyFamily) {
        this.spyFamily = spyFamily;
    }

    /**
     * Gets the dragged data wrapping the spy family.
     * @return the dragged data.
     */
    public DraggedData getDraggedData() {
        draggedData = new DraggedData(spyFamily);
        return draggedData;
    }

    /**
     * Gets the spy family image key.
     * @return the spy family image key.
     */
    public String getImageKey() {
        return (spyFamily).getImageName();
    }

    /**
     * Checks if the spy family is draggable.
     * @return if the spy family is draggable.
     */
    protected boolean isDraggable() {
        return true;
    }

    /**
     * Initializes dropping target.
     */
    protected void onDragStart() {
        spyFamily.setDropExistingSpyFamily();
    }

    /**
     * Ends dropping and delete spy family if necessary.
     */
    protected void onDragEnd() {
        // The drop mode set in onDragStart is reset before deciding whether to delete.
        spyFamily.setDropNewSpyFamily();
        // Each getDraggedData call replaces the stored instance, so this checks the last one
        // handed out. The family is deleted only when that instance reports a change.
        if (draggedData.hasChanged()) {
            spyFamily.delete();
        }
    }

    /**
     * Logs dragged spy family information.
     */
    protected void logDragSourceHandlerInfo() {
        if (spyFamily != null) {
            LOGGER.logp(Level.INFO, this.getClass().getName(), "logDragSourceHandlerInfo", "Dropping spy family " + spyFamily.getSpyFamilyId());
        }
    }
}
