package fr.telnezo.ics.client.view.pluginpeer.selection.menu;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionTree;

import java.util.ArrayList;
import java.util.List;

/**
 * The right-click menu of a selection tree: the actions that apply to the entry clicked. The
 * toolkit peer shows the items; hiding the menu tells the tree it is closed.
 */
public abstract class SelectionTreePopupMenu {

	private final SelectionTree selectionTree;

	private final List<SelectionTreeMenuItem> menuItems = new ArrayList<SelectionTreeMenuItem>();

	public SelectionTreePopupMenu(SelectionTree selectionTree) {
		this.selectionTree = selectionTree;
	}

	public SelectionTree getSelectionTree() {
		return selectionTree;
	}

	/**
	 * Adds the items of the actions that apply to the entry.
	 * @param selectionTreeData the entry clicked
	 * @param inFavourites whether the entry is one of the favourites
	 */
	public void addContextualMenuItems(SelectionTreeData selectionTreeData, boolean inFavourites) {
		if (selectionTreeData.isXBUfile()) {
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.LOAD_XBU_FILE_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.APPEND_XBU_FILE_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.DELETE_XBU_FILE_ACTION);
		} else if (selectionTreeData.isPALfile()) {
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.LOAD_PAL_FILE_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.APPEND_PAL_FILE_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.DELETE_PAL_FILE_ACTION);
		} else if (selectionTreeData.isClipboardParentNode()) {
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.PASTE_CLIPBOARD_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.CLEAR_CLIPBOARD_ACTION);
		} else if (selectionTreeData.isInClipboard()) {
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.ADD_TO_COMMAND_LIST_ACTION);
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.REMOVE_FROM_CLIPBOARD_ACTION);
		} else {
			if (selectionTreeData.isDraggable()) {
				addMenuItem(selectionTreeData, SelectionTreeMenuItem.ADD_TO_COMMAND_LIST_ACTION);
			}
			// the scans of a directory can be edited and deleted
			if (selectionTreeData instanceof ScanSelectionTreeData && ((ScanSelectionTreeData) selectionTreeData).getDirectoryName() != null) {
				addMenuItem(selectionTreeData, SelectionTreeMenuItem.EDIT_SCAN_ACTION);
				addMenuItem(selectionTreeData, SelectionTreeMenuItem.DELETE_SCAN_ACTION);
			}
			if (!selectionTreeData.isSettings() && selectionTreeData.getText() != null
					&& MainWindow.getInstance().getSettingsSelectionPlugin().hasSettingsPluginFor(selectionTreeData.getText())) {
				addMenuItem(selectionTreeData, SelectionTreeMenuItem.GO_TO_SETTINGS_ACTION);
			}
			if (selectionTreeData.hasSpy() && selectionTreeData.getSpyKeys() != null) {
				for (String spyKey : selectionTreeData.getSpyKeys()) {
					menuItems.add(getMenuItemForSpy(this, selectionTreeData, spyKey));
				}
			} else if (selectionTreeData.hasSpy()) {
				// no spy plugin: the automatic spy of its properties, under the entry's own text
				menuItems.add(getMenuItemForSpy(this, selectionTreeData, null));
			}
		}
		if (inFavourites) {
			addMenuItem(selectionTreeData, SelectionTreeMenuItem.REMOVE_FROM_FAVOURITES_ACTION);
		}
	}

	/**
	 * Adds the item reconnecting the driver of the entry.
	 */
	public void addReconnectMenuItem(SelectionTreeData selectionTreeData) {
		addMenuItem(selectionTreeData, SelectionTreeMenuItem.RECONNECT_DRIVER_ACTION);
	}

	private void addMenuItem(SelectionTreeData selectionTreeData, int menuItemAction) {
		menuItems.add(getMenuItem(this, selectionTreeData, menuItemAction));
	}

	/**
	 * Removes every item.
	 */
	public void clear() {
		for (SelectionTreeMenuItem menuItem : menuItems) {
			menuItem.delete();
		}
		menuItems.clear();
	}

	public boolean isEmpty() {
		return menuItems.isEmpty();
	}

	/**
	 * The items go with the menu; the tree forgets it.
	 */
	public void hidePopupMenu() {
		menuItems.clear();
		selectionTree.onPopupMenuClose();
	}

	/**
	 * Builds the menu; it must run before items are added.
	 */
	public abstract void init();

	/**
	 * Shows the menu at the position, relative to the tree's parent.
	 */
	public abstract void showPopupMenu(int x, int y);

	protected abstract void refresh();

	protected abstract SelectionTreeMenuItem getMenuItem(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, int menuItemAction);

	protected abstract SelectionTreeMenuItem getMenuItemForSpy(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, String spyViewKey);
}
