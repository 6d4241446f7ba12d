/*
 * An SWT view for a settings command box. The header shows the name of the loaded settings file.
 * The content row holds two radio buttons that choose the meta directory (the proposal button's
 * own text or the shared directory), a combo for choosing a directory, a combo for choosing a
 * file, and two image buttons. Paths are built as meta directory / command box name / optional
 * subdirectory: getParentDirectory composes this, and loadSettingsDirectories and
 * loadSettingsFiles refill the combos from SettingsUtilities. Loading, modifying and creating
 * settings are delegated to the SettingsHelper given through setSettingsHelper, which is used
 * without null checks. Execution-phase changes, token changes and proposal id changes each
 * recompute which widgets are enabled and what they list.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.content.SettingsHelper;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.content.ISettingsCommandBoxPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTSettingsCommandBoxPeer extends SWTCommandBoxPeer 
implements ISettingsCommandBoxPeer, ICanvasClickListener, IPropertyChangeListener{

	// canvas id
	private static final int MODIFY_ID	=	0;
	private static final int NEW_CONFIG_ID = 1;
	
	/**
	 * Passed to getSizedGridData for both combos; the file combo gets it again in rescale.
	 */
	private static final int COMBO_WIDTH = 22;
	
	/**
	 * Unscaled height of the top row; rescale replaces rowData.height with the magnified value.
	 */
	private static final int COMPOSITE_HEIGHT = 35;

	
	/**
	 * Holds either the root directory label or a subdirectory name; getCurrentDirectory maps the
	 * root label to null.
	 */
	private SWTSimpleCombo currentDirectoryCombo;
	private SWTSimpleCombo loadCombo;
	private Canvas newConfigCanvas;
	private Canvas modifyCanvas;
	
	/**
	 * Its text is replaced only when a load succeeds.
	 */
	private Label settingsFileNameLabel;
	
	private SettingsHelper settingsHelper;
	
	/**
	 * Kept as a field so rescale can change the row height after creation.
	 */
	private RowData rowData;
	private Button proposalButton;
	private Button sharedButton;

	/**
	 * May be null; then no listener is registered, and delete skips the removal.
	 */
	private Property proposalIdProperty;
	
	
	/**
	 * Registers for proposal id changes, so propertyChanged can run any time after construction,
	 * possibly before the widgets exist.
	 */
	public SWTSettingsCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer, showProgression);
		proposalIdProperty = ExperimentData.getInstance().getProposalIdProperty();
		if (proposalIdProperty != null)
			proposalIdProperty.addPropertyChangeListener(this);
			
	}
	
	public void delete() {
		super.delete();
		if (proposalIdProperty != null)
			proposalIdProperty.removePropertyChangeListener(this);
	}
	
	@Override
	public void createCommandToolBarContainer() {
		super.createCommandToolBarContainer();
		// label displaying the settings file name
		FontFactory.getGenericInstance().setCommandHeaderMode(true);
		// The font header mode and WidgetFactory.CURRENT_MODE are static, shared settings. They
		// are set only around this label's creation and restored to false and 0 afterward, so
		// widgets created later are unaffected.
		WidgetFactory.CURRENT_MODE = 2;
		settingsFileNameLabel = SWTWidgetFactory.getInstance().createLabel(commandToolBarParentComposite, 
				"", FontFactory.standardFontDataHeight, "BOLD");
		settingsFileNameLabel.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		settingsFileNameLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
		WidgetFactory.CURRENT_MODE = 0;
		FontFactory.getGenericInstance().setCommandHeaderMode(false);

	}
	
	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		
		// composite containing the directory radio buttons, the combos and the config buttons
		Composite topComposite = SWTWidgetFactory.getInstance().createComposite(commandContentComposite, SWT.NONE);
		// Five columns, one each for the proposal button, the shared button, the directory combo,
		// the file combo and the buttons composite, in that order.
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(5);
		gridLayout.marginTop = 1;
		gridLayout.marginBottom = 1;

		topComposite.setLayout(gridLayout);

		// the topComposite height is driven by the height property of the rowData
		// the radio buttons grab the vertical space and are centered in it
		rowData = new RowData();
		rowData.height = COMPOSITE_HEIGHT;
		topComposite.setLayoutData(rowData);

		
		proposalButton = SWTWidgetFactory.getInstance().createRadioButton(topComposite, "");
		GridData gridData = SWTWidgetFactory.getInstance().getGridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;

		proposalButton.setLayoutData(gridData);
		// The proposal directory is the initial meta directory; manageRadioButtons forces it again
		// for non-staff users.
		proposalButton.setSelection(true);
		proposalButton.addSelectionListener(new MetaDirectoryChangeListener());

		sharedButton = SWTWidgetFactory.getInstance().createRadioButton(topComposite, CommandWindow.SHARED_DIR);
		gridData = SWTWidgetFactory.getInstance().getGridData();
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;

		sharedButton.setLayoutData(gridData);
		sharedButton.addSelectionListener(new MetaDirectoryChangeListener());
		
		// Both buttons must exist here, because this sets the proposal label and the shared
		// button's enabled state.
		manageRadioButtons();

		
		PContainer container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(topComposite);

		// drop down menu allowing the selection of a settings directory
		currentDirectoryCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		currentDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().
				getSizedGridData(currentDirectoryCombo.getCombo(), COMBO_WIDTH, false));

		// A new directory makes the file list stale, so the file combo is emptied and refilled
		// from the new parent directory.
		currentDirectoryCombo.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				loadCombo.removeAll();
				loadSettingsFiles();
			}
			
		});
		// The root label is added and selected at start, so getCurrentDirectory returns null until
		// a subdirectory is picked.
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		setDefaultDirectory();

		// drop down menu allowing the selection of a settings file
		loadCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		loadCombo.setLayoutData(SWTWidgetFactory.getInstance().
				getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false));
		
		loadCombo.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// On success the helper stores the path relative to the command box: directory
				// "dirA" and file "f1" give "dirA" + separator + "f1", while at the root it is
				// just "f1". On failure the combo text reverts to the helper's current file name.
				boolean loaded = load(loadCombo.getText());
				if (loaded) {
					String completeFileName = loadCombo.getText();
					if (getCurrentDirectory() != null)
						completeFileName = getCurrentDirectory() + ConfigManager.FILE_SEPARATOR + completeFileName;
					settingsHelper.setSettingsFileName(completeFileName);
					settingsFileNameLabel.setText(loadCombo.getText());

				}
				else {
					loadCombo.setText(settingsHelper.getSettingsFileName());

				}
			}
		});

		
		// composite containing the new config and modify buttons
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, SWT.NONE);
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		gridData.horizontalAlignment = GridData.END;
		buttonsComposite.setLayoutData(gridData);

		// new config button
		newConfigCanvas = new SWTAsyncExecCanvas(this, String.valueOf(NEW_CONFIG_ID), buttonsComposite, SWT.NONE, 
				ImageFactory.NEW_CONFIG_BUTTON, ImageFactory.NEW_CONFIG_MOUSE_OVER_BUTTON, 25, "settingsCommandBoxNewConfigButtonToolTip");

		// modify button 
		modifyCanvas = 	new SWTAsyncExecCanvas(this, String.valueOf(MODIFY_ID), buttonsComposite, SWT.NONE, 
				ImageFactory.MODIFY_BUTTON, ImageFactory.MODIFY_MOUSE_OVER_BUTTON, 25, "settingsCommandBoxModifyConfigButtonToolTip");

	}
	

	
	public void setDefaultDirectory() {
		currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
	}
	
	/**
	 * Rebuilds the directory list with the root label first, then the subdirectories found under
	 * meta directory / command box name, in the order returned. The combo's selected text is left
	 * to the callers.
	 */
	public void loadSettingsDirectories() {
		currentDirectoryCombo.removeAll();
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(getMetaDirectory() + 
				ConfigManager.FILE_SEPARATOR + commandBox.getName()));
		if (!sortedList.isEmpty()) {
			Iterator<String> it = sortedList.iterator();
			while (it.hasNext()) {
				String dirName = it.next();
				currentDirectoryCombo.addValue(dirName);
			}
		}
	}

	public void addSettingsFileInCombo(String fileName) {
		// Skips names already listed, so repeated calls never add duplicates.
		if (loadCombo.getCombo().indexOf(fileName) == -1)
			loadCombo.addValue(fileName);
	}

	/**
	 * Reloads the directories, selects the directory of the given path and,
	 * if the file is listed in the loadCombo, selects it too.
	 */
	public void initCombo(String directoryAndFileName) {
		loadSettingsDirectories();
		String directory = "";
		String fileName = directoryAndFileName;
		// Only the first separator splits the path: "dirA/f1" selects directory "dirA" and file
		// "f1", while "f1" selects the root label. The file list is refilled for that directory
		// either way.
		if (directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
			// directoryAndFileName contains a directory name
			directory = directoryAndFileName.substring(0, directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR));
			
			currentDirectoryCombo.setText(directory);
			loadSettingsFiles();
			fileName = directoryAndFileName.substring(directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR) + 1);
		}
		else {
			currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
			loadSettingsFiles();
		}
		// The selection and the helper's file name change only if the file is listed; the helper
		// receives the full directory-and-file string.
		if (loadCombo.getCombo().indexOf(fileName) != -1) {
			loadCombo.setText(fileName);
			settingsHelper.setSettingsFileName(directoryAndFileName);
		}
	}
	
	public boolean load(String directoryAndFileName) {
		boolean loaded = false;
		// The file is always resolved against the directory currently chosen in the combos, not
		// the directory part of the argument.
		String directory = getParentDirectory();
		if (directory == null)
			directory = commandBox.getName();
		
		String fileName = directoryAndFileName;
		// Only the text after the first separator is kept, so "dirA/f1" loads "f1" from the
		// current parent directory.
		int index = directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR);
		if (index != -1)
			fileName = directoryAndFileName.substring(index + 1);
		// The literal text "null" counts as no file: false is returned without calling the helper.
		if (!fileName.equals("null")) {
			loaded = settingsHelper.load(directory, fileName);
			if (loaded)
				settingsFileNameLabel.setText(directoryAndFileName);
		}
		return loaded;
	}

	public void onExecutionPhaseStateChange() {
		super.onExecutionPhaseStateChange();
		// Every control follows allowModifications; the shared button also requires the last user
		// to be staff.
		currentDirectoryCombo.getCombo().setEnabled(commandBox.allowModifications());
		loadCombo.getCombo().setEnabled(commandBox.allowModifications());
		newConfigCanvas.setEnabled(commandBox.allowModifications());
		modifyCanvas.setEnabled(commandBox.allowModifications());
		
		// Experiment buttons are active only if modifications are allowed
		proposalButton.setEnabled(commandBox.allowModifications());
		sharedButton.setEnabled(ExperimentData.getInstance().lastUserIsStaff() 
				&& commandBox.allowModifications());
	}
	
	public void clearCombos() {
		currentDirectoryCombo.removeAll();
		loadCombo.removeAll();
	}

	@Override
	public void onCanvasClick(String listenerId) {
		// Only MODIFY_ID and NEW_CONFIG_ID are handled; any other parsed id does nothing.
		int id = Integer.valueOf(listenerId);
		switch (id) {
		case MODIFY_ID:
			// Receives the raw directory combo text, so at the root this is the root label rather
			// than null.
			settingsHelper.modify(currentDirectoryCombo.getText(), loadCombo.getText());
			break;
		case NEW_CONFIG_ID:
			settingsHelper.newConfig();
			break;
		}		
	}

	@Override
	public void setSettingsHelper(SettingsHelper settingsHelper) {
		this.settingsHelper = settingsHelper;
	}

	public void loadSettingsFiles() {
		// Cleared first, then refilled through addSettingsFileInCombo, which skips duplicate
		// names.
		loadCombo.removeAll();
		String directory = getParentDirectory();
		if (directory == null)
			directory = commandBox.getName();
		List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));
		if (!sortedList.isEmpty()) {
			Iterator<String> it = sortedList.iterator();
			while (it.hasNext()) {
				addSettingsFileInCombo(it.next());
			}
		}
	}
	
	public String getCurrentDirectory() {
		// The text is trimmed only when it is a real subdirectory; the root label yields null.
		return currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel")) ? null
				: currentDirectoryCombo.getText().trim();
	}
	
	protected  String getParentDirectory() {
		// For meta directory "M", box "B" and subdirectory "d", this gives "M" + separator + "B" +
		// separator + "d"; without a subdirectory it stops at "B".
		if (getCurrentDirectory() != null)
			return getMetaDirectory() + ConfigManager.FILE_SEPARATOR + commandBox.getName() + ConfigManager.FILE_SEPARATOR +
					getCurrentDirectory(); 
		return getMetaDirectory() + ConfigManager.FILE_SEPARATOR + commandBox.getName();
	}

	public String getCurrentSettingsFile() {
		return loadCombo.getText();
	}

	@Override
	public void rescale() {
		super.rescale();
		// The row height is recomputed from COMPOSITE_HEIGHT. The file combo's layout data is
		// rebuilt from the combo after magnifying it.
		rowData.height = Magnifier.getScaledValue(COMPOSITE_HEIGHT);
		SWTMagnifier.getInstance().magnifyControl(proposalButton);
		SWTMagnifier.getInstance().magnifyControl(sharedButton);

		SWTMagnifier.getInstance().magnifyControl(settingsFileNameLabel);
		SWTMagnifier.getInstance().magnifyControl(loadCombo.getCombo());
		loadCombo.setLayoutData(SWTWidgetFactory.getInstance().
				getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false));
	}



	@Override
	public void onNewSettingsFile(String fileName) {
		// The lists are refreshed only while the box is in construction or terminated; otherwise
		// they stay as they are.
		if (commandBox.inConstruction() || commandBox.isTerminated()) {
			// reload the combos while keeping the current selection

			String currentDirectory = getCurrentDirectory();
			String currentFileName = getCurrentSettingsFile();

			clearCombos();

			loadSettingsDirectories();
			setDefaultDirectory();
			loadSettingsFiles();
			// A null directory means the root, which setDefaultDirectory has already selected.
			if (currentDirectory != null) {
				currentDirectoryCombo.setText(currentDirectory);
				loadSettingsFiles();
			}
			// When the new file is the one currently selected, it is reselected and reloaded so
			// its contents show; otherwise only the previous selection text is restored.
			if (currentFileName.equals(fileName)) {
				initCombo(fileName);
				load(fileName);
			}
			else loadCombo.setText(currentFileName);
		}

	}
	
	public void initDirectoryCombo(String directory) {
		currentDirectoryCombo.setText(directory);
	}

	@Override
	public void onTokenChangeEvent(TokenEvent event) {
		super.onTokenChangeEvent(event);
		// These calls overwrite the enabled state set in onExecutionPhaseStateChange; they check
		// token ownership instead of allowModifications, so whichever event comes last decides.
		currentDirectoryCombo.getCombo().setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		loadCombo.getCombo().setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		modifyCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		newConfigCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		proposalButton.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		sharedButton.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe()
				&& ExperimentData.getInstance().lastUserIsStaff());
	}



	@Override
	public void synchroniseDirectory(String directory) {
		// The directory list itself is not reloaded; only the file list is refilled for the given
		// directory.
		currentDirectoryCombo.setText(directory);
		loadCombo.removeAll();
		loadSettingsFiles();
	}



	
	@Override
	public void synchroniseFile(String file) {
		// Sets the text without loading the file or checking that it is listed.
		loadCombo.setText(file);
	}

	protected void onControllerImageClick() {
		super.onControllerImageClick();
	}

		
	@Override
	public void addCombosToWidgetsList() {
		// Registers both combos with the plugin peer's widget list.
		commandBox.getControllerCommandPlugin().getPluginPeer().addWidget(currentDirectoryCombo);
		commandBox.getControllerCommandPlugin().getPluginPeer().addWidget(loadCombo);
	}
	
	private void manageRadioButtons() {
		// The proposal button's text is also the meta directory name that getMetaDirectory returns
		// when it is selected.
		if (ExperimentData.getInstance().internalUseProposalSelected())
			proposalButton.setText(ConfigManager.getInstance().getString("internalUseLabel"));
		else
			proposalButton.setText(ExperimentData.getInstance().getExperimentNumber());
		sharedButton.setEnabled(ExperimentData.getInstance().lastUserIsStaff() 
				&& commandBox.allowModifications()
				&& TokenManager.getInstance().tokenIsOwnedByMe());
		// Non-staff users are forced back to the proposal directory, since they cannot use the
		// shared one.
		if (!ExperimentData.getInstance().lastUserIsStaff()) {
			proposalButton.setSelection(true);
			sharedButton.setSelection(false);
		}
	}

	/**
	 * Before the buttons are created, the experiment number is used directly.
	 */
	public String getMetaDirectory() {
		if (proposalButton != null) {
			if (proposalButton.getSelection())
				return proposalButton.getText();
			else
				return CommandWindow.SHARED_DIR;
		}
		return ExperimentData.getInstance().getExperimentNumber();
	}
	
	private class MetaDirectoryChangeListener extends SelectionAdapter {
		
		/**
		 * Switching the meta directory rebuilds both lists for the new path.
		 */
		public void widgetSelected(SelectionEvent arg0) {
			loadSettingsDirectories();
			loadSettingsFiles();
		}
	}

	public void propertyChanged(Property property) {
		// Makes sure the settings directory for the current experiment number and this command box
		// exists.
		SettingsUtilities.getInstance().createSettingsDirectory(SettingsUtilities.getInstance().getMainSettingsDirName()
				+ ExperimentData.getInstance().getExperimentNumber() + ConfigManager.FILE_SEPARATOR
				+ commandBox.getName());
		// Captured before manageRadioButtons, which can change the proposal button's text and
		// selection; comparing afterward tells whether the meta directory changed.
		String metaDirectory = getMetaDirectory();
		manageRadioButtons();
		// The lists are those of the new directory; they are kept when the directory stays the same.
		if (!getMetaDirectory().equals(metaDirectory)) {
			loadSettingsDirectories();
			setDefaultDirectory();
			loadSettingsFiles();
		}
		
	}



}
