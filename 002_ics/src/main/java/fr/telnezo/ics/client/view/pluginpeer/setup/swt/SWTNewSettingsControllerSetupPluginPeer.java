/*
 * Builds and drives the SWT view of a settings setup plugin, which has a state-switch image
 * button, a directory combo, a settings-file combo, a new-directory button, and save and save-as
 * buttons. User actions go to the plugin that init casts from getControllerPlugin(), and the
 * plugin calls back here to fill the combos and select the loaded file. Clicking the switch image
 * toggles between edition and execution state. It then shows or hides the containers tied to each
 * state and reloads the current file if it was modified in the previous state. Creating a
 * directory goes through a file-name entry dialog, whose onSave and onCancel callbacks come back
 * to this peer through the shared newDialog, saveOk and directoryCreationInProgress fields.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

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
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SWTNewSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer
			implements ISettingsControllerSetupPluginPeer,ICanvasClickListener,NomadFileNameEntryListener{

	private static final String SETTINGS_STATE_SWITCHER_KEY = "SETTINGS_STATE_SWITCHER_KEY";

	private NewSimpleSettingsControllerSetupPlugin simpleSettingsControllerSetupPlugin;


	private static final int EDITION_ID = 0;

	private static final int EXECUTION_ID = 1;


	// ids of the canvas click events
	private static final int NEW_ID = 0;

	private static final int SAVE_ID = 1;

	private static final int SAVE_AS_ID = 2;


	/**
	 * Used as the height of every image button and as the size passed for the load combo, while
	 * the directory combo gets 15 instead.
	 */
	private static final int COMBO_WIDTH = 25;

	private Composite parentComposite;

	private SWTSimpleCombo currentDirectoryCombo;

	private SWTSimpleCombo loadCombo;

	private boolean onClickInProgress = false;

	private Canvas switchStateCanvas;

	/**
	 * Replaced on every state change; the paint listener reads this field, so a redraw is enough
	 * to show the new image.
	 */
	private Image switchStateImage;

	private Composite saveButtonsComposite;

	private GridData saveButtonsGridData;

	/**
	 * Computed once from the switch image's bounds, and reused when onMagnify rebuilds the canvas
	 * layout data.
	 */
	private int buttonWidth;

	private SWTAsyncExecCanvas newCanvas;

	private SWTAsyncExecCanvas saveCanvas;

	private SWTAsyncExecCanvas saveAsCanvas;

	private SWTSimpleLabel currentDirectoryLabel;

	/**
	 * Holds the open new-directory dialog so that onSave and onCancel can read its value and close
	 * it.
	 */
	private NomadFileNameEntryDialog newDialog;

	/**
	 * Set by onSave and onCancel, and returned by openNewDirectoryDialog once open() returns.
	 */
	private boolean saveOk=false;

	/**
	 * True only while the new button's dialog is open; onSave then creates a sub-directory under
	 * the plugin title instead of building an absolute path itself.
	 */
	private boolean directoryCreationInProgress=false;
	
	public SWTNewSettingsControllerSetupPluginPeer() {
	
	}

	@Override
	public void init() {
		// The plugin field is assigned before super.init(), because the widget setup and update
		// methods in this class dereference it.
		simpleSettingsControllerSetupPlugin=(NewSimpleSettingsControllerSetupPlugin)getControllerPlugin();
		super.init();
		simpleSettingsControllerSetupPlugin.initLoadedFileName();
	}

	@Override
	public void updateConfig(final Map properties, final Map realDynamicProperties, final Map commands, final Map plotDatas) {
		super.updateConfig(properties, realDynamicProperties, commands, plotDatas);
		// The plugin is null before init, and nothing is refreshed until some file name has been
		// loaded.
		if ((simpleSettingsControllerSetupPlugin!=null) && (simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName()!=null)) {
			// The combos are gone once hide() has disposed their parent composite.
			if (!loadCombo.getCombo().isDisposed()) {
				// An empty directory falls back to the restored directory for this mode, or to the
				// root label.
				if (simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory().length()==0){			
					setDefaultDirectory();
				}else{
					currentDirectoryCombo.setText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory());
				}
				// The combo is emptied before loadSettings so that names from the previous
				// directory do not linger, and the loaded name is then selected.
				clearLoadCombo();
				simpleSettingsControllerSetupPlugin.loadSettings();
				setLoadComboText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());
			}
		}
	}

	@Override
	protected void createFooter() {
		super.createFooter();
		// The footer is shown only in execution state; setWidgetsVisibility keeps this rule on
		// later switches.
		getPFooter().setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());
	}

	public void deleteExtraTitleWidgets() {
	}

	@Override
	protected void initialiseSettingsSpecificWidgets() {
		// If the configuration is not valid, none of these widgets are built, and onStateChange
		// and onMagnify check the same condition.
		if (configurationOk()) {
			Composite switchStateComposite = ((SWTPContainer)getVariableTitleArea()).getComposite();
			switchStateComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
			switchStateCanvas = SWTWidgetFactory.getInstance().createCanvas(switchStateComposite, SWT.NONE, true);
			switchStateImage = SWTImageFactory.getImage(simpleSettingsControllerSetupPlugin.getStateImageKey());
			// The width is derived from the image's own width and height for a height of
			// COMBO_WIDTH, so the button keeps the image's proportions.
			buttonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchStateImage.getBounds().width, switchStateImage.getBounds().height, COMBO_WIDTH);
			GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, COMBO_WIDTH, true);
			gridData.grabExcessVerticalSpace = false;
			gridData.verticalAlignment = SWT.BEGINNING;
			switchStateCanvas.setLayoutData(gridData);
			switchStateCanvas.addPaintListener( new PaintListener() {
				public void paintControl(PaintEvent event) {
					SWTImageUtils.drawScaledImage(event.gc, switchStateImage, buttonWidth, COMBO_WIDTH, 0, 0);					
				}
			});
			switchStateCanvas.addMouseListener(new SwitchSettingsStateListener());

			parentComposite = ((SWTPContainer)getSettingsButtonsContainer()).getComposite();
			parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

			Composite comboComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
			comboComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			// Three columns: the first row holds the label, the directory combo and the new
			// button, and the second holds the load label and the load combo spanning two columns.
			comboComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));			

			SWTSimpleLabel label = (SWTSimpleLabel)(SWTPWidgetFactory.getSWTInstance().createSimpleLabel(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(comboComposite), "currentDirectoryLabel"));
			gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment=SWT.BEGINNING;
			gridData.verticalAlignment= GridData.CENTER;
			label.getLabel().setLayoutData(gridData);

			currentDirectoryCombo = (SWTSimpleCombo)(SWTPWidgetFactory.getInstance().createSimpleCombo((PContainer)((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(comboComposite)));
			currentDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(currentDirectoryCombo.getCombo(), 15, false));
			currentDirectoryCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {	
					clearLoadCombo();
					simpleSettingsControllerSetupPlugin.loadSettings();
				}
			});

			// The root label stands for the root settings directory, and getCurrentDirectory maps
			// it back to null.
			currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
			
			newCanvas= new SWTAsyncExecCanvas(this, String.valueOf(NEW_ID), comboComposite, SWT.NONE, ImageFactory.NEW_BUTTON, ImageFactory.NEW_MOUSE_OVER_BUTTON,COMBO_WIDTH, "settingsPluginNewDirectoryToolTip");

			// Only widgets added to this list are reached by setWidgetsEnable and removeListeners;
			// the image canvases are not in it.
			getAllWidgets().add(label);
			getAllWidgets().add(currentDirectoryCombo);

			SWTSimpleLabel loadLabel= (SWTSimpleLabel)(SWTPWidgetFactory.getSWTInstance().createSimpleLabel((PContainer)((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(comboComposite), "loadSettingsComboLabel"));
			gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment=SWT.BEGINNING;
			gridData.verticalAlignment= GridData.CENTER;
			loadLabel.getLabel().setLayoutData(gridData);

			loadCombo = (SWTSimpleCombo)(SWTPWidgetFactory.getInstance().createSimpleCombo((PContainer)((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(comboComposite)));
			gridData=SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false);
			gridData.horizontalSpan=2;
			loadCombo.setLayoutData(gridData);
			loadCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					String mode;
					if (simpleSettingsControllerSetupPlugin.isInEditionState()){
						mode="edition";
					}else{
						mode="execution";
					}
					// The choice is recorded per plugin title and mode, even when it is blank, so
					// that setDefaultDirectory can later restore that directory.
					SettingsFilesRestore.getInstance().addSettingsFile(getControllerPlugin().getPluginTitle(), currentDirectoryCombo.getText(), loadCombo.getText(), mode);
					// Picking the blank entry only records the choice; nothing is loaded and the
					// title keeps its text.
					if(!loadCombo.getText().trim().equals("")){
						simpleSettingsControllerSetupPlugin.load(loadCombo.getText());
						updateTitle();
					}
				}
			});
			// The directory is chosen before the load calls below.
			setDefaultDirectory();
			// A blank first entry lets the user stand on no file at all.
			loadCombo.addValue("");
			getAllWidgets().add(loadLabel);
			getAllWidgets().add(loadCombo);
			simpleSettingsControllerSetupPlugin.loadSettingsDirectories();
			simpleSettingsControllerSetupPlugin.loadSettings();

			// The save buttons sit in their own composite so that setSaveButtonsVisibility can
			// show or hide both of them together.
			saveButtonsComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
			saveButtonsGridData = SWTWidgetFactory.getInstance().getCenterGridData();
			saveButtonsComposite.setLayoutData(saveButtonsGridData);
			saveButtonsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));

			saveCanvas=new SWTAsyncExecCanvas(this, String.valueOf(SAVE_ID), saveButtonsComposite, SWT.NONE, ImageFactory.SAVE_BUTTON, ImageFactory.SAVE_MOUSE_OVER_BUTTON,COMBO_WIDTH, "settingsPluginSaveConfigButtonToolTip");
			
			saveAsCanvas=new SWTAsyncExecCanvas(this, String.valueOf(SAVE_AS_ID), saveButtonsComposite, SWT.NONE, ImageFactory.SAVE_AS_BUTTON, ImageFactory.SAVE_AS_MOUSE_OVER_BUTTON,COMBO_WIDTH, "settingsPluginSaveConfigAsButtonToolTip");							
		}
	}



	@Override
	protected void updateTitle() {
		// The title is the plugin title, a space and the selected file name; with no file selected
		// it ends in a trailing space.
		getTitle().setText(getControllerPlugin().getPluginTitle()+" "+loadCombo.getText());
	}

	public void refreshSettingsDirectoriesInCombo(String dirName) {
		// Skips duplicates, so repeated directory loads do not add an entry twice.
		if (!currentDirectoryCombo.contains(dirName)){
			currentDirectoryCombo.addValue(dirName);
		}
	}

	public void refreshSettingsFileInCombo(String settingsFileName) {
		if (!loadCombo.contains(settingsFileName)) {
			loadCombo.addValue(settingsFileName);
		}
	}

	public NomadFileNameEntryDialog getSaveSettingsDialog(SettingsControllerSetupPlugin settingsControllerSetupPlugin) {
		// The dialog is parented to the main composite's shell and reports to the given plugin,
		// not to this peer.
		SWTNomadFileNameEntryDialog saveSettingsDialog = new SWTNomadFileNameEntryDialog(super.getMainComposite().getShell(), settingsControllerSetupPlugin);
		saveSettingsDialog.init();
		return saveSettingsDialog;
	}

	public void setLoadedSettings(String fileName) {
		// A name that is not in the combo clears the selection instead of showing text that
		// matches no file.
		if (loadCombo.contains(fileName)) {
			setLoadComboText(fileName);
		} else {
			setLoadComboText("");
		}
		updateTitle();
	}

	public void clearLoadCombo() {
		loadCombo.removeAll();	
	}		


	public void setDirectory(String currentDirectory) {
		// An unknown directory is not typed in; the restored or root directory is shown instead.
		if (currentDirectoryCombo.contains(currentDirectory)) {
			currentDirectoryCombo.getCombo().setText(currentDirectory);
		} else {
			setDefaultDirectory();
		}
	}

	public void setDefaultDirectory() {
		String mode;
		if (simpleSettingsControllerSetupPlugin.isInEditionState()){
			mode="edition";
		}else{
			mode="execution";
		}
		// The descriptor is one that the load combo's selection listener stored for the same title
		// and mode; without one, the root label is used.
		SettingsFilesRestore.SettingsFileDescriptor descriptor = SettingsFilesRestore.getInstance().getSettingsFile(getControllerPlugin().getPluginTitle(), mode);
		if (descriptor != null) {
			currentDirectoryCombo.setText(descriptor.getDirectory());
		} else {
			currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		}
	}

	public void onCanvasClick(String listenerId) {
		// The listener id is the string form of NEW_ID, SAVE_ID or SAVE_AS_ID given to each
		// SWTAsyncExecCanvas, and a non-numeric id would throw NumberFormatException.
		int id = Integer.valueOf(listenerId).intValue();
		switch (id) {

		case NEW_ID:
			// The flag wraps the dialog so that onSave, called while the dialog is open, knows it
			// came from the new button.
			directoryCreationInProgress=true;
			openNewDirectoryDialog();
			directoryCreationInProgress=false;
			break;

		case SAVE_ID :
			simpleSettingsControllerSetupPlugin.save();
			break;

		case SAVE_AS_ID :
			simpleSettingsControllerSetupPlugin.saveAs();
			break;

		default :
			break;
		}
	}




	@Override
	public void hide() {
		super.hide();
		// Disposing the parent also disposes both combos, which is why updateConfig and
		// setEmptyFileInCombo check isDisposed.
		parentComposite.dispose();
	}

	private void setSaveButtonsVisibility() {
		saveButtonsComposite.setVisible(simpleSettingsControllerSetupPlugin.saveButtonsVisible());
	}

	protected void setWidgetsVisibility() {
		setSaveButtonsVisibility();
		// Containers for the inactive state are both hidden and excluded from the GridData layout,
		// so they take no space; onStateChange then calls layout(true, true).
		if ((getVisibleInExecutionStateContainers() != null) && !getVisibleInExecutionStateContainers().isEmpty()) {
			Iterator<PContainer> it = getVisibleInExecutionStateContainers().iterator();
			while (it.hasNext()) {
				Composite composite = (Composite)((SWTPContainer)it.next()).getComposite();
				composite.setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());
				if (composite.getLayoutData() instanceof GridData) {
					((GridData)composite.getLayoutData()).exclude = !simpleSettingsControllerSetupPlugin.isInExecutionState();
				}
			}
		}
		if ((getVisibleInEditionStateContainers() != null) && !getVisibleInEditionStateContainers().isEmpty()) {
			Iterator<PContainer> it = getVisibleInEditionStateContainers().iterator();
			while (it.hasNext()) {
				Composite composite = (Composite)((SWTPContainer)it.next()).getComposite();
				composite.setVisible(simpleSettingsControllerSetupPlugin.isInEditionState());
				if (composite.getLayoutData() instanceof GridData) {
					((GridData)composite.getLayoutData()).exclude = !simpleSettingsControllerSetupPlugin.isInEditionState();
				}
			}
		}
		if (getPFooter() != null) {
			getPFooter().setVisible(simpleSettingsControllerSetupPlugin.isInExecutionState());
		}
	}

	public void onStateChange() {
		if (configurationOk()) {
			// Read before switchState, because switching replaces what the settings state reports
			// as loaded and modified.
			String fileNameOfPreviousState=simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName();
			boolean fileOfPreviousStateHasBeenModified=simpleSettingsControllerSetupPlugin.getSettingsState().hasLoadedFileBeenModified();
			simpleSettingsControllerSetupPlugin.switchState();
			setWidgetsVisibility();
			switchStateImage = SWTImageFactory.getImage(simpleSettingsControllerSetupPlugin.getStateImageKey());
			switchStateCanvas.redraw();
			simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory();
			// A null or empty directory falls back to setDefaultDirectory.
			if (simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory() == null || simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory().length() == 0) {
				setDefaultDirectory();
			} else {
				currentDirectoryCombo.setText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentDirectory());
			}
			String fileNameOfActualState=simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName();
			setLoadComboText(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());
			// reload the file if it was modified in the previous state
			if (fileNameOfPreviousState.equals(fileNameOfActualState) && fileOfPreviousStateHasBeenModified){
				// The file is reloaded only when both states point to the same file and it was
				// modified before the switch; the flag is cleared for the new state either way.
				simpleSettingsControllerSetupPlugin.load(simpleSettingsControllerSetupPlugin.getSettingsState().getCurrentLoadedFileName());
			}
			simpleSettingsControllerSetupPlugin.getSettingsState().setLoadedFileAsModified(false);
			updateTitle();
			

			// A full layout is needed because the GridData exclude flags changed.
			super.getMainComposite().layout(true, true);
		}
	}

	public void setWidgetsEnable(boolean flag) {
		// When another client holds the token, everything is disabled whatever flag is passed.
		if (!TokenManager.getInstance().tokenIsOwnedByMe()) {
			flag = false;
		}
		if (getAllWidgets() != null) {
			Iterator<NomadWidget> itWidgets = getAllWidgets().iterator();
			while (itWidgets.hasNext()) {
				NomadWidget widget = itWidgets.next();
				widget.allowModifications(flag);
			}
		}
		simpleSettingsControllerSetupPlugin.onWidgetsEnabilityChange(flag);
		// Save-button visibility is checked again after the plugin has reacted to the enablement
		// change.
		setSaveButtonsVisibility();
	}

	private class SwitchSettingsStateListener extends MouseAdapter{
		@Override
		public void mouseDown(MouseEvent event) {
			// Any mouse button pressed on the switch image toggles the state.
			onStateChange();
		}
	}



	public void setEmptyFileInCombo() {
		// The combo is null before the widgets are built and disposed after hide().
		if ((loadCombo != null) && !loadCombo.getCombo().isDisposed()) {
			setLoadComboText("");		
			updateTitle();
		}
	}

	public void onMagnify() {
		if (configurationOk()) {
			saveCanvas.onMagnify();
			saveAsCanvas.onMagnify();
			// The switch canvas gets fresh layout data with the same values, while the load
			// combo's size is scaled through Magnifier.
			switchStateCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(buttonWidth, COMBO_WIDTH, true));
			switchStateCanvas.redraw();
			loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), Magnifier.getScaledValue(COMBO_WIDTH), false));
		}
		// The parent's magnify runs even when the configuration is not valid.
		super.onMagnify();

	}

	public String getCurrentLoadedFileName() {
		return ((NewSimpleSettingsControllerSetupPlugin)getControllerPlugin()).getSettingsState().getCurrentLoadedFileName();
	}

	public void setCurrentLoadedFileName(String fileName) {
		((NewSimpleSettingsControllerSetupPlugin)getControllerPlugin()).getSettingsState().setCurrentLoadedFileName(fileName);
	}

	public void removeListeners() {
		if (getAllWidgets() != null) {
			Iterator<NomadWidget> it = getAllWidgets().iterator();
			while (it.hasNext()) {
				NomadWidget widget = it.next();
				widget.removePropertyListener();
			}
		}
	}
	
	public String getCurrentDirectory() {
		// The root label maps to null; any other entry is returned trimmed.
		return (currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel"))? null : currentDirectoryCombo.getText().trim()); 
	}
	
	    public boolean openNewDirectoryDialog() {
		newDialog=getNewDirectoryDialog();
		// The value returned is whatever onSave or onCancel last set while the dialog was open.
		newDialog.open();
		return saveOk;
	}

	protected NomadFileNameEntryDialog getNewDirectoryDialog() {
		// This peer is the dialog's listener, so its onSave and onCancel come back here, unlike
		// getSaveSettingsDialog.
		SWTNomadFileNameEntryDialog dialog =new SWTNomadFileNameEntryDialog(parentComposite.getShell(),this);
		dialog.init();
		dialog.setTitle("settingsPluginNewDirectoryTitle");
		dialog.setMessage("settingsPluginNameLabel");
		return dialog;
	}

	public void onSave() {
		String name=newDialog.getEnteredValue();
		// An empty name keeps the dialog open. The directory list refresh below then does not
		// run.
		saveOk=name.length() > 0;
		if (saveOk){
			newDialog.close();
				if (directoryCreationInProgress){			
					// Example: the name "test" from the new button becomes a sub-directory "test"
					// under the settings directory of this plugin's title.
					SettingsUtilities.getInstance().createSettingsSubDirectory(simpleSettingsControllerSetupPlugin.getPluginTitle(), name);
				}else{
					// Otherwise the path is built as main settings dir + plugin title + separator
					// + name, and the directory is created only if it does not exist yet.
					String absoluteFileName = SettingsUtilities.getInstance().getMainSettingsDirName() + simpleSettingsControllerSetupPlugin.getPluginTitle() + ConfigManager.FILE_SEPARATOR + name;				
					if (!new File(absoluteFileName).exists())  {
						SettingsUtilities.getInstance().createSettingsDirectory(absoluteFileName);
					}	
				}
		}
		if (!saveOk) {
			return;
		}
		// refresh the directory list and select the entered directory
		currentDirectoryCombo.removeAll();
		// The root label goes back in first so that it stays the first entry after the combo is
		// rebuilt.
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		simpleSettingsControllerSetupPlugin.loadSettingsDirectories();
		currentDirectoryCombo.setText(name);
		clearLoadCombo();
		simpleSettingsControllerSetupPlugin.loadSettings();
		// A fresh directory has no file loaded, so the loaded name is reset to empty.
		setCurrentLoadedFileName("");
	}

	public void onCancel() {
		// Cancelling makes openNewDirectoryDialog return false.
		saveOk=false;
		newDialog.close();
	}


	public String[] getItemsForDirectoryCreation() {
		return null;
	}
	private void setLoadComboText(String text) {
		// All load-combo selections by this peer go through this method.
		loadCombo.setText(text);
	}
}
