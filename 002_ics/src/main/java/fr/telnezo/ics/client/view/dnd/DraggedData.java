package fr.telnezo.ics.client.view.dnd;

import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyLine;

/**
 * What is dragged: an item of a selection tree, a command box, a spy family or a spy line. The
 * drop target tells it when it has been taken into another holder.
 */
public class DraggedData {

    private SelectionTreeData selectionTreeData;
    private SourceCommandBoxInfo sourceCommandBoxInfo;
    private SpyFamily spyFamily;
    private SpyLine spyLine;
    private boolean changedHolder = false;

    public DraggedData(SelectionTreeData selectionTreeData) {
        this.selectionTreeData = selectionTreeData;
    }

    public DraggedData(SourceCommandBoxInfo sourceCommandBoxInfo) {
        this.sourceCommandBoxInfo = sourceCommandBoxInfo;
    }

    public DraggedData(SpyFamily spyFamily) {
        this.spyFamily = spyFamily;
    }

    public DraggedData(SpyLine spyLine) {
        this.spyLine = spyLine;
    }

    public boolean isFromSelectionTree() {
        return selectionTreeData != null;
    }

    /**
     * True for a spy family or a spy line.
     */
    public boolean isFromSpy() {
        return spyFamily != null || spyLine != null;
    }

    public boolean isFromSpyFamily() {
        return spyFamily != null;
    }

    /**
     * Nothing of the plot window is dragged.
     */
    public boolean isFromPlotTabFolder() {
        return false;
    }

    public SelectionTreeData getSelectionTreeData() {
        return selectionTreeData;
    }

    public SourceCommandBoxInfo getSourceCommandBoxInfo() {
        return sourceCommandBoxInfo;
    }

    /**
     * The spy family dragged, or the one of the spy line dragged.
     */
    public SpyFamily getSpyFamily() {
        if (spyFamily != null) {
            return spyFamily;
        }
        return spyLine == null ? null : spyLine.getSpyFamily();
    }

    public SpyLine getSpyLine() {
        return spyLine;
    }

    /**
     * The key of the spy family dragged.
     */
    public String getDraggedDataKey() {
        SpyFamily family = getSpyFamily();
        return family == null ? null : family.getSpyFamilyId();
    }

    public void hasChangedHolder(boolean changedHolder) {
        this.changedHolder = changedHolder;
    }

    public boolean hasChanged() {
        return changedHolder;
    }
}
