package fr.telnezo.ics.client.view.pluginpeer.selection.dnd.swt;

import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.DropTarget;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTCommandsSelectionTree;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Accepts drops only on the favourites or clipboard node, or on one of their direct children.
 * Items are recognized by their displayed text compared with the configured strings, so deeper
 * descendants are refused.
 */
public class SWTTreeItemDropTarget extends DropTarget {
	private SWTCommandsSelectionTree commandsSelectionTree;
	private Tree tree;
	
	// cached items over which the drop target may be
	private TreeItem currentOverItem = null;
	
	// cached info used to verify if the mouse is pointing a droppable item
	private String favouriteItemText = ConfigManager.getInstance().getString("favouritesTreeItem");
	private String clipboardItemText = ConfigManager.getInstance().getString("clipboardTreeItem");
	
	public SWTTreeItemDropTarget(PContainer container, SWTCommandsSelectionTree commandsSelectionTree) {
		super(container);
		this.commandsSelectionTree = commandsSelectionTree;
		tree = commandsSelectionTree.getTree();
	}

	protected void onDragEnter(int x, int y) {
		// voir commentaires dans onDragOver
		Point ptsCtrl = tree.getDisplay().map(null, tree, x, y);
		currentOverItem = tree.getItem(new Point(ptsCtrl.x, ptsCtrl.y));
	}
	
	protected void onDragLeave() {}

	protected void onDragOver(int x, int y) {
		// les coordonnees sont converties dans le referentiel du tree 
		// avant de rechercher l'item pointe
		Point ptsCtrl = tree.getDisplay().map(null, tree, x, y);
		currentOverItem = tree.getItem(new Point(ptsCtrl.x, ptsCtrl.y));
	}

	protected void onDrop(DraggedData draggedData, boolean ctrlActive) {
		// -1 means no particular position. A drop on a child uses that child's index under its
		// parent, so the third child of favourites gives 2.
		int index = -1;
		
		// The cached item may have been disposed by the time of the drop, and reading a disposed
		// item's text would throw.
		if (currentOverItem != null && !currentOverItem.isDisposed()) {
			if (currentOverItem.getText().equals(favouriteItemText) ||
				currentOverItem.getText().equals(clipboardItemText)) {
				// si l'utilisateur a droppe directement sur le noeud des favoris ou du clipboard,
				// aucune position particuliere n'est demandee
				index = -1;
			}
			if (currentOverItem.getParentItem() != null && 
			   (currentOverItem.getParentItem().getText().equals(favouriteItemText) ||
				currentOverItem.getParentItem().getText().equals(clipboardItemText))) {
				// si l'utilisateur a droppe sur un noeud au sein de la hierarchie des favoris  
				// ou du noeud du clipboard, le nouveau favori ou le nouvel element du clipboard 
				// prendra comme position le noeud droppe
				index = currentOverItem.getParentItem().indexOf(currentOverItem);
			}
		}
		
		// A drop on an item whose parent is neither node adds nothing.
		if (currentOverItem != null && 
		   !currentOverItem.isDisposed() &&
		   currentOverItem.getText() != null) { 
			if (currentOverItem.getText().equals(favouriteItemText)){
				commandsSelectionTree.addNewFavourite(draggedData, index, true);
			} else if (currentOverItem.getText().equals(clipboardItemText)) {
				commandsSelectionTree.addToClipboard(draggedData, index);
			} else if (currentOverItem.getParentItem() != null) {
				if (currentOverItem.getParentItem().getText().equals(favouriteItemText)){
					commandsSelectionTree.addNewFavourite(draggedData, index, true);
				} else if (currentOverItem.getParentItem().getText().equals(clipboardItemText)) {
					commandsSelectionTree.addToClipboard(draggedData, index);
				}
			}
		}
	}	

	/**
	 * Checks only the pointer position. The overload below checks where the dragged data comes
	 * from.
	 */
	public boolean dropAllowed(int x, int y) {
		// conversion des coordonnees dans le referentiel du tree
		Point ptsCtrl = tree.getDisplay().map(null, tree, x, y);

		// on regarde si ce que l'on pointe est le noeud des favoris ou du clipboard, ou un de leurs items
		TreeItem item = tree.getItem(new Point(ptsCtrl.x, ptsCtrl.y));
		if (item != null) {
			if (item.getText().equals(favouriteItemText) ||
				item.getText().equals(clipboardItemText)) { 
				return true;
			}
			if (item.getParentItem() != null &&
			   (item.getParentItem().getText().equals(favouriteItemText) ||
				item.getParentItem().getText().equals(clipboardItemText))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Items from spy boxes or plot tabs are refused wherever they are dropped.
	 */
	protected boolean dropAllowed(DraggedData draggedData) {
		// on n'autorise pas le drop d'un item des boites spy, 
		// ni d'un item provenant des plots
		if (draggedData.isFromSpyFamily() || draggedData.isFromPlotTabFolder())
			return false;
		return true;
	}
}
