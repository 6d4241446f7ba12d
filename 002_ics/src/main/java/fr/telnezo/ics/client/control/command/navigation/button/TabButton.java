/*
 * A tab in the command navigation bar that pairs a view peer with one CommandWorkspace and
 * forwards most user actions to it. Two state objects drive its behaviour. selectionState is
 * selected or deselected and is swapped by the state classes through setSelectionState; it picks
 * the image and triggers the menu refresh. simulationState is edition or simulation and supplies
 * workspace creation, saving, closing and the image for each selection. Static counters number
 * default tab names and workspace indexes across all tabs. exchangeData swaps name, role,
 * workspace and modified flag between two existing tabs.
 */
package fr.telnezo.ics.client.control.command.navigation.button;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.control.command.CommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.TextCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.simulationstate.TabButtonInEditionState;
import fr.telnezo.ics.client.control.command.navigation.button.simulationstate.TabButtonInSimulationState;
import fr.telnezo.ics.client.control.command.navigation.button.simulationstate.TabButtonSimulationState;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

public class TabButton {

	/**
	 * Default for extension until setExtension assigns one.
	 */
	public static final String UNDEFINED = "xxx";
	protected TabButtonPeer tabButtonPeer;	
	protected NavigationBar navigationBar;	
	protected TabButtonState selectionState;
	protected TabButtonSimulationState simulationState;
	private boolean isVisible;
	protected String name;
	private String extension = UNDEFINED;
	protected CommandWorkspace commandWorkspace; // one and only one commandWorkspace (class TabButton methods delegate to it)
	private boolean fileIsModified = false;
	/**
	 * Shared by all tabs: passed as the workspace index in the constructor and then incremented,
	 * so the first tab built gets 0, the next 1, and so on; nothing in this class decrements it.
	 */
	private static int KEY_TAB_VALUE = 0;
	/**
	 * Shared counter appended to the default edition-tab name (prefix+0, prefix+1, ...); every
	 * constructor increments it, including for simulation and server tabs, and
	 * getTabButtonForDuplication lowers it by one.
	 */
	private static int TAB_INDEX = 0;

	/**
	 * By default the edition or simulation state builds the workspace, and ServerTabButton
	 * overrides this. It is called from the constructor, so simulationState must already be set by
	 * then.
	 */
	protected CommandWorkspace createCommandWorkspace(int index, String serverId) {
		return simulationState.createCommandWorkspace(index, serverId);
	}

	/**
	 * Order matters: simulationState is chosen first because createCommandWorkspace delegates to
	 * it, the peer is linked to this button before the workspace is created, and KEY_TAB_VALUE is
	 * read before it is incremented. Every new tab starts deselected. For a simulation tab with
	 * serverId s, the name is the simulation label, a space, then s.
	 */
	public TabButton(NavigationBar parentBar, TabButtonPeer tabButtonPeer, String serverId, boolean isSimulationTab) {
		this.navigationBar = parentBar;
		if(isSimulationTab) {
			setIsSimulationTab(serverId);
			setName(ConfigManager.getInstance().getString("simulationTabLabel") + " " + serverId);
		}
		else { // edition tab
			simulationState = new TabButtonInEditionState(this, navigationBar);
			setName(ConfigManager.getInstance().getString("tabButtonDefaultNamePrefix") + TAB_INDEX);
		}
		this.tabButtonPeer = tabButtonPeer;
		selectionState = new TabButtonDeselectedState(this, parentBar);
		tabButtonPeer.setTabButton(this);
		TAB_INDEX++;
		commandWorkspace = this.createCommandWorkspace(KEY_TAB_VALUE, serverId);
		KEY_TAB_VALUE++;
	}
	
	public void init() {
		tabButtonPeer.init();
	}
	
	public String getImageKey() {
		return selectionState.getImageKey();
	}

	public String getImageNotSelectedKey() {
		return simulationState.getImageNotSelectedKey();
	}

	public String getImageSelectedKey() {
		return simulationState.getImageSelectedKey();
	}

	public TabButtonState getSelectionState() {
		return selectionState;
	}

	/**
	 * Every state change triggers a peer refresh; the state classes call this when they switch.
	 */
	public void setSelectionState(TabButtonState state) {
		selectionState = state;
		tabButtonPeer.onStateChange();
	}

