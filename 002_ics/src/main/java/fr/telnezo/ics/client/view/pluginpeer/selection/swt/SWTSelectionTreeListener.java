/*
 * Bridges SWT tree selection events to the selection plugin. On each event it takes the first
 * selected item. Only when that item differs from the tree's current item does it record it as
 * current and pass its SelectionTreeData to onNodeSelection, with the wait cursor shown during the
 * call.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

public class SWTSelectionTreeListener extends SelectionAdapter {

	private SWTSelectionTree selectionTree;
	private SelectionPlugin associatedSelectionPlugin;
	
	public SWTSelectionTreeListener(SelectionPlugin selectionPlugin, SWTSelectionTree selectionTree) {
		this.associatedSelectionPlugin = selectionPlugin;
		this.selectionTree = selectionTree;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		
		TreeItem[] selectedItems = selectionTree.getTree().getSelection();
		
		if ( selectedItems.length > 0) {
		
			TreeItem selectedItem = selectedItems[0];
			
			// Reselecting the already-current item does nothing, so the plugin is not notified
			// twice for the same node.
			if ((selectedItem != null)  && (selectedItem != selectionTree.getCurrentTreeItem())) {
				selectionTree.setCurrentTreeItem(selectedItem);
				MainWindowPeer.getInstance().setCursorToWait();
				associatedSelectionPlugin.onNodeSelection((SelectionTreeData) selectionTree.getCurrentTreeItem().getData("SELECTION_TREE_DATA"));
				MainWindowPeer.getInstance().setCursorToDefault();
			}
		}
		
	}
	
}
