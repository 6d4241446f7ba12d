/*
 * Builds the text of one popup-menu entry for a selection tree node and runs that entry's action
 * when it is clicked. The label is a prefix, then a word from the entry, then a suffix. All three
 * depend on an integer action code fixed by the constructor, and the prefix and suffix strings are
 * read from ConfigManager once, when the class loads. onMenuItemClick sets the wait cursor, hides
 * the popup, dispatches on the same action code to a local helper or a singleton manager, then
 * restores the default cursor. Subclasses supply deletion, favourite removal and clipboard
 * removal.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.menu;

import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandZone;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.clipboard.ClipboardManager;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

/*
 MenuItem containing its text and the selection tree entry it depends on
 For editor scans, opens a new editor tab with the scan content.
 When a menuItem is chosen, hides the popup menu and does the required action on the selected entry
 */
public abstract class SelectionTreeMenuItem {

	/**
	 * Action codes used as switch keys in getMenuItemPrefix, getMenuItemSuffix and
	 * onMenuItemClick; each value must stay distinct or two actions would share labels and
	 * behaviour.
	 */
	public static final int GO_TO_SETTINGS_ACTION = 0;
	public static final int ADD_TO_COMMAND_LIST_ACTION = 1;
	public static final int ADD_TO_SPY_ACTION = 2;
	public static final int DELETE_SCAN_ACTION = 3;
	public static final int EDIT_SCAN_ACTION = 4;
	public static final int REMOVE_FROM_FAVOURITES_ACTION = 5;
	public static final int REMOVE_FROM_CLIPBOARD_ACTION = 6;
	public static final int PASTE_CLIPBOARD_ACTION = 7;
	public static final int CLEAR_CLIPBOARD_ACTION = 8;
	public static final int LOAD_XBU_FILE_ACTION = 9;
	public static final int APPEND_XBU_FILE_ACTION = 10;
	public static final int DELETE_XBU_FILE_ACTION = 11;
	public static final int RECONNECT_DRIVER_ACTION = 12;
	public static final int LOAD_PAL_FILE_ACTION = 13;
	public static final int APPEND_PAL_FILE_ACTION = 14;
	public static final int DELETE_PAL_FILE_ACTION = 15;
	
	/**
	 * Each prefix ends with a space and each suffix starts with one, so the label reads as
	 * separate words: with prefix P, entry text N and suffix S, the text is "P N S".
	 */
	private static String goToSettingsPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.goToSettingsPrefix") + " ";
	private static String goToSettingsSuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.goToSettingsSuffix");
	private static String addtoCommandListPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToCommandListPrefix") + " ";
	private static String addtoCommandListSuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToCommandListSuffix");
	private static String addtoSpyPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToSpyPrefix") + " ";
	private static String addtoSpySuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToSpySuffix");
	private static String deletePrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.deletePrefix") + " ";
	private static String editScanPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.editPrefix") + " ";
	private static String removeFromFavouritesPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.removeFromFavouritesPrefix") + " ";
	/**
	 * Unlike the other suffixes, this one and the clipboard suffix below also end with a trailing
	 * space, which stays at the end of the menu text.
	 */
	private static String removeFromFavouritesSuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.removeFromFavouritesSuffix") + " ";
	private static String removeFromClipboardPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.removeFromClipboardPrefix") + " ";
	private static String removeFromClipboardSuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.removeFromClipboardSuffix") + " ";
	private static String pasteClipboardPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.pasteClipboardPrefix") + " ";
	private static String pasteClipboardSuffix = " " + ConfigManager.getInstance().getString("selectionTreePopupMenuItem.pasteClipboardSuffix");
	private static String clearClipboardPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.clearClipboardPrefix") + " ";
	/**
	 * The load and append prefixes are also returned for the PAL load and append actions, so both
	 * file kinds show the same wording.
	 */
	private static String loadXBUFilePrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.loadXBUFilePrefix") + " ";
	private static String appendXBUFilePrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.appendXBUFilePrefix") + " ";
	private static String reconnectDriverPrefix = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.reconnectDriverPrefix") + " ";

	/** The parent */
	protected SelectionTreePopupMenu popupMenu;
	/** The action of the menuItem */
	private int menuItemAction = -1;
	/** The menuItem text*/
	protected String menuItemText;
	/** The SpyViewKey*/
	private String spyViewKey;
	/** The selection tree entry the menuItem acts on*/
	private SelectionTreeData selectionTreeData;