	/**
	 * The state object switches the selection first; the rest refreshes menu items and file lists
	 * from the tab kind, token ownership and whether the workspace is in text mode.
	 */
	public void setSelected() {
		getSelectionState().setSelected();

		// Example: an edition tab gives false, so resetServer is disabled and saveEditor is
		// enabled whatever the mode.
		boolean serverOrSimulationMode = isServerTab() || isSimulationTab();

		// the "menu.command.resetServer" menu item is enabled only if in server mode and if the user has the token
		if(isServerTab() && !TokenManager.getInstance().tokenIsOwnedByMe())
			MainWindowPeer.getInstance().enableMenuItem("menu.command.resetServer", false);
		else
			MainWindowPeer.getInstance().enableMenuItem("menu.command.resetServer", serverOrSimulationMode && !commandWorkspace.isInTextMode());				

		// Text mode shows the XBU and PAL lists, hides user scans and refreshes the command line
		// buttons; graphical mode does the reverse.
		if(commandWorkspace.isInTextMode()) { // Files and Scans menus
			MainWindow.getInstance().getCommandsSelectionPlugin().showXBUFiles();
			MainWindow.getInstance().getCommandsSelectionPlugin().showPALFiles();
			MainWindow.getInstance().getCommandsSelectionPlugin().hideUserScans();
			MainWindowPeer.getInstance().getCommandBar().updateCommandLineButtonsState();
		}
		else {
			MainWindow.getInstance().getCommandsSelectionPlugin().hideXBUFiles();
			MainWindow.getInstance().getCommandsSelectionPlugin().hidePALFiles();
			MainWindow.getInstance().getCommandsSelectionPlugin().showUserScans();
		}

		// command bar buttons
		MainWindowPeer.getInstance().getCommandBar().manageButtonsVisibility(commandWorkspace.isInTextMode());

		if(serverOrSimulationMode)
			MainWindowPeer.getInstance().enableMenuItem("menu.command.saveEditor", !commandWorkspace.isInTextMode());
		else
			MainWindowPeer.getInstance().enableMenuItem("menu.command.saveEditor", true);

		// the "menu.command.stopCurrentCommand" menu item is enabled only if in server mode and if the user has the token
		MainWindowPeer.getInstance().enableMenuItem("menu.command.stopCurrentCommand", isServerTab() && TokenManager.getInstance().tokenIsOwnedByMe());

		// the "menu.command.stopAtEndCommand" menu item is enabled only if in server mode and if the user has the token
		MainWindowPeer.getInstance().enableMenuItem("menu.command.stopAtEndCommand", isServerTab() && TokenManager.getInstance().tokenIsOwnedByMe());		
	}

	public void setDeselected() {
		getSelectionState().setDeselected();
	}

	public TabButtonPeer getTabButtonPeer() {
		return tabButtonPeer;
	}

	public void onClose() {
		simulationState.onClose();
	}

