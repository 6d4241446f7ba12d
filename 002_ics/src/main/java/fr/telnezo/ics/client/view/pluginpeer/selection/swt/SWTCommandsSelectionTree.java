/*
 * Builds and updates the SWT tree of the commands selection plugin, getting node data from the
 * CommandsSelectionPlugin and making tree items for it. Command nodes, scans, XBU and PAL file
 * folders, favourites and the clipboard each have methods to create or show them and to remove or
 * hide them. The plugin creates most node data on first request, and the tree adds an item only
 * when no node with that text exists. Removals dispose items, then sweep disposed entries out of
 * allTreeItems so lookups by text match the live widgets. init must run before any other call,
 * since it casts the plugin and registers the listeners; clear resets the cached scans, favourites
 * and clipboard items.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.plugin.selection.BreakIfSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ForLoopSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.IfSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.pluginpeer.selection.dnd.swt.SWTTreeDragSourceHandler;
import fr.telnezo.ics.client.view.pluginpeer.selection.dnd.swt.SWTTreeItemDropTarget;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.swt.SWTSelectionTreePopupMenu;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

/**
 * SWT tree of the commands selection plugin: the controllers with commands, the command nodes
 * (for loop, if, break if, fix, clear, set zero, set, variable), the scans, the XBU and PAL files,
 * the favourites and the clipboard. Items are dragged to the command zone; boxes and items are
 * dropped on the favourites and clipboard nodes.
 */
public class SWTCommandsSelectionTree extends SWTSelectionTree {

	/**
	 * The same object as the inherited selectionPlugin, cast once in init so the commands-only
	 * methods can be called without casting each time.
	 */
	private CommandsSelectionPlugin commandsSelectionPlugin;

	/**
	 * Cached parent items, so children can be added without a lookup by text; they stay null until
	 * created and are set back to null by clear, and the favourites and clipboard methods check
	 * for null or disposed before use.
	 */
	private TreeItem scansRootItem;
	private TreeItem favouritesItem;
	private TreeItem clipboardItem;

	private SWTTreeDragSourceHandler treeDragSourceHandler;
	private SWTTreeItemDropTarget treeItemDropTarget;

