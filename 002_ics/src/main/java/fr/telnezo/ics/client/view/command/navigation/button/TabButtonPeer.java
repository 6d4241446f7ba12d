/*
 * Abstract view of one tab button, covering closing with a confirmation prompt, title redraws on
 * content changes, and the save-as dialog flow. openSaveDialog opens the subclass's dialog, which
 * calls back onSave or onCancel to set saveOk. openSaveDialog then returns that flag, so the
 * result reflects the user's choice only if the dialog's open returns after the callback has run.
 */
package fr.telnezo.ics.client.view.command.navigation.button;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.view.command.navigation.button.menu.TabButtonPopupMenu;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.tools.NewFileHelper;
import fr.telnezo.ics.util.ConfigManager;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class TabButtonPeer implements NomadFileNameEntryListener {

	protected TabButton tabButton;

	/**
	 * Set back to true by onContentChange when it is asked to refresh the image.
	 */
	protected boolean isFirstTimeSelected = true;
	
	/**
	 * String mark added at the end of too long tab name
	 */
	protected String truncatedFlag = "...";
	
	/*
	 * Dialog in which the user enters the file name when saving the tab
	 * content
	 */
	private NomadFileNameEntryDialog saveDialog;
	/**
	 * Outcome of the last save dialog interaction, set by onSave and onCancel and returned by
	 * openSaveDialog.
	 */
	private boolean saveOk;
	
	protected TabButtonPopupMenu popupMenu;
	
	protected int currentMouseX = 0;
	protected int currentMouseY = 0;
	
	public void setTabButton(TabButton tabButton) {
		this.tabButton = tabButton;
	}

	protected abstract void drawTitle();

	public abstract void init();

	protected abstract void initPopupMenu();

	public abstract int getTabWidth();

	public abstract void setVisible(boolean visible);

	public abstract void createEditableTitle();

	public abstract void setTitleEditable();

	public abstract NomadFileNameEntryDialog getSaveScanDialog();

	public abstract void delete();

	protected abstract int getXForCloseImage();

	protected abstract int getYForCloseImage();

	public abstract void setFileModified(boolean fileModified);

	public abstract void onStateChange();

	public abstract void onSimulationStateChange();
	
	public abstract void onMagnify();

	/**
	 * Only a tab that canBeClosed is closed. In text mode, a confirmation is asked only for a
	 * non-simulation tab whose text is non-empty and modified. In box mode, any non-empty command
	 * zone prompts, whether modified or not. A "no" answer leaves the tab open.
	 */
	public void onClose() {
		if (tabButton.canBeClosed()) {
			boolean goOn = true;
			if (tabButton.getCommandWorkspace().isInTextMode()) {
				if (!tabButton.isSimulationTab()) {
					if (!tabButton.getTextCommandZone().isEmpty()) {
						if (tabButton.isFileModified()) {
							goOn = DialogManager.getInstance().nomadYesNoMessageDialog("closeTabMessage", "closeTabMessageTitle");
						}
					}
				}
			} else {
				if (!tabButton.getCommandZone().isEmpty()) {
					goOn = DialogManager.getInstance().nomadYesNoMessageDialog("closeTabMessage", "closeTabMessageTitle");
				}
			}
			if (goOn) {
				tabButton.onClose();
				// The peer drops its tab reference, so no method here that uses tabButton should
				// be called on this peer afterwards.
				tabButton = null;
			}
		}
	}

	public void onContentChange(boolean refreshImage) {
		drawTitle();
		// Passing true forces isFirstTimeSelected back to true. The title is redrawn either way.
		if (refreshImage) {
			isFirstTimeSelected = true;
		}
	}

	public boolean openSaveDialog() {
		saveDialog = getSaveScanDialog();
		saveDialog.open();
		return saveOk;
	}

	/**
	 * errorField is -1 for no error, 0 for the name field and 1 for the directory field; it picks
	 * which dialog field gets focus when saveOk ends false. An empty name opens the empty-name
	 * dialog and skips the rest.
	 */
	@Override
	public final void onSave() {
		// error field ID
		int errorField = -1;
		String name = saveDialog.getEnteredValue();
		String directory = saveDialog.getParentDirectory();
		if (name.length() > 0) {
			saveOk = true;
		} else {
			tabButton.openFileNameEmptyDialog();
			// name is empty => set error field to name
			errorField = 0;
			saveOk = false;
		}
		if (saveOk) {
			// Every ".xml" occurrence is removed, not only a trailing one: "a.xml" becomes "a".
			if (name.contains(".xml")) {
				name = name.replace(".xml", "");
			}
			String fullName = name;
			// Choosing the user-scans root entry counts as no directory, so the name gets no
			// directory prefix.
			if ((directory != null) && directory.equals(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT)) {
				directory = null;
			}
			if (directory != null) {
				// A directory name containing the file separator is rejected. Otherwise, directory
				// "dir" and name "scan" give "dir" + separator + "scan".
				if (directory.indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
					DialogManager.getInstance().nomadMessageDialog(ConfigManager.getInstance().getString("invalidCharacterInDirectoryNameMessage") + ConfigManager.FILE_SEPARATOR, "saveDialogTitle");
					// folder contains invalid character / => set error field to
					// folder
					errorField = 1;
					saveOk = false;
				} else {
					// add the directory to fullName
					fullName = directory + ConfigManager.FILE_SEPARATOR + name;
				}
			}
			// The dialog closes only on success, so a bad entry keeps it open with focus on the
			// faulty field.
			if (saveOk) {
				tabButton.setName(fullName);
				saveDialog.close();
			}
		}
		if (!saveOk) {
			switch (errorField) {
			// set focus to the error field
			case 0:
				saveDialog.setTextFocus();
				break;
			case 1:
				saveDialog.setDirectoryFocus();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clearing saveOk makes openSaveDialog return false.
	 */
	@Override
	public void onCancel() {
		saveOk = false;
		saveDialog.close();
	}

	/**
	 * Simulation tabs use their own close image key.
	 */
	protected String getCloseImageKey() {
		if (tabButton.isSimulationTab()) {
			return ImageFactory.CLOSE_SIMULATION_TAB_BUTTON;
		}
		return ImageFactory.CLOSE_TAB_BUTTON;
	}

	@Override
	public String[] getItemsForDirectoryCreation() {
		// LinkedHashSet keeps insertion order and drops duplicates. The root entry comes first,
		// then the subdirectories of the user scans directory, then the new-folder label. If a
		// subdirectory has the same name as that label, it stays in the subdirectory's place.
		Set<String> sub = new LinkedHashSet<String>();
		sub.add(CommandsSelectionPlugin.USERSCANS_PARENT_TEXT);
		sub.addAll(NewFileHelper.getSubDirectories(CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR));
		sub.add(ConfigManager.getInstance().getString("newFolderMessage"));
		String[] folders = sub.toArray(new String[sub.size()]);
		return folders;
	}

}
