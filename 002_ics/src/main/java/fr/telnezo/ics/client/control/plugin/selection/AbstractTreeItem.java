package fr.telnezo.ics.client.control.plugin.selection;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree of a selection plugin, before the tree is shown: its item and its children.
 */
public class AbstractTreeItem {

    private SelectionTreeData selectionTreeData;

    private final List<AbstractTreeItem> children = new ArrayList<AbstractTreeItem>();

    public AbstractTreeItem() {
    }

    public AbstractTreeItem(SelectionTreeData selectionTreeData) {
        this.selectionTreeData = selectionTreeData;
    }

    public SelectionTreeData getSelectionTreeData() {
        return selectionTreeData;
    }

    public void setSelectionTreeData(SelectionTreeData selectionTreeData) {
        this.selectionTreeData = selectionTreeData;
    }

    public List<AbstractTreeItem> getChildren() {
        return children;
    }

    public AbstractTreeItem addChild(AbstractTreeItem child) {
        children.add(child);
        return child;
    }
}