	@Override
	public void init(PContainer parentContainer, SelectionPlugin selectionPlugin) {
		// Runs first, before anything below reads tree or selectionPlugin.
		super.init(parentContainer, selectionPlugin);
		commandsSelectionPlugin = (CommandsSelectionPlugin) selectionPlugin;

		// One handler object serves as mouse, mouse-move and mouse-track listener on the whole
		// tree.
		treeDragSourceHandler = new SWTTreeDragSourceHandler(tree);
		tree.addMouseListener(treeDragSourceHandler);
		tree.addMouseMoveListener(treeDragSourceHandler);
		tree.addMouseTrackListener(treeDragSourceHandler);
		// The drop target is given this tree object so it can call back into it.
		treeItemDropTarget = new SWTTreeItemDropTarget(new SWTPContainer(tree), this);

		// a double click on a command adds its box at the end of the zone
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent event) {
				// The item under the pointer, or null when the click is on empty space.
				TreeItem item = tree.getItem(new org.eclipse.swt.graphics.Point(event.x, event.y));
				if (item != null) {
					SelectionTreeData selectionTreeData = (SelectionTreeData) item.getData(SELECTION_TREE_DATA);
					// Only draggable leaves qualify: folder nodes from createFolderData are not
					// draggable, and any item with children, such as a scans group, is skipped.
					if (selectionTreeData != null && selectionTreeData.isDraggable() && item.getItemCount() == 0) {
						addToCommandList(selectionTreeData);
					}
				}
			}
		});

		tree.addListener(SWT.MenuDetect, new Listener() {
			public void handleEvent(Event event) {
				// The menu is built for the first selected item, not the item under the pointer;
				// nothing shows when nothing is selected or the item has no data.
				if (tree.getSelectionCount() > 0) {
					TreeItem treeItem = tree.getSelection()[0];
					SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData(SELECTION_TREE_DATA);
					if (selectionTreeData == null) {
						return;
					}
					// Tells the menu whether the entry sits directly under favourites; the null
					// and disposed checks cover a tree whose favourites node was never made or was
					// cleared.
					boolean inFavourites = favouritesItem != null && !favouritesItem.isDisposed() && treeItem.getParentItem() == favouritesItem;
					// A new menu is built on each request, so its entries always match the current
					// item.
					popupMenu = new SWTSelectionTreePopupMenu(parentComposite, SWTCommandsSelectionTree.this);
					popupMenu.init();
					popupMenu.addContextualMenuItems(selectionTreeData, inFavourites);
					if (!popupMenu.isEmpty()) {
						// The menu opens 30 pixels right of and 15 pixels below the top-left
						// corner of the item's bounds.
						popupMenu.showPopupMenu(treeItem.getBounds().x + 30, treeItem.getBounds().y + 15);
					}
				}
			}
		});
	}

	@Override
	protected void initSelectionListener() {
		// An item with no data is still recorded as current, but only items with data are passed
		// to the plugin.
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				TreeItem treeItem = (TreeItem) event.item;
				if (treeItem == null) {
					return;
				}
				setCurrentTreeItem(treeItem);
				SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData(SELECTION_TREE_DATA);
				if (selectionTreeData != null) {
					selectionPlugin.onNodeSelection(selectionTreeData);
				}
			}
		});
	}

	/**
	 * A node that stands for a group of items, with no command of its own.
	 */
	private static SelectionTreeData createFolderData(String text, String imageKey) {
		SelectionTreeData selectionTreeData = new SelectionTreeData();
		selectionTreeData.setText(text);
		selectionTreeData.setImageKey(imageKey);
		// Not draggable, so the double-click handler never adds a folder to the zone.
		selectionTreeData.setDraggable(false);
		return selectionTreeData;
	}

	/**
	 * Removes a node, its children and their keys.
	 */
	private void removeNode(String key) {
		// The key is the node text; an unknown key gives no item and nothing is disposed.
		TreeItem item = getTreeItem(key);
		if (item != null && !item.isDisposed()) {
			item.dispose();
		}
		// Disposing an item also disposes its children, whose entries are keyed separately, so the
		// whole map is swept rather than just this key; otherwise entries for the removed items
		// would stay in allTreeItems.
		forgetDisposedItems();
	}

	private void forgetDisposedItems() {
		Iterator<Map.Entry<String, TreeItem>> it = allTreeItems.entrySet().iterator();
		// Entries are removed through the iterator so the map is not changed behind the loop.
		while (it.hasNext()) {
			if (it.next().getValue().isDisposed()) {
				it.remove();
			}
		}
	}

	private void addNode(SelectionTreeData selectionTreeData) {
		// One node per text: calling a create method twice leaves a single item under the root.
		if (selectionTreeData != null && !nodeExists(selectionTreeData.getText())) {
			createTreeItem(rootItem, selectionTreeData);
		}
	}

	/******** COMMAND NODES ********************/

	public void createForLoopNode() {
		// The plugin's data is made on the first call and reused after; for example, after
		// deleteForLoopNode a new call finds the data still there and only adds the item again,
		// since the removal freed its text.
		if (commandsSelectionPlugin.getForLoopSelectionTreeData() == null) {
			commandsSelectionPlugin.createForLoopNode();
		}
		addNode(commandsSelectionPlugin.getForLoopSelectionTreeData());
	}

	public void deleteForLoopNode() {
		if (commandsSelectionPlugin.getForLoopSelectionTreeData() != null) {
			// Only the tree item goes; the plugin keeps its data.
			removeNode(commandsSelectionPlugin.getForLoopSelectionTreeData().getText());
		}
	}

	public void createIfNode() {
		if (commandsSelectionPlugin.getIfSelectionTreeData() == null) {
			commandsSelectionPlugin.createIfNode();
		}
		addNode(commandsSelectionPlugin.getIfSelectionTreeData());
	}

	public void createBreakIfNode() {
		if (commandsSelectionPlugin.getBreakIfSelectionTreeData() == null) {
			commandsSelectionPlugin.createBreakIfNode();
		}
		addNode(commandsSelectionPlugin.getBreakIfSelectionTreeData());
	}

	public void createFixNode() {
		if (commandsSelectionPlugin.getFixSelectionTreeData() == null) {
			commandsSelectionPlugin.createFixNode();
		}
		addNode(commandsSelectionPlugin.getFixSelectionTreeData());
	}

	public void createClearNode() {
		if (commandsSelectionPlugin.getClearSelectionTreeData() == null) {
			commandsSelectionPlugin.createClearNode();
		}
		addNode(commandsSelectionPlugin.getClearSelectionTreeData());
	}

	public void createSetZeroNode() {
		if (commandsSelectionPlugin.getSetZeroSelectionTreeData() == null) {
			commandsSelectionPlugin.createSetZeroNode();
		}
		addNode(commandsSelectionPlugin.getSetZeroSelectionTreeData());
	}

	public void createSetNode() {
		if (commandsSelectionPlugin.getSetSelectionTreeData() == null) {
			commandsSelectionPlugin.createSetNode();
		}
		addNode(commandsSelectionPlugin.getSetSelectionTreeData());
	}

	public void createVariableNode() {
		if (commandsSelectionPlugin.getVariableSelectionTreeData() == null) {
			commandsSelectionPlugin.createVariableNode();
		}
		addNode(commandsSelectionPlugin.getVariableSelectionTreeData());
	}

	/******** SCANS ********************/

	/**
	 * The node of the scans, emptied when it is there already (the scans are listed again); the
	 * scans of the user go directly under it.
	 */
	public void createScansRoot() {
		// The first call makes the folder; later calls keep the item, and so its place in the
		// tree, and dispose only its children.
		if (!nodeExists(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT)) {
			scansRootItem = createTreeItem(rootItem, createFolderData(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT, "scans"));
		} else {
			scansRootItem = getTreeItem(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT);
			for (TreeItem item : scansRootItem.getItems()) {
				item.dispose();
			}
			// Drops the keys of the disposed scans so the same texts can be added again.
			forgetDisposedItems();
		}
	}

	/**
	 * A node of the scans root grouping the scans of one directory.
	 */
	public TreeItem createSubScan(String text) {
		// Needs createScansRoot first: with scansRootItem null, getItemCount throws. The group is
		// appended as the last child.
		return createTreeItemWithIndex(scansRootItem, createFolderData(text, "scans"), scansRootItem.getItemCount(), false);
	}

	/**
	 * @param parent the group of the scan, or null for the scans root
	 */
	public void addScan(ScanSelectionTreeData scanSelectionTreeData, TreeItem parent) {
		// A null parent puts the scan straight under the scans root.
		createTreeItem(parent == null ? scansRootItem : parent, scanSelectionTreeData);
	}

	public void hideUserScans() {
		removeNode(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT);
		// Set to null so no later call adds to the disposed item.
		scansRootItem = null;
	}

	/******** XBU AND PAL FILES ********************/

	/**
	 * Files of the parent key go directly under the node, those of other keys under a node of
	 * their directory.
	 */
	private void showFiles(String parentText, String parentLabel, Map<String, List<SelectionTreeData>> files) {
		// The item is keyed by parentText but shows parentLabel, so the hide methods find it by
		// the constant text whatever its label.
		TreeItem parentItem = createTreeItem(rootItem, createFolderData(parentText, "folder"));
		parentItem.setText(parentLabel);
		// A null map leaves an empty folder in the tree.
		if (files == null) {
			return;
		}
		for (Map.Entry<String, List<SelectionTreeData>> entry : files.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			TreeItem directoryItem = parentItem;
			// For example, with parentText "X" and keys "X" and "d1", the files of "X" go straight
			// under the folder and those of "d1" under a new "d1" folder appended at the end; a
			// directory with an empty list still gets its folder.
			if (!entry.getKey().equals(parentText)) {
				directoryItem = createTreeItemWithIndex(parentItem, createFolderData(entry.getKey(), "folder"), parentItem.getItemCount(), false);
			}
			for (SelectionTreeData selectionTreeData : entry.getValue()) {
				createTreeItem(directoryItem, selectionTreeData);
			}
		}
	}

	public void showXBUFiles() {
		showFiles(CommandsSelectionPlugin.XBU_PARENT_TEXT, commandsSelectionPlugin.getXBUParentItemText(), commandsSelectionPlugin.getXBUFiles());
	}

	public void hideXBUFiles() {
		removeNode(CommandsSelectionPlugin.XBU_PARENT_TEXT);
	}

	public void showPALFiles() {
		showFiles(CommandsSelectionPlugin.PAL_PARENT_TEXT, commandsSelectionPlugin.getPALParentItemText(), commandsSelectionPlugin.getPALFiles());
	}

	public void hidePALFiles() {
		removeNode(CommandsSelectionPlugin.PAL_PARENT_TEXT);
	}

	/******** FAVOURITES ********************/

	/**
	 * The favourites node, with the favourites of the user.
	 */
	public void initFavouritesNode() {
		// The plugin creates the favourites data on first use, as with the command nodes.
		SelectionTreeData favouritesData = commandsSelectionPlugin.getFavouritesSelectionTreeData();
		if (favouritesData == null) {
			commandsSelectionPlugin.createFavouritesNode();
			favouritesData = commandsSelectionPlugin.getFavouritesSelectionTreeData();
		}
		// Returns when the node is already in the tree, so saved favourites are not loaded twice.
		if (favouritesData == null || nodeExists(favouritesData.getText())) {
			return;
		}
		favouritesItem = createTreeItem(rootItem, favouritesData);
		// Favourites are saved as texts; each is turned back into its data by the plugin, texts
		// without data are skipped, and the rest are appended in saved order.
		List<String> favourites = commandsSelectionPlugin.loadFavourites();
		if (favourites != null) {
			for (String favourite : favourites) {
				SelectionTreeData selectionTreeData = commandsSelectionPlugin.getSelectionTreeData(favourite);
				if (selectionTreeData != null) {
					createTreeItemWithIndex(favouritesItem, selectionTreeData, favouritesItem.getItemCount(), false);
				}
			}
		}
	}

	/**
	 * Needs favouritesItem set. Returns the texts in display order, the form saveFavourites
	 * receives and loadFavourites returns.
	 */
	private List<String> getFavourites() {
		List<String> favourites = new ArrayList<String>();
		for (TreeItem item : favouritesItem.getItems()) {
			favourites.add(((SelectionTreeData) item.getData(SELECTION_TREE_DATA)).getText());
		}
		return favourites;
	}

	/**
	 * Adds the dragged item to the favourites, once.
	 * @param index the place among the favourites, -1 for the end
	 * @param save whether the favourites of the user are saved
	 */
	public void addNewFavourite(DraggedData draggedData, int index, boolean save) {
		SelectionTreeData selectionTreeData = draggedData.getSelectionTreeData();
		// Refused: no favourites node, no data, a drag not from the tree (such as a box), a
		// clipboard entry, or a text already among the favourites.
		if (favouritesItem == null || favouritesItem.isDisposed() || selectionTreeData == null || !draggedData.isFromSelectionTree()
				|| selectionTreeData.isInClipboard() || getFavourites().contains(selectionTreeData.getText())) {
			return;
		}
		// Any negative index appends at the end.
		createTreeItemWithIndex(favouritesItem, selectionTreeData, index < 0 ? favouritesItem.getItemCount() : index, false);
		favouritesItem.setExpanded(true);
		if (save) {
			// The whole list is saved after the insert, in tree order.
			commandsSelectionPlugin.saveFavourites(getFavourites());
		}
	}

	public void removeFavourite(String text, boolean save) {
		if (favouritesItem == null || favouritesItem.isDisposed()) {
			return;
		}
		// Only the first child with the text is removed; when save is true the list is saved even
		// if nothing matched.
		for (TreeItem item : favouritesItem.getItems()) {
			if (((SelectionTreeData) item.getData(SELECTION_TREE_DATA)).getText().equals(text)) {
				item.dispose();
				break;
			}
		}
		if (save) {
			commandsSelectionPlugin.saveFavourites(getFavourites());
		}
	}

	/******** CLIPBOARD ********************/

	public void createClipboardNode() {
		SelectionTreeData clipboardData = commandsSelectionPlugin.getClipboardSelectionTreeData();
		if (clipboardData == null) {
			commandsSelectionPlugin.createClipboardNode();
			clipboardData = commandsSelectionPlugin.getClipboardSelectionTreeData();
		}
		if (clipboardData != null && !nodeExists(clipboardData.getText())) {
			// Set draggable each time the node is added, unlike the folder nodes, which are not.
			clipboardData.setDraggable(true);
			clipboardItem = createTreeItem(rootItem, clipboardData);
		}
	}

	/**
	 * The entry of the clipboard standing for a box: a copy of the entry the box was made from,
	 * holding what the box holds.
	 */
	private static SelectionTreeData createClipboardData(SourceCommandBoxInfo sourceCommandBoxInfo) {
		SelectionTreeData source = sourceCommandBoxInfo.getSelectionTreeData();
		SelectionTreeData selectionTreeData;
		// The concrete type of the box's source entry picks the copy constructor, so the clipboard
		// entry keeps that type; any other type falls back to a plain SelectionTreeData copy.
		if (source instanceof ForLoopSelectionTreeData) {
			selectionTreeData = new ForLoopSelectionTreeData((ForLoopSelectionTreeData) source, sourceCommandBoxInfo);
		} else if (source instanceof IfSelectionTreeData) {
			selectionTreeData = new IfSelectionTreeData((IfSelectionTreeData) source, sourceCommandBoxInfo);
		} else if (source instanceof BreakIfSelectionTreeData) {
			selectionTreeData = new BreakIfSelectionTreeData((BreakIfSelectionTreeData) source, sourceCommandBoxInfo);
		} else if (source instanceof GenericSelectionTreeData) {
			selectionTreeData = new GenericSelectionTreeData((GenericSelectionTreeData) source, sourceCommandBoxInfo);
		} else if (source instanceof ScanSelectionTreeData) {
			selectionTreeData = new ScanSelectionTreeData((ScanSelectionTreeData) source, sourceCommandBoxInfo);
		} else {
			selectionTreeData = new SelectionTreeData(source, sourceCommandBoxInfo);
		}
		// Marked as in the clipboard so addToClipboard and addNewFavourite refuse it later, and
		// made draggable so it can be dragged out again.
		selectionTreeData.setInClipboard(true);
		selectionTreeData.setDraggable(true);
		return selectionTreeData;
	}

	public void addToClipboard(DraggedData draggedData) {
		addToClipboard(draggedData, -1);
	}

	/**
	 * Adds a box, or an item of the tree, to the clipboard.
	 * @param index the place in the clipboard, -1 for the end
	 */
	public void addToClipboard(DraggedData draggedData, int index) {
		if (clipboardItem == null || clipboardItem.isDisposed()) {
			return;
		}
		SourceCommandBoxInfo sourceCommandBoxInfo = draggedData.getSourceCommandBoxInfo();
		SelectionTreeData selectionTreeData;
		// A command box carries box info and becomes a typed copy holding what the box holds; a
		// tree item without box info becomes a plain copy; the clipboard node itself and anything
		// else are ignored.
		if (sourceCommandBoxInfo != null) {
			selectionTreeData = createClipboardData(sourceCommandBoxInfo);
		} else if (draggedData.isFromSelectionTree() && draggedData.getSelectionTreeData() != null
				&& !draggedData.getSelectionTreeData().isClipboardParentNode()) {
			if (draggedData.getSelectionTreeData().isInClipboard()) {
				// already in the clipboard
				return;
			}
			// Copied with null box info, as a plain SelectionTreeData even when the dragged entry
			// is a subtype.
			selectionTreeData = new SelectionTreeData(draggedData.getSelectionTreeData(), null);
			selectionTreeData.setInClipboard(true);
		} else {
			return;
		}
		addClipboardItem(selectionTreeData, index);
	}

	private void addClipboardItem(SelectionTreeData selectionTreeData, int index) {
		// The index is clamped: with 3 entries, -1 or 7 gives 3, the end, while 1 inserts as the
		// second entry.
		createTreeItemWithIndex(clipboardItem, selectionTreeData, index < 0 || index > clipboardItem.getItemCount() ? clipboardItem.getItemCount() : index, false);
		clipboardItem.setExpanded(true);
	}

	public void removeFromClipboard(TreeItem treeItem) {
		// Only direct children of the clipboard node are removed; any other item is left alone.
		if (treeItem.getParentItem() == clipboardItem) {
			treeItem.dispose();
		}
	}

	/**
	 * @return the entries of the clipboard, in their order
	 */
	public List<SelectionTreeData> getClipboardContent() {
		// Empty when there is no clipboard node; the list holds the entries' data objects
		// themselves.
		List<SelectionTreeData> content = new ArrayList<SelectionTreeData>();
		if (clipboardItem != null && !clipboardItem.isDisposed()) {
			for (TreeItem item : clipboardItem.getItems()) {
				content.add((SelectionTreeData) item.getData(SELECTION_TREE_DATA));
			}
		}
		return content;
	}

	public void clearClipboard() {
		if (clipboardItem != null && !clipboardItem.isDisposed()) {
			// Disposes only the entries; the clipboard node stays.
			for (TreeItem item : clipboardItem.getItems()) {
				item.dispose();
			}
		}
	}

	/**
	 * Puts entries saved from an earlier clipboard node in the current one.
	 */
	public void restoreClipboard(List<SelectionTreeData> content) {
		if (clipboardItem == null || clipboardItem.isDisposed()) {
			return;
		}
		// content must not be null; each entry is appended in order, with no check for duplicates.
		for (SelectionTreeData selectionTreeData : content) {
			addClipboardItem(selectionTreeData, -1);
		}
	}

	/******** COUNT REPEATER ********************/

	/**
	 * A count repeater went at the beginning of the zone: its entry becomes the selected one, so
	 * its plugin shows.
	 */
	public void onCountRepeaterInsertionAtBeginning(SelectionTreeData selectionTreeData) {
		// Only when a node with that text exists; it is selected in the widget and also recorded
		// as current.
		if (selectionTreeData != null && nodeExists(selectionTreeData.getText())) {
			selectNode(selectionTreeData.getText());
			setCurrentTreeItem(getTreeItem(selectionTreeData.getText()));
		}
	}

	@Override
	public void clear() {
		super.clear();
		// After the superclass clear, the cached items are reset so the null checks treat scans,
		// favourites and clipboard as absent until they are created again.
		scansRootItem = null;
		favouritesItem = null;
		clipboardItem = null;
	}

}
