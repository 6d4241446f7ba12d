/*
 * Abstract view peer for one command workspace, tying together the command window, the magnifier
 * and a save-as dialog. show asks the window peer to display this workspace and registers it for
 * magnify events, and delete unregisters it. onMagnify forwards each event to the command zone
 * peer's rescale. openSaveXBUOrPALDialog pre-fills and opens the dialog, then returns saveOk. The
 * onSave and onCancel callbacks set saveOk, so the returned value reflects the user's choice only
 * if open blocks until one of them has run.
 */
package fr.telnezo.ics.client.view.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.tools.NewFileHelper;
import fr.telnezo.ics.util.ConfigManager;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class CommandWorkspacePeer implements
		NomadFileNameEntryListener, IMagnifyListener {

	protected CommandWorkspace commandWorkspace;

	protected CommandZonePeer commandZonePeer;

	private NomadFileNameEntryDialog saveDialog;

	/**
	 * Starts false and keeps the last dialog's outcome until onSave or onCancel overwrites it.
	 */
	private boolean saveOk;

	public void show() {
		CommandWindowPeer.getInstance().show(this);
		Magnifier.getInstance().addContainerMagnifyListener(this);
	}

	public abstract TextCommandZonePeer createTextCommandZonePeer();

	public abstract CommandZonePeer createCommandZonePeer();

	public abstract void setCommandEditorVisible(boolean visible);

	public abstract void refresh();

	public void setCommandWorkspace(CommandWorkspace commandWorkspace) {
		this.commandWorkspace = commandWorkspace;
	}

	public abstract void createTextEditorZone();

	public abstract NomadFileNameEntryDialog getSaveXBUOrPALDialog();

	/**
	 * Open a nomad dialog to choose the name and directory of the saved file
	 */
	public boolean openSaveXBUOrPALDialog() {

		saveDialog = getSaveXBUOrPALDialog();

		// The dialog text field defaults to the title of the selected tab.
		saveDialog.setTextValue(CommandWindow.getInstance().getNavigationBar()
				.getSelectedTab().getTitle());

		saveDialog.open();
		// Returns whatever the dialog callbacks left here; if open returns before either runs,
		// this is the previous outcome.
		return saveOk;
	}

	/**
	 * Triggered when the user confirms the save dialog
	 */
	@Override
	public void onSave() {
		String name = saveDialog.getEnteredValue();
		String extension = saveDialog.getExtension();
		String directoryName = saveDialog.getParentDirectory();

		// An empty name shows a message and leaves the dialog open, so the user can enter a name
		// again.
		if (name.length() > 0) {
			saveOk = true;
		} else {
			openFileNameEmptyDialog();
			saveOk = false;
		}

		if (saveOk) {
			String newTabTitle = name;
			// With directory "proj" and name "run", the tab title becomes "proj", the separator,
			// then "run"; a null directory leaves just "run".
			if (directoryName != null) {
				newTabTitle = directoryName + ConfigManager.FILE_SEPARATOR + name;
			}
			// The selected tab is looked up again for each setter, so both updates go to whichever
			// tab is selected at that moment.
			CommandWindow.getInstance().getNavigationBar().getSelectedTab()
					.setExtension(extension);
			CommandWindow.getInstance().getNavigationBar().getSelectedTab()
					.setTitle(newTabTitle);

			saveDialog.close();
		}
	}

	@Override
	public void onCancel() {
		saveOk = false;
		saveDialog.close();
	}

	public void openFileNameEmptyDialog() {
		DialogManager.getInstance().nomadMessageDialog(
				"saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
	}

	/**
	 * The items accessible in the save dialog for file directory creation : <br>
	 * user name,
	 * <br>
	 * sub folders of the parent directory,
	 * <br>
	 * New Folder item
	 *
	 */
	@Override
	public final String[] getItemsForDirectoryCreation() {
		// LinkedHashSet keeps insertion order and drops duplicates: the user name comes first,
		// then the subfolders, then the new-folder label. A subfolder named like the user appears
		// only once, at the front.
		Set<String> sub = new LinkedHashSet<String>();
		sub.add(MainWindow.getInstance().getCommandsSelectionPlugin()
				.getUserName());
		String path = MainWindow.getInstance().getCommandsSelectionPlugin().getXBUPath();
		sub.addAll(NewFileHelper.getSubDirectories(path + ConfigManager.FILE_SEPARATOR));
		sub.add(ConfigManager.getInstance().getString("newFolderMessage"));

		String[] folders = sub.toArray(new String[sub.size()]);
		return folders;
	}

	@Override
	public void onMagnify() {
		// Relies on a subclass having assigned commandZonePeer before any magnify event arrives.
		commandZonePeer.rescale();
	}

	public void delete() {
		Magnifier.getInstance().removeContainerMagnifyListener(this);
	}

}
