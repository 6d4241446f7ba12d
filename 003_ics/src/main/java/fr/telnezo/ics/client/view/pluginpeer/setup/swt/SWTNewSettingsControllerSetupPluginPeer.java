/*
 * Builds and drives the SWT view of a settings setup plugin. It shows an image canvas that
 * switches between edition and execution states, and a radio group that picks the proposal or the
 * shared meta-directory. It also shows a directory combo, a combo of settings files to load, and
 * New, Save and Save As image buttons. Each user action is passed to the
 * NewSimpleSettingsControllerSetupPlugin, and the combos are refilled by clearing them and asking
 * the plugin to load names, which the refresh methods then add. The plugin's settings state holds
 * the current directory and loaded file name. SettingsFilesRestore keeps the last chosen directory
 * and file per plugin title and mode.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.SettingsControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.SettingsFilesRestore;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTNewSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements ISettingsControllerSetupPluginPeer, ICanvasClickListener, NomadFileNameEntryListener {
	private static final String SETTINGS_STATE_SWITCHER_KEY = "SETTINGS_STATE_SWITCHER_KEY";

	/**
	 * Controller plugin cast to its concrete type in init; most methods use it without a null
	 * check, so they must only run after init.
	 */
	private NewSimpleSettingsControllerSetupPlugin simpleSettingsControllerSetupPlugin;
    private static final int EDITION_ID = 0;
    private static final int EXECUTION_ID = 1;

    /**
     * Ids of the three image buttons, passed as strings to SWTAsyncExecCanvas and parsed back in
     * onCanvasClick to pick the action.
     */
    private static final int NEW_ID = 0;
    private static final int SAVE_ID = 1;
    private static final int SAVE_AS_ID = 2;
    /**
     * Size in pixels passed to the button canvases and combo grid data, and used as the drawn
     * height of the state image.
     */
    private static final int COMBO_WIDTH = 25;

    private Composite parentComposite;
	private SWTSimpleCombo currentDirectoryCombo;
	private SWTSimpleCombo loadCombo;
	private boolean onClickInProgress = false;
	private Canvas switchStateCanvas;
	private Image switchStateImage;
    private Composite saveButtonsComposite;
    private GridData saveButtonsGridData;
    /**
     * Width of the state canvas derived from the state image in initialiseSettingsSpecificWidgets,
     * reused by the paint listener and by onMagnify.
     */
    private int buttonWidth;

    private SWTAsyncExecCanvas newCanvas;

    private SWTAsyncExecCanvas saveCanvas;
    private SWTAsyncExecCanvas saveAsCanvas;
    private SWTSimpleLabel currentDirectoryLabel;
    private NomadFileNameEntryDialog newDialog;
    /**
     * Outcome of the last New directory dialog, written by onSave and onCancel and returned by
     * openNewDirectoryDialog.
     */
    private boolean saveOk = false;
    /**
     * True only while onCanvasClick runs the New dialog; onSave reads it to choose between
     * creating a sub-directory and a top-level plugin directory.
     */
    private boolean directoryCreationInProgress = false;
    private Button proposalButton;
    private Button sharedButton;
    private Group selectionGroup;
	/**
	 * Nothing is built here; widgets are created once the plugin is known, from init onwards.
	 */
	public SWTNewSettingsControllerSetupPluginPeer(){
		
	}
	/**
	 * The plugin field is set before super.init runs so that any widget building it triggers can
	 * already reach the plugin; the loaded file name is initialised afterwards.
	 */
	@Override
	public void init() {
		simpleSettingsControllerSetupPlugin = (NewSimpleSettingsControllerSetupPlugin) getControllerPlugin();
		super.init();
		simpleSettingsControllerSetupPlugin.initLoadedFileName();
	}

	
	/**
	 * Applies a new configuration and, when a file is loaded and the load combo is not disposed,
	 * restores the directory, refills the file list and reselects the loaded file.
	 */
	@SuppressWarnings("rawtypes")
	public void updateConfig(Map properties, Map realDynamicProperties,
			   Map commands, Map plotDatas) {
		super.updateConfig(properties, realDynamicProperties, commands, plotDatas);

		if(simpleSettingsControllerSetupPlugin != null && simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName() != null && !loadCombo.getCombo().isDisposed()) {
			// An empty or null (the root, as getCurrentDirectory gives it) directory in the settings
			// state means none was chosen, so the directory recorded for this plugin and mode, or the
			// root, is used instead.
			if(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory() == null || simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory().length() == 0) {
				setDefaultDirectory();				
			}
			else {
				currentDirectoryCombo.setText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory());
			}
			
			// The file list is rebuilt from scratch so names from another directory do not linger
			// before the loaded file is reselected.
			clearLoadCombo();
			simpleSettingsControllerSetupPlugin.loadSettings();
			setLoadComboText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());					
		}
	}
	
	/**
	 * The footer is shown only in the execution state; setWidgetsVisibility keeps it in step after
	 * each switch.
	 */
	protected void createFooter() {
		super.createFooter();
		getPFooter().setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());
	}

	public void deleteExtraTitleWidgets() {
		
	}



	
	/**
	 * Builds the state switch, the meta-directory radio group, the directory and file rows and the
	 * save buttons, but only when configurationOk holds; otherwise every field here stays null.
	 */
	@Override
	protected void initialiseSettingsSpecificWidgets() {
		if(configurationOk()) {
			Composite switchStateComposite = ((SWTPContainer) getVariableTitleArea()).getComposite();
			switchStateComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));	
			
			switchStateCanvas = SWTWidgetFactory.getInstance().createCanvas(switchStateComposite, SWT.NONE, true	);
			switchStateImage = SWTImageFactory.getImage(simpleSettingsControllerSetupPlugin.getStateImageKey());
			// The paint listener then draws the image scaled to buttonWidth by COMBO_WIDTH, so the
			// canvas size and the drawing agree.
			buttonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchStateImage.getBounds().width, switchStateImage.getBounds().height, COMBO_WIDTH);
			GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, COMBO_WIDTH, true);
			// Keeps the canvas at the top of its cell instead of stretching it to fill the title
			// area's height.
			gridData.grabExcessVerticalSpace = false;
			gridData.verticalAlignment = SWT.BEGINNING;
			switchStateCanvas.setLayoutData(gridData);					
			switchStateCanvas.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent event) {
					// The image is read from the field at every paint, so onStateChange only has
					// to replace the field and call redraw.
					SWTImageUtils.drawScaledImage(event.gc, switchStateImage, buttonWidth, COMBO_WIDTH,0 ,0);					
				}
			});	
			switchStateCanvas.addMouseListener(new SwitchSettingsStateListener());
            parentComposite = ((SWTPContainer) getSettingsButtonsContainer()).getComposite();
            parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
            
			selectionGroup = SWTWidgetFactory.getInstance().createGroup(parentComposite, SWT.NONE, "settingsRadioGroupTitle");
			selectionGroup.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(2));
			selectionGroup.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			
			// Created with empty text; manageRadioButtons sets the real label (experiment number
			// or internal-use label) just below.
			proposalButton = SWTWidgetFactory.getInstance().createRadioButton(selectionGroup, "");
			proposalButton.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			// The proposal directory is the default; getMetaDirectory returns its text while it
			// stays selected.
			proposalButton.setSelection(true);
			proposalButton.addSelectionListener(new MetaDirectoryChangeListener());
			
			sharedButton = SWTWidgetFactory.getInstance().createRadioButton(selectionGroup, CommandWindow.SHARED_DIR);
			sharedButton.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			sharedButton.addSelectionListener(new MetaDirectoryChangeListener());
			// Non-staff users get the shared button disabled and the proposal button forced on.
			manageRadioButtons();
			
            
			// Three-column grid: the directory row holds a label, the combo and the New button,
			// and the file row a label and the load combo spanning two columns.
			Composite comboComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
			comboComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			comboComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
			
			SWTSimpleLabel label = (SWTSimpleLabel) SWTPWidgetFactory.getSWTInstance().createSimpleLabel(((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(comboComposite), "currentDirectoryLabel");
			gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment = GridData.BEGINNING;
			gridData.verticalAlignment = GridData.CENTER;
			label.getLabel().setLayoutData(gridData);
			currentDirectoryCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(comboComposite));
			currentDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(currentDirectoryCombo.getCombo(), 15, false));
			// Choosing a directory refills the file list for it; the New directory button is
			// enabled only while the root label is selected.
			currentDirectoryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					clearLoadCombo();
					simpleSettingsControllerSetupPlugin.loadSettings();
					newCanvas.setEnabled(currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel"))); 
				}
			});
			// The root label is always the first entry, and getCurrentDirectory turns it back into
			// null.
			currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
			
			newCanvas = new SWTAsyncExecCanvas(this, Integer.toString(NEW_ID),comboComposite, SWT.NONE, 
					ImageFactory.NEW_BUTTON, ImageFactory.NEW_MOUSE_OVER_BUTTON, COMBO_WIDTH, "settingsPluginNewDirectoryToolTip");
			// Widgets added to getAllWidgets are the ones setWidgetsEnable and removeListeners act
			// on.
			getAllWidgets().add(label);
			getAllWidgets().add(currentDirectoryCombo);
			
			
			SWTSimpleLabel loadLabel = (SWTSimpleLabel) SWTPWidgetFactory.getSWTInstance().createSimpleLabel(((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(comboComposite), "loadSettingsComboLabel");
			gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment = GridData.BEGINNING;
			gridData.verticalAlignment = GridData.CENTER;
			loadLabel.getLabel().setLayoutData(gridData);
			loadCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(comboComposite));
			
			gridData = SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false);
			// Spans the two remaining columns so the file combo lines up under the directory combo
			// and New button.
			gridData.horizontalSpan = 2;
			loadCombo.setLayoutData(gridData);
			// Selecting a file records the choice for this plugin title and mode, then loads it
			// and updates the title unless the selection is blank.
			loadCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
	            	String mode;
	            	if(simpleSettingsControllerSetupPlugin.isInEditionState()) {
	            		mode = "edition";
	            	}
	            	else {
	            		mode = "execution";
	            	}
            		// The record is written before the blank check, so choosing the empty entry is
            		// also remembered for this mode.
            		SettingsFilesRestore.getInstance().addSettingsFile(getControllerPlugin().getPluginTitle(),currentDirectoryCombo.getText(), loadCombo.getText(), mode);
					if (!loadCombo.getText().trim().equals("")){
						simpleSettingsControllerSetupPlugin.load(loadCombo.getText());
						updateTitle();
					}

				}
			});
			
			// An empty entry lets the user show that no file is loaded.
			loadCombo.addValue("");
			
			getAllWidgets().add(loadLabel);
			getAllWidgets().add(loadCombo);
			// Directories are loaded before files, since the file list depends on the selected
			// directory, which can only be selected once listed.
			simpleSettingsControllerSetupPlugin.loadSettingsDirectories();
			// Directories are listed first so that the restored or root directory can be selected
			// before its files are loaded.
			setDefaultDirectory();
			simpleSettingsControllerSetupPlugin.loadSettings();
								
			// Two-column composite holding the Save and Save As buttons; setSaveButtonsVisibility
			// shows or hides it as a whole.
			saveButtonsComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
			saveButtonsGridData = SWTWidgetFactory.getInstance().getCenterGridData();
			saveButtonsComposite.setLayoutData(saveButtonsGridData);
			saveButtonsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
			
			saveCanvas = new SWTAsyncExecCanvas(this, Integer.toString(SAVE_ID),saveButtonsComposite, SWT.NONE, 
					ImageFactory.SAVE_BUTTON, ImageFactory.SAVE_MOUSE_OVER_BUTTON, COMBO_WIDTH, "settingsPluginSaveConfigButtonToolTip");
			saveAsCanvas = new SWTAsyncExecCanvas(this, Integer.toString(SAVE_AS_ID),saveButtonsComposite, SWT.NONE, 
					ImageFactory.SAVE_AS_BUTTON, ImageFactory.SAVE_AS_MOUSE_OVER_BUTTON, COMBO_WIDTH, "settingsPluginSaveConfigAsButtonToolTip");

			}
	}
	/**
	 * Sets the proposal button's label from ExperimentData and allows the shared directory only to
	 * staff; for example, after a staff user who chose shared is followed by a non-staff one, the
	 * proposal button is selected again.
	 */
	private void manageRadioButtons() {
		if(ExperimentData.getInstance().internalUseProposalSelected()) {
			proposalButton.setText(ConfigManager.getInstance().getString("internalUseLabel"));
		}
		else {
			proposalButton.setText(ExperimentData.getInstance().getExperimentNumber());
		}
		sharedButton.setEnabled(ExperimentData.getInstance().lastUserIsStaff());
		if(!ExperimentData.getInstance().lastUserIsStaff()) {
			proposalButton.setSelection(true);
		}
		
	}

	/**
	 * Title is the plugin title, a space, then the load combo text; with no file loaded it ends in
	 * that space.
	 */
	protected void updateTitle() {
		getTitle().setText(getControllerPlugin().getPluginTitle() + " " +loadCombo.getText());
		
	}

	/**
	 * Adds a directory name only if it is not listed yet, so repeated loads do not duplicate
	 * entries.
	 */
	public void refreshSettingsDirectoriesInCombo(String dirName) {
		if(!currentDirectoryCombo.contains(dirName)) {
			currentDirectoryCombo.addValue(dirName);
		}
	}

	/**
	 * Same duplicate guard as for directories, applied to settings file names.
	 */
	public void refreshSettingsFileInCombo(String settingsFileName) {
		if(!loadCombo.contains(settingsFileName)) {
			loadCombo.addValue(settingsFileName);
		}
	
	}

	/**
	 * Builds a file-name dialog on the main composite's shell with the given plugin as its
	 * listener; init is called before it is returned.
	 */
	public NomadFileNameEntryDialog getSaveSettingsDialog(SettingsControllerSetupPlugin settingsControllerSetupPlugin) {
		SWTNomadFileNameEntryDialog saveSettingsDialog = new SWTNomadFileNameEntryDialog(super.getMainComposite().getShell(), settingsControllerSetupPlugin);
		saveSettingsDialog.init();
		return saveSettingsDialog;
	}

	/**
	 * Shows the file only if it is already in the list; otherwise the combo is blanked, and the
	 * title follows either way.
	 */
	public void setLoadedSettings(String fileName) {
		if(loadCombo.contains(fileName)) {
			setLoadComboText(fileName);
		}
		else {
			setLoadComboText("");			
		}
		
		updateTitle();

		
	}

	public void clearLoadCombo() {
		loadCombo.removeAll();
	}

	/**
	 * Falls back to the restored or root directory when the name is not among the listed
	 * directories.
	 */
	public void setDirectory(String currentDirectory) {
		if (currentDirectoryCombo.contains(currentDirectory))
			currentDirectoryCombo.getCombo().setText(currentDirectory);
		else
			setDefaultDirectory();
	}

	/**
	 * Looks up the directory last recorded for this plugin title and mode, for example "edition"
	 * while in the edition state, and uses the root label when nothing was recorded.
	 */
	public void setDefaultDirectory() {
		String mode;
		if(simpleSettingsControllerSetupPlugin.isInEditionState()) {
    		mode = "edition";
    	}
    	else {
    		mode = "execution";
    	}
		SettingsFilesRestore.SettingsFileDescriptor descriptor = SettingsFilesRestore.getInstance().getSettingsFile(getControllerPlugin().getPluginTitle(),mode);	
		if(descriptor != null) {
			currentDirectoryCombo.setText(descriptor.getDirectory());

		}
		else {
			currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));				
		}
	}

	/**
	 * Dispatches clicks from the three image canvases by the id given at construction; unknown ids
	 * are ignored.
	 */
	public void onCanvasClick(String listenerId) {
			int id = Integer.valueOf(listenerId);
			switch (id) {
			case NEW_ID:
				// The flag brackets the dialog so that a save inside it creates a sub-directory
				// instead of a plugin directory.
				directoryCreationInProgress = true;
				openNewDirectoryDialog();
				directoryCreationInProgress = false;
				break;
			case SAVE_ID:
				simpleSettingsControllerSetupPlugin.save();
				break;
			case SAVE_AS_ID:
				simpleSettingsControllerSetupPlugin.saveAs();
				break;			
			default:
				break;
			}
		}
	
	/**
	 * Disposing the parent composite destroys the combos and buttons, so updateConfig checks the
	 * load combo for disposal before touching it.
	 */
	public void hide() {
		super.hide();
		parentComposite.dispose();
	}
	/**
	 * The plugin decides whether saving is offered; called on every state switch and enablement
	 * change.
	 */
	private void setSaveButtonsVisibility() {
		saveButtonsComposite.setVisible(simpleSettingsControllerSetupPlugin.saveButtonsVisible());
	}
	/**
	 * Shows each registered container only in its own state and sets exclude so a hidden container
	 * gives up its layout space; a later layout call is needed for this to show.
	 */
	protected void setWidgetsVisibility() {
		setSaveButtonsVisibility();
		
		if(getVisibleInExecutionStateContainers() != null && !getVisibleInExecutionStateContainers().isEmpty()) {
			Iterator<PContainer> it = getVisibleInExecutionStateContainers().iterator();
			while (it.hasNext()) {
				Composite composite = ((SWTPContainer) it.next()).getComposite();
				composite.setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());	
				if(composite.getLayoutData() instanceof GridData) {
					((GridData) composite.getLayoutData()).exclude = !simpleSettingsControllerSetupPlugin.isInExecutionState();
				}
				
			}

		}
		
		if(getVisibleInEditionStateContainers() != null && !getVisibleInEditionStateContainers().isEmpty()) {
			Iterator<PContainer> it = getVisibleInEditionStateContainers().iterator();
			while (it.hasNext()) {
				Composite composite = ((SWTPContainer) it.next()).getComposite();
				composite.setVisible(simpleSettingsControllerSetupPlugin.isInEditionState());	
				
				if(composite.getLayoutData() instanceof GridData) {
					((GridData) composite.getLayoutData()).exclude = !simpleSettingsControllerSetupPlugin.isInEditionState();
				}

				
			}

		}
		if(getPFooter() != null) {
			getPFooter().setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());
		}
	}
			
	/**
	 * Switches between edition and execution, then restores the directory, file name and title for
	 * the new state.
	 */
	public void onStateChange(){
		if (!configurationOk())
			return;

//		fileName of previous state
		String fileNameOfPreviousState = simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName();				
//		whether the loaded file has been modified
		boolean fileOfPreviousStateHasBeenModified = simpleSettingsControllerSetupPlugin.getSettingsState().hasLoadedFileBeenModified();
		
		// The switch must precede the visibility and image updates, which all read the new state.
		simpleSettingsControllerSetupPlugin.switchState();
		setWidgetsVisibility();
		
		
		// A fresh image key is fetched for the new state; redraw makes the paint listener pick it
		// up.
		switchStateImage = SWTImageFactory.getImage(simpleSettingsControllerSetupPlugin.getStateImageKey());
		switchStateCanvas.redraw();
		simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory();
		if(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory() == null || simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory().length() == 0) {
			setDefaultDirectory();
		}
		else {
			currentDirectoryCombo.setText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory());
		}
		String fileNameOfActualState = simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName();
		setLoadComboText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());
		// Reload only when both states point at the same file and the previous state had unsaved
		// edits, so the new state shows that file as stored rather than the edited values. A state
		// with no file loaded yet (none restored) has a null name.
		if(Objects.equals(fileNameOfPreviousState, fileNameOfActualState) && fileOfPreviousStateHasBeenModified) {
			simpleSettingsControllerSetupPlugin.load(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());					

		}
		

		// The new state starts unmodified whether or not the file was reloaded above.
		simpleSettingsControllerSetupPlugin.getSettingsState().setLoadedFileAsModified(false);
		updateTitle();
		// Lays out all descendants so the exclude flags set in setWidgetsVisibility take effect.
		super.getMainComposite().layout(true, true);
		
	}	
	/**
	 * Enabling is forced off when this client does not own the token, so only the token owner can
	 * edit.
	 */
	public void setWidgetsEnable(boolean enable) {
		if(!TokenManager.getInstance().tokenIsOwnedByMe()) {
			enable = false;
		}
		if(getAllWidgets() != null) {
			Iterator<NomadWidget> itWidgets = getAllWidgets().iterator();
			while (itWidgets.hasNext()) {
				NomadWidget widget = itWidgets.next();	
				widget.allowModifications(enable);
			}
		}
//		allow another modifications to be done in the plugin peer
		simpleSettingsControllerSetupPlugin.onWidgetsEnabilityChange(enable);
		// Save button visibility is recomputed since it can depend on enablement.
		setSaveButtonsVisibility();
	}
	
	/**
	 * Hides the button that switches between the execution and the edition states.
	 */
	public void hideExecutionEditionButton() {
		// Guarded because the canvas only exists when configurationOk held; exclude removes its
		// space from the grid, which relies on the GridData set when it was built.
		if (switchStateCanvas != null) {
			switchStateCanvas.setVisible(false);
			((GridData) switchStateCanvas.getLayoutData()).exclude = true;
		}
	}

	 /**
	  * A mouse press on the state canvas toggles the state, with no release or double-click check.
	  */
	 private class SwitchSettingsStateListener extends MouseAdapter{
	        public void mouseDown(MouseEvent event) {
	        	onStateChange();
	        }
	    }
	/**
	 * Safe to call before widgets exist or after hide, thanks to the null and disposal checks.
	 */
	public void setEmptyFileInCombo() {
		if(loadCombo != null && !loadCombo.getCombo().isDisposed()) {
			setLoadComboText("");
			updateTitle();					
		}
	}
	/**
	 * Magnifies the radio group and save buttons and reapplies grid data; the load combo width is
	 * scaled with Magnifier, then the superclass does its own magnification last.
	 */
	@Override
	public void onMagnify() {
		if(configurationOk()) {
			SWTMagnifier.getInstance().magnifyControl(selectionGroup);

			SWTMagnifier.getInstance().magnifyControl(proposalButton);
			SWTMagnifier.getInstance().magnifyControl(sharedButton);
			saveCanvas.onMagnify();
			saveAsCanvas.onMagnify();

			switchStateCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, COMBO_WIDTH, true));
			switchStateCanvas.redraw();
			loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), Magnifier.getScaledValue(COMBO_WIDTH), false));
		}
		super.onMagnify();
	}
	/**
	 * Reads straight from the plugin's settings state, not from the load combo text.
	 */
	public String getCurrentLoadedFileName() {
		return ((NewSimpleSettingsControllerSetupPlugin)getControllerPlugin()).getSettingsState().getCurrentLoadedFileName();
	}
	public void setCurrentLoadedFileName(String fileName) {
		((NewSimpleSettingsControllerSetupPlugin)getControllerPlugin()).getSettingsState().setCurrentLoadedFileName(fileName);
	}
	public boolean verifyUserEntry() {
		return false;
	}
	@Override
	public void removeListeners() {
		if(getAllWidgets() != null) {
			Iterator<NomadWidget> it = getAllWidgets().iterator();
			while (it.hasNext()) {
				NomadWidget widget = it.next();
				widget.removePropertyListener();
			}
		}
	}
	/**
	 * Returns null for the root label and the trimmed name otherwise, so " runs " gives "runs".
	 */
	public String getCurrentDirectory() {
		return (currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel"))) ? null : currentDirectoryCombo.getText().trim();
	}
	
	
	/**
	 * Accepts any text; onSave itself rejects an empty name.
	 */
	public boolean verifyEntry(String text) {
		return true;
	}
	/**
	 * Keeps the dialog in newDialog so that onSave and onCancel, called back on this listener, can
	 * read and close it.
	 */
	public boolean openNewDirectoryDialog() {
		newDialog = getNewDirectoryDialog();
		newDialog.open();
		return saveOk;
	}
	/**
	 * The dialog is parented to the settings buttons' shell and reports to this peer rather than
	 * to the plugin.
	 */
	protected NomadFileNameEntryDialog getNewDirectoryDialog() {
			SWTNomadFileNameEntryDialog dialog = new SWTNomadFileNameEntryDialog(parentComposite.getShell(), this);
			dialog.init();
			dialog.setTitle("settingsPluginNewDirectoryTitle");
			dialog.setMessage("settingsPluginNameLabel");
			return dialog;
	}
	/**
	 * Handles a confirmed name; an empty name leaves saveOk false and the dialog open.
	 */
	public void onSave() {
		String name = newDialog.getEnteredValue();
		
		saveOk = name.length() > 0;
		if(saveOk){
			newDialog.close();
			if(directoryCreationInProgress) {
				// Sub-directory case: created under the plugin's parent directory, and its path is
				// main settings dir + parent + separator + name, concatenated as they are, for
				// example "M" + "P" + "/" + "x".
				SettingsUtilities.getInstance().createSettingsSubDirectory(simpleSettingsControllerSetupPlugin.getParentDirectory(), name);
		         System.out.println(" *******************************************************************notifyNewSettingsFileListeners ");
				 CommandZoneFileSync.getInstance().notifyNewSettingsFileListeners(SettingsUtilities.getInstance().getMainSettingsDirName() + simpleSettingsControllerSetupPlugin.getParentDirectory() + ConfigManager.FILE_SEPARATOR + name);

			}
			else {
				// Top-level case: the path is the main settings dir, plugin title, separator and
				// name, created and announced the same way.
				String absoluteFileName = SettingsUtilities.getInstance().getMainSettingsDirName() + simpleSettingsControllerSetupPlugin.getPluginTitle() + ConfigManager.FILE_SEPARATOR + name;
				SettingsUtilities.getInstance().createSettingsDirectory(absoluteFileName);
		         CommandZoneFileSync.getInstance().notifyNewSettingsFileListeners(absoluteFileName);
			}
			// Lists directories again so the new one appears, then selects it and loads its files,
			// which start empty of any loaded file.
			currentDirectoryCombo.removeAll();
			currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
			simpleSettingsControllerSetupPlugin.loadSettingsDirectories();

			currentDirectoryCombo.setText(name);
			clearLoadCombo();
			simpleSettingsControllerSetupPlugin.loadSettings();

			// No file is loaded in the new directory, so the loaded name is cleared.
			setCurrentLoadedFileName("");
		}
	}
	/**
	 * Closing without a value leaves saveOk false for openNewDirectoryDialog to return.
	 */
	public void onCancel() {
		saveOk = false;
		newDialog.close();
	}
	public String[] getDirectories() {
		return null;
	}
	/**
	 * Single point for changing the load combo text.
	 */
	private void setLoadComboText(String text) {
		loadCombo.setText(text);
	}
	/**
	 * Ensures a directory for this plugin exists under the experiment number's directory, then
	 * refreshes the radio buttons for the new proposal.
	 */
	public void onProposalChange() {
		SettingsUtilities.getInstance().createSettingsDirectory(SettingsUtilities.getInstance().getMainSettingsDirName() + ExperimentData.getInstance().getExperimentNumber()  + ConfigManager.FILE_SEPARATOR + simpleSettingsControllerSetupPlugin.getPluginTitle()); 
		manageRadioButtons();
	}
	 /**
	  * Before the radio buttons are built the experiment number is used; afterwards the proposal
	  * button's label, or the shared directory when it is not selected.
	  */
	 public String getMetaDirectory() {
	    	if(proposalButton != null) {
	    		if(proposalButton.getSelection()) {
	    			return proposalButton.getText();
	    		}
	    		return CommandWindow.SHARED_DIR;
	    	}
	    	return ExperimentData.getInstance().getExperimentNumber();
	    }
	 /**
	  * SWT sends selection events to both the deselected and the selected radio button, so this
	  * may run twice per switch; it reads the current selection each time, so both runs agree.
	  */
	 private class MetaDirectoryChangeListener extends SelectionAdapter{
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// The previous choice is saved so it can be reselected if the new meta-directory
				// has it too.
				String currentDirectory = currentDirectoryCombo.getText();
				currentDirectoryCombo.removeAll();
				currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
				simpleSettingsControllerSetupPlugin.loadSettingsDirectories();
				// A directory that the new meta-directory lacks gives way to the root.
				if (currentDirectoryCombo.contains(currentDirectory)) {
					currentDirectoryCombo.setText(currentDirectory);
				}
				else {
					currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
				}
				// The New button follows the directory as in the directory combo's own listener.
				newCanvas.setEnabled(currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel")));
				clearLoadCombo();
				simpleSettingsControllerSetupPlugin.loadSettings();
			}
			 
		 }
	/**
	 * Rebuilds both lists and puts back the previous directory and file text, without checking
	 * that they are still listed.
	 */
	@Override
	public void refreshCombos() {
		String currentDirectory = currentDirectoryCombo.getText();
		String currentFile = loadCombo.getText();
		currentDirectoryCombo.removeAll();
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		simpleSettingsControllerSetupPlugin.loadSettingsDirectories();
		currentDirectoryCombo.setText(currentDirectory);
		clearLoadCombo();
		simpleSettingsControllerSetupPlugin.loadSettings();
		loadCombo.setText(currentFile);
	}
	
}
