/*
 * Handles drops onto a spy family's container by forwarding them to the control side.
 * Selection-tree data goes to the family's spy holder only when it carries a spy. A dragged spy
 * family is either reordered within the holder or handed over as a spy data list, and in the
 * hand-over case it is flagged as having changed holder. Drag enter, over and leave do nothing,
 * and every drop is allowed.
 */
package fr.telnezo.ics.client.view.spy.listener.dnd;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.widget.PContainer;

import java.util.List;
import java.util.logging.Logger;

public final class SpyFamilyDropTargetListener extends DropTarget{

    protected static final Logger LOGGER = Logger.getLogger(SpyFamilyDropTargetListener.class.getName());

    /**
     * Model at the control side of the drop target container.
     */
    private SpyFamily spyFamily;

    public SpyFamilyDropTargetListener(SpyFamily genericSpyFamily, PContainer pContainer) {
        super(pContainer);
        spyFamily = genericSpyFamily;
    }

    @Override
    public void onDragEnter(int cursorXPosition, int cursorYPosition) {
        // Currently not implemented !
    }

    @Override
    public void onDragLeave() {
        // Currently not implemented !
    }

    @Override
    public void onDrop(DraggedData draggedData, boolean ctrl) {
        // Only selection-tree and spy drags are handled; other drag sources fall through with no
        // effect.
        if (draggedData.isFromSelectionTree()) {
            SelectionTreeData selectionTreeData = draggedData.getSelectionTreeData();
            SpyHolder holder = spyFamily.getSpyHolder();
            if (selectionTreeData.hasSpy()) {
                holder.onDrop(selectionTreeData);
            }
        }
        else if (draggedData.isFromSpy()) {
            // Whether this family's holder already contains the dragged key decides between
            // reordering inside the holder and transferring the family in from another holder.
            if (spyFamily.getSpyHolder().containsSpyFamily(draggedData.getDraggedDataKey())) {
                // Moving a spy family to itself or to another SpyFamily
                String spyFamilyKey = draggedData.getDraggedDataKey();
                if (spyFamilyKey != null) {
                    spyFamily.insertBefore(draggedData);
                }
                // This family's holder is compared with the dragged family's holder by identity.
                // The change flag is set only when they are distinct objects.
                SpyHolder formerSpyHolder = spyFamily.getSpyHolder();
                SpyHolder newSpyHolder = draggedData.getSpyFamily().getSpyHolder();
                if (formerSpyHolder != newSpyHolder) {
                    draggedData.hasChangedHolder(true);
                }
            }
            else {
                // the dropped spy family
                List<SpyData> spyDatas = draggedData.getSpyFamily().getListOfSpyDatas();
                // the drop target spy holder
                SpyHolder holder = spyFamily.getSpyHolder();
                // The dragged family's full spy data list goes to this family's holder, and the
                // drag is always marked as a holder change.
                holder.onDrop(spyDatas);
                draggedData.hasChangedHolder(true);
            }
        }
    }

    @Override
    public void onDragOver(int cursorXPosition, int cursorYPosition) {
        // Currently not implemented !
    }

    /**
     * Every cursor position accepts a drop, as does every dragged data in the overload below.
     */
    @Override
    public boolean dropAllowed(int xCursorPos, int yCursorPos) {
        return true;
    }
    
    @Override
    protected boolean dropAllowed(DraggedData draggedData) {
        return true;
    }
    
    /**
     * Lists are equal only when their sizes match and each index holds the same spy line id in the
     * same order.
     */
    private boolean compare (List<SpyData> listA, List<SpyData> listB) {
        if (listA.size() != listB.size()) {
            return false;
        }
        else {
            for (int i = 0 ; i < listA.size(); i++) {
                SpyData spy1 = listA.get(i);
                SpyData spy2 = listB.get(i);
                if (spy1.getSpyLineId() != spy2.getSpyLineId())
                    return false;
            }
            return true;
        }
    }
}
