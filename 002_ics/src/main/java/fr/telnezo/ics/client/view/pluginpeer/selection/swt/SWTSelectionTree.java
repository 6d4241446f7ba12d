/*
 * Builds an SWT single-selection tree from the selection plugin's item hierarchy and tracks which
 * item is current. init creates the tree depth-first from the plugin's root. It then lets the
 * subclass attach its selection listener and adds an Enter-key handler that toggles expansion.
 * Each item carries its SelectionTreeData under the key "SELECTION_TREE_DATA" and, unless created
 * with addToAllTreeItemsMap false, is indexed by that data's text in allTreeItems for selectNode,
 * getTreeItem and nodeExists. The current item can be left disposed by clear, so readers check
 * isDisposed before using it.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.plugin.selection.AbstractTreeItem;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionTree;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public abstract class SWTSelectionTree extends SelectionTree {

	protected Tree tree;
	protected TreeItem rootItem; 
	/**
	 * Last item chosen through the listener, selectNode or setSelection; after clear it still
	 * refers to a disposed item until replaced.
	 */
	private TreeItem currentTreeItem;
	/**
	 * Keyed by SelectionTreeData.getText() only, not the displayed text with the channel text
	 * appended; a later item with the same text replaces the earlier entry.
	 */
	protected Map<String,TreeItem> allTreeItems =	new HashMap<String,TreeItem>();
	protected Composite parentComposite;
 
	public void init(PContainer parentContainer, SelectionPlugin selectionPlugin) {

		super.init(parentContainer, selectionPlugin);
		
		// The container must be an SWTPContainer, otherwise this cast throws ClassCastException.
		parentComposite =  ((SWTPContainer)parentContainer).getComposite();
		tree = SWTWidgetFactory.getInstance().createTree(parentComposite, SWT.SINGLE);
		tree.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// buildTree and the listener both work on tree, so they run only after it is created
		// above.
		buildTree();
		initSelectionListener();
		  
		tree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Either Enter key acts on the tracked current item rather than the raw widget
				// selection; null, disposed or data-less items are ignored.
				if ((e.keyCode == SWT.CR) || (e.keyCode == SWT.KEYPAD_CR) ) {
					TreeItem item = getCurrentTreeItem();
					if (item != null && !item.isDisposed()) {
						SelectionTreeData selectionTreeData = (SelectionTreeData)item.getData("SELECTION_TREE_DATA");
						if (selectionTreeData != null) {
							onTreeItemSelection(item,selectionTreeData);
						}
					}
				}
			};
		});

						
	}

	protected final void buildTree() {
		// Builds from the plugin's root, then expands the first top-level item so its children are
		// visible.
		recursiveTreeBuilder(selectionPlugin.getAbstractRootTreeItem(),null);
		if (tree.getItem(0) != null) {
			tree.getItem(0).setExpanded(true);
		}			
	}
	
	protected abstract void initSelectionListener();
	
	
	public void setSelection() {
		// Falls back to the topmost visible item when nothing live is current, then always reports
		// the current item's data to the plugin if one exists.
		if ((currentTreeItem == null) || (currentTreeItem.isDisposed())) {
			currentTreeItem = tree.getTopItem();
			if (currentTreeItem != null) {
				tree.setSelection(currentTreeItem);
			}
		}
		if (currentTreeItem != null) {
			selectionPlugin.onNodeSelection((SelectionTreeData) currentTreeItem.getData("SELECTION_TREE_DATA"));
		}
		
	}


	/**
	 * Depth-first: creates this node's item, then recurses into each child in iterator order with
	 * that item as parent. A null parent marks the root, which is attached directly to the tree
	 * and stored in rootItem.
	 */
	public void recursiveTreeBuilder(AbstractTreeItem currentAbstractTreeItem,TreeItem parentTreeItem) {	
		TreeItem currentItem;
		if (parentTreeItem == null) {
			currentItem = createTreeItem(tree,currentAbstractTreeItem.getSelectionTreeData());
			rootItem = currentItem;
		} else {	 	
			currentItem = createTreeItem(parentTreeItem,currentAbstractTreeItem.getSelectionTreeData());	
		}

		Iterator<AbstractTreeItem> it;
		it = currentAbstractTreeItem.getChildren().iterator();
		while (it.hasNext()) {
			recursiveTreeBuilder(it.next(),currentItem);
		}	
	}
	

	protected TreeItem createTreeItem(TreeItem parentTree,SelectionTreeData selectionTreeData) {
		// Appends the child at the end of the parent's items and always registers it in
		// allTreeItems.
		TreeItem treeItem = SWTWidgetFactory.getInstance().createTreeItem(parentTree,SWT.NONE);
		setTreeItemData(treeItem, selectionTreeData,false,true);
		return treeItem;
		
	}
	
	protected TreeItem createTreeItemWithIndex(TreeItem parentTree,SelectionTreeData selectionTreeData,int index,boolean addToAllTreeItemsMap) {
		// Inserts at the given position among the parent's children. With addToAllTreeItemsMap
		// false the item is shown but cannot be found by selectNode, getTreeItem or nodeExists.
		TreeItem treeItem = SWTWidgetFactory.getInstance().createTreeItem(parentTree,SWT.NONE,index);
		setTreeItemData(treeItem, selectionTreeData,false,addToAllTreeItemsMap);
		return treeItem;
		
	}
	
	private TreeItem createTreeItem(Tree parentTree,SelectionTreeData selectionTreeData) {
		TreeItem treeItem = SWTWidgetFactory.getInstance().createTreeItem(parentTree,SWT.NONE);
		setTreeItemData(treeItem, selectionTreeData,true,true);
		// Replaces the image just set by setTreeItemData, so the root always shows the ROOT image.
		treeItem.setImage(SWTImageFactory.getImage(ImageFactory.ROOT));
		
		return treeItem;
		
	}

	
	
	protected void setTreeItemData(TreeItem treeItem, SelectionTreeData selectionTreeData,boolean isRoot,boolean addToAllTreeItemsMap) {
		treeItem.setData("SELECTION_TREE_DATA",selectionTreeData);
		String bonus = "";
		// Displayed text is the data text followed by the channel text. For example, text "A" with
		// channel text "B" shows "AB", while the map key stays "A".
		treeItem.setText(selectionTreeData.getText() + selectionTreeData.getChannelText() + bonus);
		treeItem.setImage(SWTImageFactory.getTreeItemImage(selectionTreeData.getImageKey()));
		if (addToAllTreeItemsMap) {
			addTreeItemInMap(selectionTreeData.getText(),treeItem);
		}
	}
	

	public Tree getTree() {
		return tree;
	}


	public TreeItem getCurrentTreeItem() {
		return currentTreeItem;
	}
	
	public void setCurrentTreeItem(TreeItem currentTreeItem) {
		this.currentTreeItem = currentTreeItem;
	}

	public final void selectNode(String identifier) {
		
		// Looks up by data text. Unknown identifiers leave both the selection and the current item
		// unchanged.
		if (allTreeItems.get(identifier) != null) {	
			TreeItem selectedItem = allTreeItems.get(identifier);
			if (selectedItem != null) {
				tree.setSelection(new TreeItem[] {selectedItem});
				// Updates the current item directly from the widget selection; the plugin's
				// onNodeSelection is not called here.
				tree.forceFocus();
				
				if (tree.getSelection().length > 0) {
					setCurrentTreeItem(tree.getSelection()[0]);
				}
			}
		}

	}

	@Override
	public void savePreviousSelectedNodeText() {
		if ((currentTreeItem != null) && (!currentTreeItem.isDisposed())) {
			// Keeps the earlier saved value when no live item is current.
			previousSelectedNodeText = currentTreeItem.getText();
		}
	}
	
	
	
	@Override
	public void clear() {
		allTreeItems.clear();
		// removeAll disposes every item, which is why other methods check isDisposed on
		// currentTreeItem.
		tree.removeAll();
	}
	
	
	public TreeItem getTreeItem(String identifier) {
		return allTreeItems.get(identifier);
	}
	
	
	public boolean nodeExists(String identifier) {
		return allTreeItems.keySet().contains(identifier);
	}

	public void addTreeItemInMap(String itemText, TreeItem item) {
		allTreeItems.put(itemText,item);
	}
	

	@Override
	public String getCurrentSelectionText() {
		if ((currentTreeItem != null) && (!currentTreeItem.isDisposed())) {
			return currentTreeItem.getText();
		} else {
			// Placeholder text returned when no live item is current.
			return "NONE";
		}
	}
 
	
	
	@Override
	public void onMagnify() {
		SWTMagnifier.getInstance().magnifyControl(tree);
	}
	
	public void onTreeItemSelection(TreeItem treeItem, SelectionTreeData selectionTreeData) {
		// Toggles expansion only for items with children; leaf items are left unchanged.
		if (treeItem.getItemCount() > 0) {
			treeItem.setExpanded(!treeItem.getExpanded()) ;
		} else {
			if (treeItem.getItemCount() > 0) {
				treeItem.setExpanded(!treeItem.getExpanded());				
			}
		}
	}
	
	@Override
	public void setFocus() {
		tree.setFocus();
	}
	
}
