package fr.telnezo.ics.client.view.command.navigation.button;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.command.navigation.button.menu.TabButtonPopupMenu;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.util.ConfigManager;

import java.util.LinkedHashSet;
import java.util.Set;

/** This class implements the graphic part of the tabs displayed in the {@link NavigationBar}.*/
public abstract class TabButtonPeer implements NomadFileNameEntryListener {
	/** Button graphical properties */
	protected TabButton tabButton;
	/**
	 * When true, the next selection paints the close image onto the tab image. onContentChange
	 * sets it back to true so the close image is painted again.
	 */
	protected boolean isFirstTimeSelected = true;
	
	/** Tab title properties */
	protected String truncatedFlag = "...";
	
	/** This object is used to open a {@link NomadFileNameEntryDialog}.*/
	private NomadFileNameEntryDialog saveDialog;
	
	/** This boolean indicates if the save process was ok or not.*/
	private boolean saveOk;
	
	/** The popup menu displayed on a right click on the button.*/
	protected TabButtonPopupMenu popupMenu;
	
	/** X mouse position.*/
	protected int currentMouseX = 0;
	
	/** Y mouse position.*/
	protected int currentMouseY = 0;
	
	/** Sets the {@link TabButton} tabButton.
	 * @param tabButton the tabButton to set.
	 */
	public void setTabButton(TabButton tabButton) {
		this.tabButton = tabButton;
	}
	
	/** Closes the button.*/
	public void onClose() {
		// After a confirmed close this peer sets tabButton to null, so nothing that reads
		// tabButton may run on it afterwards.
		if(tabButton.canBeClosed()) {
			boolean goOn = true;
			// In text mode, confirmation is asked only for a non-simulation tab whose text is
			// non-empty and modified. Otherwise it is asked whenever the command zone is
			// non-empty. Answering no leaves the tab open.
			if(tabButton.getCommandWorkspace().isInTextMode()) {
				if(!tabButton.isSimulationTab() && !tabButton.getTextCommandZone().isEmpty() && tabButton.isFileModified())
					goOn = DialogManager.getInstance().nomadYesNoMessageDialog("closeTabMessage", "closeTabMessageTitle");
			} else {
				if(!tabButton.getCommandZone().isEmpty())
					goOn = DialogManager.getInstance().nomadYesNoMessageDialog("closeTabMessage", "closeTabMessageTitle");
			}
			if(goOn) {
				tabButton.onClose();
		    	tabButton = null;
			}
		}
	}
	
	/** Called when the command zone content changes.*/
	public void onContentChange(boolean redrawCloseImage) {
		drawTitle();
		if(redrawCloseImage)
			isFirstTimeSelected = true;
	}
	
	/** Opens the nomad dialog used to save a NOMAD configuration file.*/
	public boolean openSaveDialog() {
		// A new dialog is built on each call. The result is whatever onSave or onCancel last
		// stored in saveOk, since they are its only writers.
		saveDialog = getSaveScanDialog();
		saveDialog.open();
		return saveOk;
	}
	
	/** Saves the current textual file.*/
	@Override
	public final void onSave() {
		int errorField = -1;
		
		// Relies on saveDialog having been set by openSaveDialog.
		String name = saveDialog.getEnteredValue();
		String directory = saveDialog.getParentDirectory();
		
		// An empty name is refused. Because saveOk stays false and the dialog is not closed, the
		// user can retry.
		if(name.length()>0)
			saveOk = true;
		else {
			tabButton.openFileNameEmptyDialog();
			errorField = 0;
			saveOk = false;
		}
		
		if(saveOk) {
			// Every ".xml" occurrence is removed, e.g. "scan.xml" gives "scan" and "a.xml.xml"
			// gives "a".
			if(name.contains(".xml"))
				name = name.replace(".xml", "");
			
			String fullName = name;
			// Without a chosen directory the proposal directory is used, e.g. "/d" with "scan"
			// gives "/d" + FILE_SEPARATOR + "scan"; with no proposal chosen yet, the name alone.
			if(directory!=null)
				fullName = directory + ConfigManager.FILE_SEPARATOR + name;
			else if(ExperimentData.getInstance().getProposalDirectory().length()>0)
				fullName = ExperimentData.getInstance().getProposalDirectory() + ConfigManager.FILE_SEPARATOR + name;
			
			if(saveOk) {
				tabButton.setName(fullName);
				saveDialog.close();
			}
		}
		if(!saveOk) {
			switch(errorField) {
				case 0:
					saveDialog.setTextFocus();
					break;
				case 1:
					saveDialog.setDirectoryFocus();
					break;
			}
		}
	}
	