	public void onReset() {
		simulationState.onReset();
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public boolean hasHistory() {
		return true;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
		tabButtonPeer.setVisible(isVisible);
	}

	/**
	 * Only a deselected tab notifies the navigation bar, so clicking the tab that is already
	 * selected does nothing.
	 */
	public void becomeSelected() {
		if(selectionState.isDeselected())
			navigationBar.tabChanged(this);
	}

	/**
	 * Swaps what the user sees between this tab and replacedTabButton while both buttons and peers
	 * stay in place: names, edition or simulation role, workspace and modified flag. Both peers
	 * are refreshed afterwards.
	 */
	public void exchangeData(TabButton replacedTabButton) {

		String storedName = getName();
		setName(replacedTabButton.getName());
		replacedTabButton.setName(storedName);

		// Mixed pair: the server id is read from whichever tab is the simulation one before that
		// tab is turned into an edition tab, then the other tab becomes a simulation tab with that
		// id.
		if(isSimulationTab() != replacedTabButton.isSimulationTab()) {

			String serverId = "";

			if(isSimulationTab()) {
				serverId = ((TabButtonInSimulationState)simulationState).getServerId();
				simulationState.setEditionTab();
			}
			else { // replaced tab is a simulation tab
				simulationState.setSimulationTab(((TabButtonInSimulationState)replacedTabButton.getSimulationState()).getServerId());
			}

			if(replacedTabButton.isSimulationTab())
				replacedTabButton.getSimulationState().setEditionTab();
			else
				replacedTabButton.getSimulationState().setSimulationTab(serverId);
		}
		else { // simulationTab1 <-> simulationTab2 or editionTab1 <-> editionTab2
			// Two simulation tabs swap their state objects and rebind each one to its new owner;
			// two edition tabs keep their own state objects.
			if(isSimulationTab()) {
				TabButtonSimulationState storeSimulationState = simulationState;
				setSimulationState(replacedTabButton.getSimulationState());
				replacedTabButton.setSimulationState(storeSimulationState);
				simulationState.setTabButton(this);
				replacedTabButton.getSimulationState().setTabButton(replacedTabButton);
			}
		}

		// Back-references move before the fields are swapped, while commandWorkspace still names
		// this tab's old workspace, which replacedTabButton is about to own.
		commandWorkspace.setTabButton(replacedTabButton);
		replacedTabButton.getCommandWorkspace().setTabButton(this);

		CommandWorkspace storedCommandWorkspace = commandWorkspace;
		setCommandWorkspace(replacedTabButton.getCommandWorkspace());
		replacedTabButton.setCommandWorkspace(storedCommandWorkspace);

		tabButtonPeer.onContentChange(true);						
		replacedTabButton.getTabButtonPeer().onContentChange(true);		

		tabButtonPeer.onStateChange();
		replacedTabButton.getTabButtonPeer().onStateChange();

		// Done through setFileModified so both peers show the swapped flag.
		boolean storeFileIsModified = replacedTabButton.isFileModified();
		replacedTabButton.setFileModified(isFileModified());
		setFileModified(storeFileIsModified);
	}

	public TabButtonSimulationState getSimulationState() {
		return simulationState;
	}

	public CommandWorkspace getCommandWorkspace() {
		return commandWorkspace;
	}

	public CommandZone getCommandZone() {
		return commandWorkspace.getCommandZone();
	}

	public TextCommandZone getTextCommandZone() {
		return commandWorkspace.getTextCommandZone();
	}

	public void setCommandWorkspace(CommandWorkspace commandWorkspace) {
		this.commandWorkspace = commandWorkspace;
	}

	public void show() {
		commandWorkspace.show();
	}

	public final void eraseCommandWorkspaceContent() {
		commandWorkspace.eraseCommandZoneContent();
	}

	//------------------------------------------------------
	// Methods that delegate to the commandWorkspace and the graphical part
	// of a tab are defined below. 

	public String saveCommandZoneContent() {
		// Saving goes through the simulation state; ServerTabButton overrides this with its own
		// empty-scan check and dialog.
		return simulationState.saveCommandZoneContent();
	}

	public void editTitle() {
		tabButtonPeer.setTitleEditable();
	}

	// the called methods are defined in the CommandWorkspace class
	public final void onStartPressed() {
		commandWorkspace.onStartPressed();
	}

	public final void onStopPressed() {
		commandWorkspace.onStopPressed();
	}

	public final void onPausePressed() {
		commandWorkspace.onPausePressed();
	}

	public String getStartButtonImage() {
		return commandWorkspace.getStartButtonImage();
	}

	public String getStopButtonImage() {
		return commandWorkspace.getStopButtonImage();
	}

	public String getMouseOverStopButtonImage() {
		return commandWorkspace.getMouseOverStopButtonImage();
	}

	public String getMouseOverPauseButtonImage() {
		return commandWorkspace.getMouseOverPauseButtonImage();
	}

	public String getPauseButtonImage() {
		return commandWorkspace.getPauseButtonImage();
	}

	public String getSwitchButtonImageKey() {
		return commandWorkspace.getSwitchButtonImageKey();
	}

	/**
	 * The workspace is deleted before the peer, and the peer reference is dropped, so methods that
	 * use tabButtonPeer have no view afterwards.
	 */
	public void delete() {
		commandWorkspace.delete();
		tabButtonPeer.delete();
		tabButtonPeer = null;
	}

	/**
	 * Opens a new editor through CommandWindow. When one is returned, it is titled with the
	 * duplicated prefix plus the part of this tab's name after the last FILE_SEPARATOR; for
	 * example, the name dir<sep>scan1 gives prefix+scan1. TAB_INDEX is then lowered by one, and
	 * this source tab is reselected if it is deselected. Returns null when no editor was created.
	 */
	public TabButton getTabButtonForDuplication() {
		TabButton newTabButton = CommandWindow.getInstance().newEditor();
		if(newTabButton != null) {
			String newName = this.getName();
			if(newName.indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
				newName = newName.substring(newName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);
			}
			newTabButton.setTitle(ConfigManager.getInstance().getString("duplicatedTabButtonDefaultNamePrefix") + newName);
			TAB_INDEX--;
			becomeSelected();
		}
		return newTabButton;
	}
	
	/**
	* Set the title of the tab.
	* Update the tab label too.
	* @param name the new name of the tab
	*/ 
	public void setTitle(String name) {
		setName(name);
		getTabButtonPeer().onContentChange(false);
	}
	
	public boolean appendContentTo(TabButton targetTabButton, boolean deleteMe) {
		return commandWorkspace.appendContentTo(this, targetTabButton, deleteMe);
	}

	public void onDragStart(AbstractCommandZone sourceCommandZone, CommandBox draggedCommandBox) {
		commandWorkspace.onDragStart(sourceCommandZone, draggedCommandBox);
	}
				
	public void onDrop(ModifiableCommandZone targetCommandZone, boolean ctrlActive, CommandBox newCommandBox) {
		commandWorkspace.onDrop(targetCommandZone, ctrlActive, newCommandBox);
	}	

	public void setDropNewCommand() {
		commandWorkspace.setDropNewCommand();
	}
	
	public void setDropNewScan() {
		commandWorkspace.setDropNewScan();
	}
	
	public void setDropNewForLoop() {
		commandWorkspace.setDropNewForLoop();
	}
	
	public void setDropNewIf() {
		commandWorkspace.setDropNewIf();
	}
	
	public void setDropNewBreakIf() {
		commandWorkspace.setDropNewBreakIf();
	}
	
	public void setDropNewGenericCommandBox(int commandBoxType) {
		commandWorkspace.setDropNewGenericCommandBox(commandBoxType);	
	}		
	
	public void onCtrlDrop(AbstractCommandZone commandZone) {
		commandWorkspace.onCtrlDrop(commandZone);
	}

	public boolean openFileExistsDialog() {
		return DialogManager.getInstance().nomadYesNoMessageDialog("scanNameAlreadyExistsMessage", "scanNameAlreadyExistsTitle");
	}

	public void openFileNameEmptyDialog() {
		DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
	}
	
	public void onScanNameConflict() {
		DialogManager.getInstance().nomadMessageDialog("nameConflictOnSaveMessage", "nameConflictOnSaveTitle");
		tabButtonPeer.setTitleEditable();
	}
	
	public void onNodeAlreadyExists() {
		DialogManager.getInstance().nomadMessageDialog("nodeAlreadyExistsOnSaveMessage", "nodeAlreadyExistsOnSaveTitle");
		tabButtonPeer.setTitleEditable();
	}
	
	/**
	 * Unlike the other dialogs here, the two arguments are config keys resolved through
	 * ConfigManager before the dialog is shown; afterwards the title is reopened for editing.
	 */
	public void onEmptyName(String txtError, String testTitle) {
		DialogManager.getInstance().nomadMessageDialog(ConfigManager.getInstance().getString(txtError), ConfigManager.getInstance().getString(testTitle));
		tabButtonPeer.setTitleEditable();		
	}

	public final void switchView() {
		commandWorkspace.switchView(false);
	}

	public boolean executeImmediately() {
		return commandWorkspace.executeImmediately();
	}

	public final void loadCommandFile(String fileName, String fileType) {
		commandWorkspace.loadCommandFile(fileName, fileType);
	}	
	
	public void resetDraggedCommandBox() {
		commandWorkspace.resetDraggedCommandBox();
	}

	//--------------------------------------------------------------------------
	// Methods that are specific to a tab in the simulation state below  

	public boolean isServerTab() {
		return false;
	}
	
	public boolean isSimulationTab() {
		// Decided by the simulation state object, so the answer changes when exchangeData or
		// setIsSimulationTab replaces or converts that state.
		return simulationState.isSimulation();
	}

	public void  setSimulationState(TabButtonSimulationState tabButtonSimulationState) {
		simulationState = tabButtonSimulationState;
	}
	
	/**
	 * Replaces the current state with a new simulation state for serverId; the constructor uses it
	 * instead of an edition state.
	 */
	public void setIsSimulationTab(String serverId) {
		simulationState = new TabButtonInSimulationState(this, navigationBar, serverId);
	}
	
	/**
	 * Keeps the flag and the peer's display in step.
	 */
	public void setFileModified(boolean fileIsModified) {
		this.fileIsModified = fileIsModified;
		this.tabButtonPeer.setFileModified(fileIsModified);
	}

	public boolean isFileModified() {
		return fileIsModified;
	}

	public boolean canBeClosed() {
		return simulationState.canBeClosed();
	}

	/**
	 * Returns the same field as getName.
	 */
	public String getTitle() {
		return name;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
	
	public String getSwitchButtonToolTip() {
		return commandWorkspace.getSwitchButtonToolTip();
	}
	
	public boolean isSelected() {
		return selectionState.isSelected();
	}
}
