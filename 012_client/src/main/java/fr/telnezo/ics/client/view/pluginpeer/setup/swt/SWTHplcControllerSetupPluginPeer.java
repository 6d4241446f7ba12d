/*
 * Extends the HPLC controller settings view with a "Sample Buffer" group that shows the loaded
 * file path and a button. The button opens a modal dialog that picks a settings file through three
 * cascading combos: main directory, sub directory, then file. Loading a file stores its full path
 * on the plugin, loads its measurement settings, refreshes the sample and both valve combos, and
 * rewrites the label. The view also listens to the column-measured combo's property, and each
 * change reloads the valve content on the plugin and refreshes both valve combos. The directory
 * choices live in fields, so a rebuilt dialog starts from them.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.setup.HplcControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.IHplcControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPPropertyCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPushButton;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class SWTHplcControllerSetupPluginPeer extends SWTNewSettingsControllerSetupPluginPeer implements IPropertyChangeListener, IHplcControllerSetupPluginPeer {
	/**
	 * The controller plugin cast once in init, giving access to the path, settings-loading and
	 * valve-content calls used below.
	 */
	private HplcControllerSetupPlugin setupPlugin;

	private SWTPPropertyCombo sampleCombo;
	private SWTPPropertyCombo elutionValveCombo;
	private SWTPPropertyCombo equilibrationValveCombo;
	private SWTPCombo columnMeasuredCombo;

	private Group sampleBufferGroup;
	private SimpleLabel hplcSavedSampleBufferFileLabel;
	private Shell selectionShell;
	private SWTSimpleCombo mainDirectoryCombo;
	private SWTSimpleCombo subDirectoryCombo;
	private SWTSimpleCombo sampleBufferFileCombo;

	/**
	 * Last choices made in the dialog. They outlive a disposed dialog, and an empty value means
	 * nothing has been chosen yet.
	 */
	private String selectedMainDirectory = "";
	private String selectedSubDirectory = "";

	/**
	 * The exact object the listener was added to, kept so the listener can be removed from that
	 * same object later.
	 */
	private Property columnMeasuredProperty;

	@Override
	public void init() {
		// Assigned before super.init so that any overridden hook it reaches finds the plugin;
		// initialiseSettingsSpecificWidgets and initShell both read it.
		setupPlugin = (HplcControllerSetupPlugin)this.getControllerPlugin();

		super.init();
	}

	/**
	 * Looks up a widget by id. On ParticularWidgetNotFoundException only the stack trace is
	 * printed and the field keeps its earlier value, null at first.
	 */
	public void initSampleCombo() {
		try {
			sampleCombo = (SWTPPropertyCombo)getParticularWidget("sampleCombo");
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initElutionValveCombo() {
		try {
			elutionValveCombo = (SWTPPropertyCombo)getParticularWidget("elutionValveCombo");
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initEquilibrationValveCombo() {
		try {
			equilibrationValveCombo = (SWTPPropertyCombo)getParticularWidget("equilibrationValveCombo");
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initColumnMeasuredCombo() {
		try {
			columnMeasuredCombo = (SWTPCombo)getParticularWidget("columnMeasuredCombo");
		} catch (ParticularWidgetNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStateChange() {
		super.onStateChange();

		// The label and listener are touched only when the parent reports a usable configuration.
		if (configurationOk()) {
			hplcSavedSampleBufferFileLabel.setText(setupPlugin.getSampleSettingsFileNameFullPath());
			
			// The combo's property can differ from one state change to the next, so the listener
			// moves from the old object to the new one. This leaves one source that triggers valve
			// reloads.
			if (columnMeasuredProperty != null) {
				columnMeasuredProperty.removePropertyChangeListener(this);
			}
			columnMeasuredProperty = columnMeasuredCombo.getProperty();
			columnMeasuredProperty.addPropertyChangeListener(this);
		}

	}

	/**
	 * Reacts to any property it is registered on. The plugin reloads valve content first, so the
	 * two combos then show the new entries.
	 */
	public void propertyChanged(Property property) {
		setupPlugin.loadElutionAndEquilibrationValveContent();
		updateElutionValveCombo();
		updateEquilibrationValveCombo();
	}
	
	@Override
	public void hide() {
		super.hide();
		// Detaching while hidden stops valve reloads. The field is not cleared, so the next
		// onStateChange removes the listener again before it adds the new one.
		if (columnMeasuredProperty != null) {
			columnMeasuredProperty.removePropertyChangeListener(this);
		}
	}

	@Override
	public void updateCombos() {
		updateSampleCombo();
		updateElutionValveCombo();
		updateEquilibrationValveCombo();
	}

	@Override
	public void onMagnify() {
		// The group is created by this class, so the parent does not magnify it itself.
		SWTMagnifier.getInstance().magnifyControl(sampleBufferGroup);

		super.onMagnify();
	}

	@Override
	protected void updateTitle() {
		super.updateTitle();
		// Every title update also refreshes all three property combos.
		updateCombos();
	}

	@Override
	protected void initialiseSettingsSpecificWidgets() {
		super.initialiseSettingsSpecificWidgets();
		Composite parentComposite = ((SWTPContainer)getSettingsButtonsContainer()).getComposite();
		// The settings button area is switched to a grid layout, so the group and its rows below
		// stack in grid cells.
		parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

		// Sample Buffer

		sampleBufferGroup = SWTWidgetFactory.getInstance().createGroup(
				parentComposite, SWT.NONE, "Sample Buffer");
		sampleBufferGroup.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(1));
		sampleBufferGroup.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		// Container for Loaded File
		Composite sampleBufferSelectedFileComposite = SWTWidgetFactory.getInstance().createComposite(sampleBufferGroup, SWT.NONE);
		sampleBufferSelectedFileComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		sampleBufferSelectedFileComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		PContainer sampleBufferSelectedFileContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(sampleBufferSelectedFileComposite);

		// Info Label
		SimpleLabel infoLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(sampleBufferSelectedFileContainer, "");
		((SWTSimpleLabel)infoLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// Each created widget is added to the shared widget list, like the other widgets of the
		// view.
		getAllWidgets().add(infoLabel);
		infoLabel.setText("Loaded File:");
		
		// Selected File Label
		hplcSavedSampleBufferFileLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(sampleBufferSelectedFileContainer, "");
		((SWTSimpleLabel)hplcSavedSampleBufferFileLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		getAllWidgets().add(hplcSavedSampleBufferFileLabel);
		// Starts from the path already stored on the plugin, so a path chosen earlier shows when
		// the view is rebuilt.
		hplcSavedSampleBufferFileLabel.setText(setupPlugin.getSampleSettingsFileNameFullPath());

		// Container for BUttons
		PContainer container = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(sampleBufferGroup);

		// Select Sample Buffer file Button
		SWTPushButton button = (SWTPushButton)SWTPWidgetFactory.getInstance().createPushButton(container, "Select Sample Buffer file", 30);
		getAllWidgets().add(button);
		button.getButton().addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// Closing an SWT shell disposes it, so the dialog is built again after each close.
				// The rebuild fills its combos from the stored directory choices.
				if ((selectionShell==null)||(selectionShell.isDisposed())) {					
					initShell();
				}
				selectionShell.open();
			}
		});

		// Built once here, so the first click only has to open it.
		initShell();
	}

	private void updateSampleCombo() {
		sampleCombo.updateCombo();
		layout();
	}

	private void updateElutionValveCombo() {
		elutionValveCombo.updateCombo();
		layout();
	}

	private void updateEquilibrationValveCombo() {
		equilibrationValveCombo.updateCombo();
		layout();
	}

	@Override
	public void updateHplcSavedSampleBufferFileLabel(String text) {
		hplcSavedSampleBufferFileLabel.setText(text);
	}

	/**
	 * Appends "*" when the label differs from fileName. A label that already ends with "*" is
	 * left as it is, so "a" becomes "a*" and stays "a*".
	 */
	public void markHplcLoadedSampleBufferFileAsChanged(String fileName) {
		if ( ! hplcSavedSampleBufferFileLabel.getText().equals(fileName) && ! hplcSavedSampleBufferFileLabel.getText().endsWith("*")) {
			hplcSavedSampleBufferFileLabel.setText(hplcSavedSampleBufferFileLabel.getText()+"*");
		}
	}

	// *************************************************************
	// ********************* SELECTION SHELL ***********************
	// *************************************************************

	private void initShell() {
		selectionShell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getShell(), 
				SWT.APPLICATION_MODAL | SWT.TITLE | SWT.CLOSE);
		selectionShell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		selectionShell.setText("Select Sample Buffer settings file");

		Composite shellComposite = SWTWidgetFactory.getInstance().createComposite(selectionShell, SWT.BORDER);
		shellComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// Three columns: the three bold headers fill the first row, the three combos the second,
		// and the Load File button starts the third.
		shellComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
		PContainer shellContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(shellComposite);

		SimpleLabel mainDirectoryLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel)mainDirectoryLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		mainDirectoryLabel.setText("Main directory");

		SimpleLabel subDirectoryLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel)subDirectoryLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		subDirectoryLabel.setText("Sub directory");

		SimpleLabel fileLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel)fileLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		fileLabel.setText("File");

		getAllWidgets().add(mainDirectoryLabel);
		getAllWidgets().add(subDirectoryLabel);
		getAllWidgets().add(fileLabel);

		mainDirectoryCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		mainDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(mainDirectoryCombo.getCombo(), 15, false));
		mainDirectoryCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// A blank selection is ignored. A new main directory empties both lower combos and
				// lists its sub directories; the file combo stays empty until a sub directory is
				// chosen.
				if (!mainDirectoryCombo.getText().trim().equals("")) {
					selectedMainDirectory = mainDirectoryCombo.getText();
					subDirectoryCombo.removeAll();
					sampleBufferFileCombo.removeAll();
					loadSubDirectoryCombo();
				}		
			}
		});

		subDirectoryCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		subDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(subDirectoryCombo.getCombo(), 15, false));
		subDirectoryCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Choosing a sub directory lists the files in it, or directly under the controller
				// folder for "(root)".
				if (!subDirectoryCombo.getText().trim().equals("")) {
					selectedSubDirectory = subDirectoryCombo.getText();
					loadSampleBufferFileCombo();
				}
			}
		});

		sampleBufferFileCombo = (SWTSimpleCombo)SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		sampleBufferFileCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(sampleBufferFileCombo.getCombo(), 15, false));
		sampleBufferFileCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
			}
		});

		SWTPushButton selectButton = (SWTPushButton)SWTPWidgetFactory.getInstance().createPushButton(shellContainer, "Load File", 10);
		selectButton.getButton().addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				String fileName = sampleBufferFileCombo.getText();
				// All three parts must be non-empty; otherwise nothing is loaded and the dialog
				// only closes.
				if (!selectedMainDirectory.isEmpty() && !selectedSubDirectory.isEmpty() && !fileName.isEmpty()) {
					String directory = "";
					// "(root)" means the file sits directly in the controller folder. With main
					// "Shared", controller name N, sub "s1" and file "f", the path is
					// Shared/N/s1/f, or Shared/N/f for "(root)", joined with FILE_SEPARATOR.
					if (!"(root)".equals(selectedSubDirectory)) {
						directory = selectedMainDirectory+ConfigManager.FILE_SEPARATOR+setupPlugin.getHplcSampleControllerName()+ConfigManager.FILE_SEPARATOR+selectedSubDirectory+ConfigManager.FILE_SEPARATOR;
					} else {
						directory = selectedMainDirectory+ConfigManager.FILE_SEPARATOR+setupPlugin.getHplcSampleControllerName()+ConfigManager.FILE_SEPARATOR;
					}
					String finalFileName = directory+fileName;  			
					// The path is stored, then the settings are loaded from the directory and
					// file, then the combos are refreshed so they show the loaded values, and last
					// the label shows the new path.
					setupPlugin.setSampleSettingsFileNameFullPath(finalFileName);
					setupPlugin.loadMeasureSettingsProperties(directory, fileName);
					updateCombos();
					updateHplcSavedSampleBufferFileLabel(finalFileName);
				}
				// Closing shell
				selectionShell.close();
			}
		});

		// On the first build both choices are empty, so only the main combo gets entries. On a
		// rebuild the lower combos are filled again from the retained choices.
		loadMainDirectoryCombo();
		loadSubDirectoryCombo();
		loadSampleBufferFileCombo();

		// Sizes the dialog to fit its widgets before it is first opened.
		selectionShell.pack();
	}

	// Load main directories combo
	private void loadMainDirectoryCombo() {
		String firstEntry = "";

		// The first entry is the configured "internalUseLabel" when an internal-use proposal is
		// selected, otherwise the experiment number. "Shared" is always second.
		if (ExperimentData.getInstance().internalUseProposalSelected()) {
			firstEntry = ConfigManager.getInstance().getString("internalUseLabel");
		} else {
			firstEntry = ExperimentData.getInstance().getExperimentNumber();
		}

		String secondEntry = "Shared";

		mainDirectoryCombo.addValue(firstEntry);
		mainDirectoryCombo.addValue(secondEntry);
		// On a rebuild the retained main directory is shown, as the lower combos are filled from it.
		mainDirectoryCombo.setText(selectedMainDirectory);
	}

	// Load sub directories combo
	private void loadSubDirectoryCombo() {
		// Does nothing until a main directory is chosen. It lists the folders under
		// SETTINGS_ROOT_DIR/main/controller name.
		if (!selectedMainDirectory.isEmpty()) {
			subDirectoryCombo.removeAll();

			String directory = SettingsUtilities.SETTINGS_ROOT_DIR+ConfigManager.FILE_SEPARATOR+
					selectedMainDirectory+ConfigManager.FILE_SEPARATOR+
					setupPlugin.getHplcSampleControllerName();

			// The result is copied into a new list before its entries are added to the combo in
			// the order they come back.
			List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(directory));

			if (!sortedList.isEmpty()) {
				Iterator<String> it = sortedList.iterator();
				while (it.hasNext()) {
					subDirectoryCombo.addValue(it.next());
				}
			}
			// Added after the listed folders even when there are none, so files directly in the
			// controller folder can still be reached.
			subDirectoryCombo.addValue("(root)");
		}
	}

	// Load file combo
	private void loadSampleBufferFileCombo() {

		// Does nothing until a sub directory is chosen. The "(root)" path ends with a separator,
		// and the path for a named sub directory does not.
		if (!selectedSubDirectory.isEmpty()) {
			sampleBufferFileCombo.removeAll();

			String directory = "";
			if (!"(root)".equals(selectedSubDirectory)) {
				directory = SettingsUtilities.SETTINGS_ROOT_DIR+ConfigManager.FILE_SEPARATOR+
						selectedMainDirectory+ConfigManager.FILE_SEPARATOR+
						setupPlugin.getHplcSampleControllerName()+ConfigManager.FILE_SEPARATOR+
						selectedSubDirectory;
			} else {
				directory = SettingsUtilities.SETTINGS_ROOT_DIR+ConfigManager.FILE_SEPARATOR+
						selectedMainDirectory+ConfigManager.FILE_SEPARATOR+
						setupPlugin.getHplcSampleControllerName()+ConfigManager.FILE_SEPARATOR;
			}

			List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));

			if (!sortedList.isEmpty()) {
				Iterator<String> it = sortedList.iterator();
				while (it.hasNext()) {
					sampleBufferFileCombo.addValue(it.next());
				}
			}
		}
	}

}
