package fr.telnezo.ics.client.view.pluginpeer.selection.dnd.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler;

import java.util.logging.Level;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Every method acts only when exactly one tree item is selected. No selection or several selected
 * items give null, false or nothing.
 */
public class SWTTreeDragSourceHandler extends SWTDragSourceHandler {
	// le widget Tree qui va comporter cette dragsource
	private Tree tree;

	public SWTTreeDragSourceHandler(Tree tree) {
		this.tree = tree;	
	}

	public DraggedData getDraggedData() {
		if (tree.getSelectionCount() == 1) {
			final TreeItem treeItem = tree.getSelection()[0];
			// The key must match the one under which the tree stores each item's data.
			SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
			// Command box info, when present, takes priority over the item's own data as the
			// dragged content.
			if (selectionTreeData != null && selectionTreeData.getSourceCommandBoxInfo() != null) {
				// the dragged item comes from a command box
				DraggedData draggedData = new DraggedData(selectionTreeData.getSourceCommandBoxInfo());
				return draggedData;
			} else {
				// sinon en est dans le cas standard d'une dnd du type parametre
				DraggedData draggedData = new DraggedData(selectionTreeData);
				return draggedData;
			}
		}
		return null;
	}

	public String getImageKey() {
		if (tree.getSelectionCount() == 1) {
			final TreeItem treeItem = tree.getSelection()[0];
			SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
			if (selectionTreeData != null)
				return selectionTreeData.getImageKey();
		}
		return null;
	}

	protected boolean isDraggable() {
		// on ne peut dragger que si un item a ete selectionne
		if (tree.getSelectionCount() == 1) {
			final TreeItem treeItem = tree.getSelection()[0];
			SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
			if (selectionTreeData != null)
				return selectionTreeData.isDraggable();
		}
		return false;
	}

	protected void onDragStart() {
		if (tree.getSelectionCount() == 1) {
			final TreeItem treeItem = tree.getSelection()[0];
			// prepare l'etat de drop de la zone de commande
			SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
			// Lets the dragged item set the command zone's drop state as the drag starts.
			if (selectionTreeData != null)
				selectionTreeData.setCommandZoneDropState();
		}
	}

	protected void onDragEnd() {}

	protected void logDragSourceHandlerInfo() {
		if (tree.getSelectionCount() == 1) {
			final TreeItem treeItem = tree.getSelection()[0];
			// traces the text of the dragged item
			SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
			if (selectionTreeData != null)
				LOGGER.logp(Level.INFO, getClass().getName(), "logDragSourceHandlerInfo", "Dropping tree item " + selectionTreeData.getText()); 
		}
	}
}