	/**
	 * Default MenuItemConstructor
	 * @param popupMenu The popupMenu containing the menuItem
	 * @param selectionTreeData The selectionTreeData containing label, icon and state
	 */
	public SelectionTreeMenuItem(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, int menuItemAction) {
		this.popupMenu = popupMenu;
		this.selectionTreeData = selectionTreeData;
		this.menuItemAction = menuItemAction;
		// menuItemAction is assigned on the line above because both label helpers switch on it;
		// while it is still -1 they fall to their default branch and return empty strings.
		this.menuItemText = getMenuItemPrefix() + selectionTreeData.getText() + getMenuItemSuffix();
	}

	/**
	 * MenuItemConstructor used for "send to spy" menuItems
	 * @param popupMenu The popupMenu containing the menuItem
	 * @param selectionTreeData The selectionTreeData containing label, icon and state
	 */
	public SelectionTreeMenuItem(SelectionTreePopupMenu popupMenu, SelectionTreeData selectionTreeData, String spyViewKey) {
		this.popupMenu = popupMenu;
		this.selectionTreeData = selectionTreeData;
		this.spyViewKey = spyViewKey;
		this.menuItemAction = ADD_TO_SPY_ACTION;
		// With no usable spy key (null or only whitespace), the label shows the entry's own text,
		// just as the other constructor does.
		if (spyViewKey == null || spyViewKey.trim().length() == 0) {
			this.menuItemText = getMenuItemPrefix() + selectionTreeData.getText() + getMenuItemSuffix();
		} else {
			// The displayed name comes from a config key built by appending "SpyKey" to the view
			// key; for a view key "k" the lookup is "kSpyKey".
			String cuteSpyKey = ConfigManager.getInstance().getString(spyViewKey + "SpyKey");
			this.menuItemText = getMenuItemPrefix() + cuteSpyKey + getMenuItemSuffix();
		}
	}

	/*
	 Returns the menuItem prefix
	 Used to create the menuItem text.
	 */
	protected String getMenuItemPrefix() {
		// An action code with no case here, such as the initial -1, gives an empty prefix.
		switch (this.menuItemAction) {
			case GO_TO_SETTINGS_ACTION:
				return goToSettingsPrefix;
			case ADD_TO_COMMAND_LIST_ACTION:
				return addtoCommandListPrefix;
			case ADD_TO_SPY_ACTION:
				return addtoSpyPrefix;
			case DELETE_SCAN_ACTION:
				return deletePrefix;
			case EDIT_SCAN_ACTION:
				return editScanPrefix;
			case REMOVE_FROM_FAVOURITES_ACTION:
				return removeFromFavouritesPrefix;
			case REMOVE_FROM_CLIPBOARD_ACTION:
				return removeFromClipboardPrefix;
			case PASTE_CLIPBOARD_ACTION:
				return pasteClipboardPrefix;
			case CLEAR_CLIPBOARD_ACTION:
				return clearClipboardPrefix;
			// Load and append share one prefix across XBU and PAL files. Both delete-file actions
			// reuse the scan delete prefix.
			case LOAD_XBU_FILE_ACTION:
			case LOAD_PAL_FILE_ACTION:
				return loadXBUFilePrefix;
			case APPEND_XBU_FILE_ACTION:
			case APPEND_PAL_FILE_ACTION:
				return appendXBUFilePrefix;
			case DELETE_XBU_FILE_ACTION:
			case DELETE_PAL_FILE_ACTION:
				return deletePrefix;
			case RECONNECT_DRIVER_ACTION:
				return reconnectDriverPrefix;
			default: 
				return "";
		}
	}

	/*
	 Returns the menuItem suffix
	 Used to create the menuItem text. Specify text after the selected node
	 */
	protected String getMenuItemSuffix() {
		// Only seven of the sixteen actions have a suffix. Delete, edit, the clipboard clear and
		// all file and driver actions end the label right after the entry text.
		switch (menuItemAction) {
			case GO_TO_SETTINGS_ACTION:
				return goToSettingsSuffix;
			case ADD_TO_COMMAND_LIST_ACTION:
				return addtoCommandListSuffix;
			case ADD_TO_SPY_ACTION: 
				return addtoSpySuffix;
			case DELETE_SCAN_ACTION:
			case EDIT_SCAN_ACTION:
				return "";
			case REMOVE_FROM_FAVOURITES_ACTION:
				return removeFromFavouritesSuffix;
			case REMOVE_FROM_CLIPBOARD_ACTION:
				return removeFromClipboardSuffix;
			case PASTE_CLIPBOARD_ACTION:
				return pasteClipboardSuffix;
			default: 
				return "";
		}
	}
	
