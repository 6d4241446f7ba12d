/*
 * Builds the SWT view for a settings command box: a header label with the loaded settings file
 * name, a directory combo, a file combo and two image buttons for a new or modified configuration.
 * Choosing a directory refills the file combo from SettingsUtilities. Choosing a file asks the
 * SettingsHelper to load it; on success the full name is recorded and shown, otherwise the
 * previous name is restored in the combo. Directory paths are the command box name, plus the
 * selected subdirectory unless the root label is selected, which getCurrentDirectory reports as
 * null. The helper must be set through setSettingsHelper before any load, modify or combo
 * initialisation, and the controls' enabled state follows both the execution phase and token
 * ownership.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.content.SettingsHelper;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.content.ISettingsCommandBoxPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTSettingsCommandBoxPeer extends SWTCommandBoxPeer implements ISettingsCommandBoxPeer, ICanvasClickListener {

	/**
	 * Button ids are passed as strings to SWTAsyncExecCanvas and parsed back to ints in
	 * onCanvasClick.
	 */
	private static final int MODIFY_ID = 0;
	private static final int NEW_CONFIG_ID = 1;
	
	private SWTSimpleCombo currentDirectoryCombo;
	private SWTSimpleCombo loadCombo;
	
	private Canvas newConfigCanvas; 
	private Canvas modifyCanvas;

	private Label settingsFileNameLabel;
	private SettingsHelper settingsHelper;
	
	/**
	 * Width handed to getSizedGridData for the file combo, both at creation and on every rescale;
	 * the directory combo uses 15.
	 */
	private static final int COMBO_WIDTH = 30;
	
	public SWTSettingsCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer,showProgression);
	}
	
	@Override
	public void createCommandToolBarContainer() {
		super.createCommandToolBarContainer();
		
		// Header mode and CURRENT_MODE are switched only around the label creation and restored to
		// false and 0 afterwards, so widgets created later use the default settings.
		FontFactory.getGenericInstance().setCommandHeaderMode(true);
		WidgetFactory.CURRENT_MODE = 2;
		settingsFileNameLabel = SWTWidgetFactory.getInstance().createLabel(commandToolBarParentComposite, "", FontFactory.standardFontDataHeight, "BOLD");
		settingsFileNameLabel.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		settingsFileNameLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
		
		WidgetFactory.CURRENT_MODE = 0;
		FontFactory.getGenericInstance().setCommandHeaderMode(false);
	}
	
	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		
		// Three-column grid holding, in order, the directory combo, the file combo and the buttons
		// composite.
		Composite topComposite = SWTWidgetFactory.getInstance().createComposite(commandContentComposite, 0);
		topComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(3));
		RowData rowData = new RowData();
		topComposite.setLayoutData(rowData);

		PContainer container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(topComposite);
		currentDirectoryCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		currentDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(currentDirectoryCombo.getCombo(), 15, false));
		// A new directory clears the file combo and refills it with that directory's files.
		currentDirectoryCombo.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				loadCombo.removeAll();
				loadSettingsFiles();
			}
		});
		// The root label is the first entry and the initial selection; getCurrentDirectory maps it
		// to null.
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
		setDefaultDirectory();


		loadCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(container);
		loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false));
		loadCombo.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				// On success the stored name gets the current directory as prefix, e.g. directory
				// "dirA" and file "f" give "dirA" + FILE_SEPARATOR + "f", and only "f" at the
				// root. On failure the combo goes back to the helper's stored name.
				boolean loaded = load(SWTSettingsCommandBoxPeer.this.loadCombo.getText());
				if (loaded) {
					String completeFileName = SWTSettingsCommandBoxPeer.this.loadCombo.getText();
					if (getCurrentDirectory() != null) {
						completeFileName = getCurrentDirectory() + ConfigManager.FILE_SEPARATOR + completeFileName;
					}
					settingsHelper.setSettingsFileName(completeFileName);
					settingsFileNameLabel.setText(SWTSettingsCommandBoxPeer.this.loadCombo.getText());
				} else {
					SWTSettingsCommandBoxPeer.this.loadCombo.setText(settingsHelper.getSettingsFileName());
				}
			}
		});

		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, 0);
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		gridData.horizontalAlignment = GridData.END;
        buttonsComposite.setLayoutData(gridData);
        
        // Each canvas reports clicks to this object with its id as a string; 25 and the tooltip
        // key are passed to the canvas as given.
        newConfigCanvas = new SWTAsyncExecCanvas(this,""+NEW_CONFIG_ID,buttonsComposite,0,
                ImageFactory.NEW_CONFIG_BUTTON, ImageFactory.NEW_CONFIG_MOUSE_OVER_BUTTON,25,"settingsCommandBoxNewConfigButtonToolTip");
		
        modifyCanvas = new SWTAsyncExecCanvas(this,""+MODIFY_ID,buttonsComposite,0,
                ImageFactory.MODIFY_BUTTON, ImageFactory.MODIFY_MOUSE_OVER_BUTTON,25,"settingsCommandBoxModifyConfigButtonToolTip");
	}
		
	/**
	 * Only selects the root label; the file combo is not refilled.
	 */
	public void setDefaultDirectory() {
		currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
	}
	
	/**
	 * Rebuilds the directory combo with the root label first, followed by the directories
	 * SettingsUtilities returns for the command box name, in the order returned.
	 */
	public void loadSettingsDirectories() {
		currentDirectoryCombo.removeAll();
		currentDirectoryCombo.addValue(ConfigManager.getInstance().getString("rootDirectoryLabel"));
        List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(commandBox.getName()));
        if (!sortedList.isEmpty()) {
            Iterator<String> it = sortedList.iterator();
            while (it.hasNext()) {
            	String dirName = (String)it.next();
                this.currentDirectoryCombo.addValue(dirName);
            }
        }
	}
	
	public void addSettingsFileInCombo(String fileName) {
		// indexOf returns -1 when the name is absent, so each file name appears at most once.
		if (loadCombo.getCombo().indexOf(fileName)==-1) {
			loadCombo.addValue(fileName);
		}
	}
	
	/**
	 * Splits at the first separator: "dirA" + FILE_SEPARATOR + "f" selects directory "dirA" and
	 * file "f"; a name with no separator selects the root. If the file is not in the refilled
	 * combo, the combo selection and the helper's file name are left unchanged.
	 */
	public void initCombo(String directoryAndFileName) {
		loadSettingsDirectories();
		String directory = "";
		String fileName = directoryAndFileName;
		if (directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
			directory = directoryAndFileName.substring(0,directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR));
			currentDirectoryCombo.setText(directory);
			loadSettingsFiles();
			fileName = directoryAndFileName.substring(directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR)+1);
		} else {
			currentDirectoryCombo.setText(ConfigManager.getInstance().getString("rootDirectoryLabel"));
			loadSettingsFiles();
		}
		// case of a new file -> has to exist in the combo
		if (loadCombo.getCombo().indexOf(fileName)!=-1) {
			loadCombo.setText(fileName);
			settingsHelper.setSettingsFileName(directoryAndFileName);
		}
	}
	
	/**
	 * The directory is the command box name, or name + separator + subdirectory, and the argument
	 * keeps only the text after its first separator. A file name equal to the text "null" is not
	 * loaded, and load returns false. On success the label shows the full argument.
	 */
	public boolean load(String directoryAndFileName) {
		boolean loaded = false;
		String directory = getParentDirectory();
		if (directory == null) {
			directory = commandBox.getName();
		}	

		String fileName = directoryAndFileName;
		int index = directoryAndFileName.indexOf(ConfigManager.FILE_SEPARATOR);
		if (index != -1) {
			fileName = directoryAndFileName.substring(index+1);
		}		
		
		if (!fileName.equals("null")) {
			loaded = settingsHelper.load(directory, fileName);
			if (loaded) {
				settingsFileNameLabel.setText(directoryAndFileName);				
			}
		}
		
		return loaded;
	}

	@Override
	public void onExecutionPhaseStateChange() {
		super.onExecutionPhaseStateChange();
		currentDirectoryCombo.getCombo().setEnabled(commandBox.allowModifications());
		loadCombo.getCombo().setEnabled(commandBox.allowModifications());
		newConfigCanvas.setEnabled(commandBox.allowModifications());
		modifyCanvas.setEnabled(commandBox.allowModifications());
	}
	
	@Override
	public void clearCombos() {
		currentDirectoryCombo.removeAll();
		loadCombo.removeAll();
	}

	public void onCanvasClick(String listenerId) {
		// A non-numeric id makes Integer.valueOf throw NumberFormatException, and ids other than
		// the two constants are ignored. Modify receives the raw directory text, which may be the
		// root label.
		int id = Integer.valueOf(listenerId).intValue();
		switch (id) {
			case MODIFY_ID :
				settingsHelper.modify(currentDirectoryCombo.getText(),loadCombo.getText());
				break;
			case NEW_CONFIG_ID :
				settingsHelper.newConfig();
				break;
		}
	}
	
	public void setSettingsHelper(SettingsHelper settingsHelper) {
		this.settingsHelper = settingsHelper;
	}
	

	/**
	 * Refills the file combo with an empty entry first, followed by the directory's files without
	 * duplicates; the directory is resolved the same way as in load.
	 */
	public void loadSettingsFiles() {
		loadCombo.removeAll();
		String directory = getParentDirectory();
		if (directory == null) {
			directory = commandBox.getName();
		}	
        List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));
        loadCombo.addValue("");
        if (!sortedList.isEmpty()) {
        	Iterator<String> it = sortedList.iterator();
        	while (it.hasNext()) {
        		String fileName = (String)it.next();
        		addSettingsFileInCombo(fileName);
        	}
        }
	}
	
	public String getCurrentDirectory() {
		// The comparison with the root label uses the untrimmed text, but any other value is
		// returned trimmed.
		return (currentDirectoryCombo.getText().equals(ConfigManager.getInstance().getString("rootDirectoryLabel"))? null : currentDirectoryCombo.getText().trim());
	}
	
	protected String getParentDirectory() {
		// E.g. command box "box" and subdirectory "dirA" give "box" + FILE_SEPARATOR + "dirA";
		// null at the root lets callers fall back to the box name alone.
		if (getCurrentDirectory() != null) {
			return  commandBox.getName()+ConfigManager.FILE_SEPARATOR+getCurrentDirectory();
		}
		return null;
	}
	
	public String getCurrentSettingsFile() {
		return loadCombo.getText();
	}
	
	// rescaling
	public void rescale() {
		super.rescale();
		SWTMagnifier.getInstance().magnifyControl(settingsFileNameLabel);
		SWTMagnifier.getInstance().magnifyControl(loadCombo.getCombo());
		// The grid data is recomputed from the magnified combo so its sized width follows the new
		// scale.
		loadCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(loadCombo.getCombo(), COMBO_WIDTH, false)); 
	}

	
	@Override
	public void onNewSettingsFile(String fileName) {
		// Acts only while the box is in construction or terminated. It saves the current directory
		// and file, rebuilds both combos from the root, then reselects the saved directory and
		// reloads its files. If the new file matches the saved one, it is reinitialised and
		// loaded; otherwise only the saved file text is restored.
		if (commandBox.inConstruction() || commandBox.isTerminated()) {
			String currentDirectory = getCurrentDirectory();
			String currentFileName = getCurrentSettingsFile();
			clearCombos();
			loadSettingsDirectories();
			setDefaultDirectory();
			loadSettingsFiles();
			if (currentDirectory != null) {
				currentDirectoryCombo.setText(currentDirectory);
				loadSettingsFiles();
			}
			if (currentFileName.equals(fileName)) {
				initCombo(fileName);
				load(fileName);
			}else {
				loadCombo.setText(currentFileName);
			}
		}
	}
	
	@Override
	public void initDirectoryCombo(String directory) {
		currentDirectoryCombo.setText(directory);
	}
	
	@Override
	public void onTokenChangeEvent(TokenEvent event) {
		super.onTokenChangeEvent(event);
		// Sets the same controls as onExecutionPhaseStateChange, so whichever of the two handlers
		// runs last decides their enabled state.
		currentDirectoryCombo.getCombo().setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		loadCombo.getCombo().setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		modifyCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
		newConfigCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe());
	}
	
	/**
	 * Selects the directory and refills the file combo for it without loading any file.
	 */
	public void synchroniseDirectory(String directory) {
		currentDirectoryCombo.setText(directory);
		loadCombo.removeAll();
		loadSettingsFiles();
	}
	
	public void synchroniseFile(String file) {
		// Sets the combo text only; the file is not loaded and the helper is not updated.
		loadCombo.setText(file);
	}
	
	protected void onControllerImageClick() {
		super.onControllerImageClick();
	}
	
	/**
	 * Registers both combos with the controller plugin's peer, which the cast requires to be a
	 * ControllerPluginPeer.
	 */
	@Override
	public void addCombosToWidgetsList() {
		((ControllerPluginPeer)commandBox.getControllerCommandPlugin().getPluginPeer()).addWidget(currentDirectoryCombo);
		((ControllerPluginPeer)commandBox.getControllerCommandPlugin().getPluginPeer()).addWidget(loadCombo);
	}

}
