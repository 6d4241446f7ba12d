/*
 * Popup-menu entry bound to one of five action codes. It maps its code to a localized label prefix
 * and, when clicked, runs the matching action on the tab of its owning popup menu. A click shows a
 * wait cursor, hides the popup, dispatches the action, then restores the default cursor;
 * subclasses provide the widget itself.
 */
package fr.telnezo.ics.client.view.command.navigation.button.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.command.viewstate.CommandWorkspaceViewState;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

public abstract class TabButtonMenuItem {

	/**
	 * Action codes. Any other value, including the -1 default, yields an empty prefix, and a click
	 * then only hides the menu and changes the cursor.
	 */
	public static final int RENAME_ACTION = 0;
	public static final int DELETE_ACTION = 1;
	public static final int SAVE_ACTION = 2;
	public static final int DUPLICATE_ACTION = 3;
	public static final int MAKE_ACTUAL_ACTION = 4;
	
	/**
	 * Labels are loaded once, when the class is initialised, so configuration read later does not
	 * change them.
	 */
	private static String renamePrefix = ConfigManager.getInstance().getString("tabButtonPopupMenuItem.renamePrefix");
	private static String deletePrefix = ConfigManager.getInstance().getString("tabButtonPopupMenuItem.deletePrefix");
	private static String savePrefix = ConfigManager.getInstance().getString("tabButtonPopupMenuItem.savePrefix");
	private static String duplicatePrefix = ConfigManager.getInstance().getString("tabButtonPopupMenuItem.duplicatePrefix");
	private static String makeActualPrefix = ConfigManager.getInstance().getString("tabButtonPopupMenuItem.makeActualPrefix");

	private TabButtonPopupMenu popupMenu;
	private int menuItemAction = -1;

	public TabButtonMenuItem(TabButtonPopupMenu popupMenu, int menuItemAction) {
		this.popupMenu = popupMenu;
		this.menuItemAction = menuItemAction;
	}

	protected String getMenuItemPrefix() {
		switch (menuItemAction) {
		case RENAME_ACTION:
			return renamePrefix;
		case DELETE_ACTION:
			return deletePrefix;
		case SAVE_ACTION:
			return savePrefix;
		case DUPLICATE_ACTION:
			return duplicatePrefix;
		case MAKE_ACTUAL_ACTION:
			return makeActualPrefix;
		default:
			return "";
		}
	}

	protected void onMenuItemClick() {
		MainWindowPeer.getInstance().setCursorToWait();
		popupMenu.hidePopupMenu();
		switch (menuItemAction) {
		case RENAME_ACTION:
			rename();
			break;
		case DELETE_ACTION:
			delete();
			break;
		case SAVE_ACTION:
			save();
			break;
		case DUPLICATE_ACTION:
			duplicate();
			break;
		case MAKE_ACTUAL_ACTION:
			makeActual();
			break;
		default:
			break;
		}
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	private void rename() {
		popupMenu.getTabButtonPeer().setTitleEditable();
	}

	private void save() {
		CommandWindow.getInstance().saveEditor();
	}

	private void delete() {
		popupMenu.getTabButtonPeer().onClose();
	}

	/**
	 * The copy target comes from the tab itself, and a null target means nothing happens. If
	 * appending fails, selection returns to the source tab and the target tab is removed from the
	 * navigation bar, so the failed target does not stay open.
	 */
	private void duplicate() {
		TabButton targetTabButton = popupMenu.getTabButton().getTabButtonForDuplication();
		if (targetTabButton != null) {
			boolean ok = popupMenu.getTabButton().appendContentTo(targetTabButton, false);
			if (!ok) {
				popupMenu.getTabButton().becomeSelected();
				CommandWindow.getInstance().getNavigationBar().removeEditorTab(targetTabButton);
			}
		}
	}

	/**
	 * Requires the token to be owned by this client. The source tab and the server tab must both
	 * be in text mode or both in box mode; a mismatch shows a message for that direction and
	 * nothing is appended.
	 */
	private void makeActual() {
		boolean goOn = true;
		if (!TokenManager.getInstance().tokenIsOwnedByMe()) {
			DialogManager.getInstance().nomadMessageDialog("cannotModifyLaunchPadWithoutTokenMessage", "addToLaunchPadMessage");
			goOn = false;
		}
		if (goOn) {
			CommandWorkspaceViewState sourceViewState = popupMenu.getTabButton().getCommandWorkspace().getViewState();
			CommandWorkspaceViewState launchPadViewState = CommandWindow.getInstance().getServerTabButton().getCommandWorkspace().getViewState();
			if (sourceViewState.isTextMode() && !launchPadViewState.isTextMode()) {
				DialogManager.getInstance().nomadMessageDialog("appendToLaunchPadInBoxModeNotAllowedMessage", "appendToLaunchPadNotAllowedTitle");
			} else if (!sourceViewState.isTextMode() && launchPadViewState.isTextMode()) {
				DialogManager.getInstance().nomadMessageDialog("appendToLaunchPadInTextModeNotAllowedMessage", "appendToLaunchPadNotAllowedTitle");
			} else {
				// The append-to-server flag is raised only around the append call and lowered
				// right after it.
				CommandWindow.getInstance().setAppendToServerTab(true);
				popupMenu.getTabButton().appendContentTo(CommandWindow.getInstance().getServerTabButton(), true);
				CommandWindow.getInstance().setAppendToServerTab(false);
			}
		}
	}

}