	/**
	 * Handle the effect of clicking the menuItem
	 */
	protected void onMenuItemClick() {
		// The wait cursor is set before any dialog or file work and reset on the last line of this
		// method, after the switch.
		MainWindowPeer.getInstance().setCursorToWait();
		// Hide the popupMenu
		popupMenu.hidePopupMenu();
		// Handle the chosen action
		switch (menuItemAction) {
			case GO_TO_SETTINGS_ACTION:
				goToSettings();
				break;
			case ADD_TO_COMMAND_LIST_ACTION:
				addToCommandList();
				break;
			case ADD_TO_SPY_ACTION: 
				addToSpy();
				break;
			case DELETE_SCAN_ACTION: 
				deleteScan();
				break;
			case EDIT_SCAN_ACTION: 
				editScan();
				break;
			case REMOVE_FROM_FAVOURITES_ACTION: 
				removeFavourite(selectionTreeData.getText());
				break;
			case REMOVE_FROM_CLIPBOARD_ACTION:
				removeFromClipboard();
				break;
			case PASTE_CLIPBOARD_ACTION:
				CommandWindow.getInstance().pasteClipboard();
				break;
			case CLEAR_CLIPBOARD_ACTION:
				ClipboardManager.getInstance().clearContent();
				break;
			// These blocks cast the entry to ScanSelectionTreeData, so they need scan entries. For
			// an entry already in the XBU path, the name is that path, a separator and the entry
			// text. Otherwise it is a separator, the directory, a separator and the text, so
			// directory "d" and text "f" give "/d/f" when the separator is "/".
			case LOAD_XBU_FILE_ACTION: {
				String fileName = null;
				if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath())) {
					fileName = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				} else {
					fileName = ConfigManager.FILE_SEPARATOR + ((ScanSelectionTreeData) selectionTreeData).getDirectoryName() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				}
				// The boolean selects replace (false) or append (true), and the extension tells
				// the command window which format to read.
				CommandWindow.getInstance().loadCommandFile(fileName, false, ".xbu");
			} break;
			// Same path rule as the load case; only the true flag differs, so the file's commands
			// are added to what is already loaded.
			case APPEND_XBU_FILE_ACTION: {
				String fileName = null;
				if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath())) {
					fileName = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				} else {
					fileName = ConfigManager.FILE_SEPARATOR + ((ScanSelectionTreeData) selectionTreeData).getDirectoryName() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				}
				CommandWindow.getInstance().loadCommandFile(fileName, true, ".xbu");
			} break;
			case DELETE_XBU_FILE_ACTION:
				deleteXBU();
				break;
			case RECONNECT_DRIVER_ACTION:
				// The driver is reconnected only when this client holds the token. Otherwise a
				// message dialog is shown and nothing is reconnected.
				if (TokenManager.getInstance().tokenIsOwnedByMe()) {
					DriverManager.getInstance().reconnectDriver(selectionTreeData.getText());
				} else {
					DialogManager.getInstance().nomadMessageDialog("multiClient.forbiddenReconnectDriverMessage", "selectionTreePopupMenuItem.reconnectDriverPrefix2");
				} 
				break;
			// The PAL cases build the path by comparing against the XBU path, exactly as the XBU
			// cases do, and differ only in the ".pal" extension passed on.
			case LOAD_PAL_FILE_ACTION: {
				String fileName = null;
				if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath())) {
					fileName = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				} else {
					fileName = ConfigManager.FILE_SEPARATOR + ((ScanSelectionTreeData) selectionTreeData).getDirectoryName() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				}
				CommandWindow.getInstance().loadCommandFile(fileName, false, ".pal");
			} break;
			case APPEND_PAL_FILE_ACTION: {
				String fileName = null;
				if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath())) {
					fileName = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				} else {
					fileName = ConfigManager.FILE_SEPARATOR + ((ScanSelectionTreeData) selectionTreeData).getDirectoryName() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText();
				}
				CommandWindow.getInstance().loadCommandFile(fileName, true, ".pal");
			} break;
			case DELETE_PAL_FILE_ACTION:
				deletePAL();
				break;
			// Unknown codes, including -1, do nothing, but the cursor is still reset below.
			default:  
				break;
		}
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	/*
	 Expands the selectionTree to the setting path corresponding to selected node
	 */
	private void goToSettings() {
		// The fixed "SETTINGS_" argument and the entry text together tell the main window which
		// settings node to open.
		MainWindow.getInstance().goToNode("SETTINGS_", selectionTreeData.getText());
	}

	/*
	 Implements add to command list action
	 */
	private void addToCommandList() {
		// Delegates to the selection tree that owns the popup, passing the whole entry rather than
		// its text.
		popupMenu.getSelectionTree().addToCommandList(selectionTreeData);
	}

	/*
	 Implements add to spy action
	 */
	private void addToSpy() {
		// spyViewKey is null when the item was built with the action-code constructor. Otherwise
		// it is the key that constructor used for the label.
		SpyManager.getInstance().addToASpyHolder(selectionTreeData, spyViewKey);
	}

	/*
	 Implements delete scan action
	 */
	private void deleteScan() {
		// A shared-directory scan can only be deleted by a staff user. Anyone else gets an
		// information dialog, and the method returns before the confirmation is asked.
		if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(CommandWindow.SHARED_DIR) && !(ExperimentData.getInstance().lastUserIsStaff())) {
			DialogManager.getInstance().nomadMessageDialog("deleteScanForbiddenMessage", "deleteScanForbiddenTitle");
			return;
		}
		// Deletion happens only when the user answers yes. A no answer leaves the scan untouched.
		if (DialogManager.getInstance().nomadYesNoMessageDialog("deleteScanMessage", "deleteScanMessageTitle")) {
			MainWindow.getInstance().getCommandsSelectionPlugin().deleteScan(selectionTreeData);
		}
	}

	/*
	 Implements delete XBU file action
	 */
	private void deleteXBU() {
		// Asks for confirmation first, then deletes through the commands plugin with the ".xbu"
		// extension so it removes the right file kind.
		if (DialogManager.getInstance().nomadYesNoMessageDialog("deleteXBUMessage", "deleteXBUMessageTitle")) {
			MainWindow.getInstance().getCommandsSelectionPlugin().deleteXBUorPAL(selectionTreeData, ".xbu");
		}
	}

	/*
	 Implements delete PAL file action
	 */
	private void deletePAL() {
		// Same flow as deleteXBU, but passes ".pal" and uses PAL-specific dialog texts.
		if (DialogManager.getInstance().nomadYesNoMessageDialog("deletePALMessage", "deletePALMessageTitle")) {
			MainWindow.getInstance().getCommandsSelectionPlugin().deleteXBUorPAL(selectionTreeData, ".pal");
		}
	}

	/*
	 Implements edit command action
	 */
	private void editScan() {
		// Only staff may edit files of the shared directory
		if (((ScanSelectionTreeData) selectionTreeData).getDirectoryName().equals(CommandWindow.SHARED_DIR) && !(ExperimentData.getInstance().lastUserIsStaff())) {
			// The forbidden case returns here, so no editor tab is opened for it.
			DialogManager.getInstance().nomadMessageDialog("editScanForbiddenMessage", "editScanForbiddenTitle");
			return;
		}

		// Open a new editor tab.
		TabButton initialTabButton = CommandWindow.getInstance().getSelectedTab();
		TabButton newTabButton = CommandWindow.getInstance().newEditor();
		// When newEditor returns null, no tab was created and the method ends without changes.
		if (newTabButton != null) {
			// Transfer the commandbox copy to the currentcommandZone 
			CommandZone commandZone = CommandWindow.getInstance().getCurrentCommandZone();
			// The entry is switched to its command-zone drop state before the tab's ctrl-drop
			// handling and the drop verification below both use it.
			selectionTreeData.setCommandZoneDropState();
			CommandWindow.getInstance().getSelectedTab().onCtrlDrop(commandZone);
			// Parse and drop its content
			boolean done = commandZone.verifyAndDropCommandBox(selectionTreeData, true);
			// On success the zone is redrawn with the dropped content. On failure the new tab is
			// removed and the saved tab selected again, so a failed drop leaves no empty editor
			// behind.
			if (done) {
				commandZone.refreshZone();
			} else {
				CommandWindow.getInstance().getNavigationBar().removeEditorTab(newTabButton);
				initialTabButton.becomeSelected();
			}
		} 
	}

	/**
	 * Subclass-defined removal of this menu item; no method shown here calls it.
	 */
	public abstract void delete();
	
	/**
	 * Remove this element from the favourite editor menu
	 * @param name The name of the editor file
	 */
	protected abstract void removeFavourite(String name);
	
	/**
	 * Remove this element from the clipboard
	 */
	protected abstract void removeFromClipboard();
}
