package fr.telnezo.ics.client.view.spy.listener.dnd;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.PContainer;

import java.util.List;
import java.util.logging.Logger;

/**
 * Drop target on a whole spy holder panel. Dropped spies are added to the holder itself.
 */
public class SpyHolderDropTargetListener extends DropTarget {

    protected static final Logger LOGGER = Logger.getLogger(SpyHolderDropTargetListener.class.getName());

    /**
     * SpyHolder model at the control side.
     */
    private SpyHolder spyHolder;

    /**
     * Creates a spy holder drop listener.<br>
     * The drop target is the spy holder panel.
     * @param spyHolder the spy holder model at the control side.
     * @param pContainer the spy holder panel.
     */
    public SpyHolderDropTargetListener(SpyHolder spyHolder, PContainer pContainer) {
        super(pContainer);
        this.spyHolder = spyHolder;
    }

    @Override
    protected void onDrop(DraggedData draggedData, boolean ctrl) {
        if (draggedData.isFromSelectionTree()) {
            SelectionTreeData selectionTreeData = draggedData.getSelectionTreeData();
            // Null selection data and tree items without a spy are ignored.
            if (selectionTreeData != null) {
                if (selectionTreeData.hasSpy()) {
                    spyHolder.onDrop(selectionTreeData);
                }
            }
        }
        else if (draggedData.isFromSpy()) {
            // The whole family's spy data is added to this holder. The drag is marked as having
            // changed holder even when it came from this same holder.
            List<SpyData> spyDatas = draggedData.getSpyFamily().getListOfSpyDatas();
            spyHolder.onDrop(spyDatas);
            draggedData.hasChangedHolder(true);
        }
    }

    @Override
    protected void onDragEnter(int cursorXPosition, int cursorYPosition) {
        // Currently not implemented !
    }

    @Override
    protected void onDragOver(int cursorXPosition, int cursorYPosition) {
        // Currently not implemented !
    }

    @Override
    protected void onDragLeave() {
        // Currently not implemented !
    }

    @Override
    public boolean dropAllowed(int xCursorPos, int yCursorPos) {
        return true;
    }

    @Override
    protected boolean dropAllowed(DraggedData draggedData) {
        return true;
    }
}