	/** Closes the save dialog when "cancel" is clicked.*/
	@Override
	public void onCancel() {
		saveOk = false;
		saveDialog.close();
	}
	
	/** Returns the key associated to the image to display when the button is selected.
	 * @return String representing the key.
	 */
	protected String getCloseImageKey() {
		if(tabButton.isSimulationTab())
			return ImageFactory.CLOSE_SIMULATION_TAB_BUTTON;
		else
			return ImageFactory.CLOSE_TAB_BUTTON;
	}
	
	/** Returns the directories offered in this dialog.*/
	@Override
	public String[] getDirectories() {
		// Insertion order puts the shared directory first for staff. If it equals the proposal
		// directory, it is listed only once.
		Set<String> sub = new LinkedHashSet<String>();
		if(ExperimentData.getInstance().lastUserIsStaff())
			sub.add(CommandWindow.SHARED_DIR);
		sub.add(ExperimentData.getInstance().getProposalDirectory());
		String[] folders = sub.toArray(new String[sub.size()]);
		return folders;
	}

	/** Verifies the data entered in this dialog.*/
	@Override
	public boolean verifyUserEntry() {
		return false;
	}

	/** Accepts any text entered in this dialog.*/
	@Override
	public boolean verifyEntry(String text) {
		// Emptiness is not checked here, because onSave rejects an empty name.
		return true;
	}
	
	/** Draws the title.*/
	protected abstract void drawTitle();
	
	/** Initialises the peer (the graphical part) of the button.*/
	public abstract void init();
	
	/** Initialises the popup menu displayed when the tab button is clicked.*/
	protected abstract void initPopupMenu();
	
	/** Returns the width of the tab button.
	 * @return integer representing the width.
	 */
	public abstract int getTabWidth();
	
	/** Changes the visibility of the tab button.
	 * @param isVisible boolean used to set the visibility of the button.
	 */
	public abstract void setVisible(boolean isVisible);
	
	/** Creates a text zone where it possible to edit the presently displayed title.
	 */
	public abstract void createEditableTitle();
	
	/** Allows to edit the title (for example when the menu item rename is clicked).
	 */
	public abstract void setTitleEditable();
	
	/** Returns a NOMAD file name entry dialog used to save textual files.
	 * @return NomadFileNameEntryDialog object.
	 */
	public abstract NomadFileNameEntryDialog getSaveScanDialog();
	
	/** Deletes the button graphic composite.*/
	public abstract void delete();
	
	/** Returns the x position of the close image.
	 * @return integer representing the x position.
	 */
	protected abstract int getXForCloseImage();
	
	/** Returns the y position of the close image.
	 * @return integer representing the y position.
	 */
	protected abstract int getYForCloseImage();
	
	/** Shows whether the file associated to the button is modified or not.*/
	public abstract void setFileModified(boolean fileModified);
	
	/** Draws the tab button when its state changes (example: deselected to selected).
	 */
	public abstract void onStateChange();
	
	/** Draws the tab associated to simulations when their state changes (example: not visible to visible).
	 */
	public abstract void onSimulationStateChange();

	/** Called after a magnify/demagnify event.*/
	public abstract void onMagnify();
}
