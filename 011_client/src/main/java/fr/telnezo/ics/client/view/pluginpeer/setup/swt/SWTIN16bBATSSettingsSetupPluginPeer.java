/*
 * Adds a "Focus Guide" group to the settings panel that shows the focus guide settings file in use
 * and warns when it differs from the path the plugin reports as saved. A button opens a modal
 * dialog with three cascading combos: main directory, then sub-directory, then file. Each combo's
 * selection fills the next from the settings tree. "Load File" builds the path, hands it to the
 * plugin, refreshes the warning labels and closes the dialog. The dialog is rebuilt on demand,
 * while the two selected-directory fields outlive it, so a reopened dialog starts from the earlier
 * choices.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.setup.IN16bBATSSettingsSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IIN16bBATSSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPushButton;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.util.ConfigManager;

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

public class SWTIN16bBATSSettingsSetupPluginPeer extends SWTNewSettingsControllerSetupPluginPeer implements IIN16bBATSSettingsControllerSetupPluginPeer {
	private Group fgSettingsGroup;
	/**
	 * Created eagerly by initialiseSettingsSpecificWidgets and again by the button handler
	 * whenever it is null or disposed, since closing an SWT shell disposes it by default.
	 */
	private Shell selectionShell;
	private SWTSimpleCombo mainDirectoryCombo;
	private SWTSimpleCombo subDirectoryCombo;
	private SWTSimpleCombo focusGuideFileCombo;
	private SimpleLabel focusGuideSavedFileLabel;
	private SimpleLabel infoLabel;
	private SimpleLabel warningLabel;
	private IN16bBATSSettingsSetupPlugin setupPlugin;
	/**
	 * Empty means no main directory chosen yet. The field keeps its value across shell rebuilds
	 * and is overwritten by loadMainDirectoryCombo on each build.
	 */
	private String selectedMainDirectory = "";
	/**
	 * Either a sub-directory name or the "(root)" entry, which selects files lying directly in the
	 * controller's directory. Empty until the user picks one.
	 */
	private String selectedSubDirectory = "";
	
	public SWTIN16bBATSSettingsSetupPluginPeer() {
		super();
	}

	@Override
	public void init() {
		// Assigned before super.init() so that setupPlugin is already set if the superclass
		// initialisation reaches the overrides here, all of which dereference it.
		setupPlugin = (IN16bBATSSettingsSetupPlugin) getControllerPlugin();
		super.init();
	}

	@Override
	public void onStateChange() {
		super.onStateChange();
		
		// The selected file is re-read from the plugin on every state change, so the label and
		// warnings follow selections made elsewhere.
		String theDesiredFile = setupPlugin.getFocusGuideSettingsSelectedFile();
		
		updateFocusGuideSavedFileLabel(theDesiredFile);
	}
	
	@Override
	public void updateFocusGuideSavedFileLabel(String label) {
		focusGuideSavedFileLabel.setText(label);
		String focusGuideFileSavedInBATSSettingsFile = setupPlugin.getFocusGuideSettingsFileNameFullPath();
		if (!focusGuideFileSavedInBATSSettingsFile.equals(label)) {
			if (focusGuideFileSavedInBATSSettingsFile.isEmpty()) {
				warningLabel.setText("");
				infoLabel.setText("Be careful, selection is not saved in settings file! ");				
			} else {
				System.out.println("---> some comparison " + setupPlugin.getFocusGuideSettingsFileNameFullPath() + " " + label);
				infoLabel.setText("Be careful, BATSSettings file has reference to: ");				
				warningLabel.setText(focusGuideFileSavedInBATSSettingsFile);				
			}
		} else {
			infoLabel.setText("");				
			warningLabel.setText("");
		}
		// The label texts change length, so both the right-hand composite and the group are laid
		// out again to resize them.
		getRightPartParentComposite().layout(true);
		fgSettingsGroup.layout();
		
	}

	
	/**
	 * 
	 * In subclass which require more specific behavior we have to override this method and to call
	 * super.initialiseSettingsSpecificWidgets() in order to re-use the common parts.
	 * 
	 */
	@Override
	protected void initialiseSettingsSpecificWidgets() {
		super.initialiseSettingsSpecificWidgets();
		
		// The group is placed inside the superclass's settings buttons container and stacks its
		// children in one column.
		Composite parentComposite = ((SWTPContainer) getSettingsButtonsContainer()).getComposite();
		
		fgSettingsGroup = SWTWidgetFactory.getInstance().createGroup(parentComposite, SWT.NONE, "Focus Guide");
		fgSettingsGroup.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayoutWithVerticalSpacing(1));
		fgSettingsGroup.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		
		PContainer container = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(fgSettingsGroup);
		
		focusGuideSavedFileLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(container, "Loaded File: ");
		((SWTSimpleLabel) focusGuideSavedFileLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		getAllWidgets().add(focusGuideSavedFileLabel);

		// Starts from the plugin's saved full path. The "Loaded File: " text passed at creation is
		// replaced at once.
		focusGuideSavedFileLabel.setText(setupPlugin.getFocusGuideSettingsFileNameFullPath());
		
		SWTPushButton button = (SWTPushButton) SWTPWidgetFactory.getInstance().createPushButton(container, "Select FocusGuide settings file", 30);
		button.getButton().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		getAllWidgets().add(button);
		// Reuses the existing dialog while it is alive and rebuilds it only after it has been
		// disposed, for example by "Load File" closing it.
		button.getButton().addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if (selectionShell == null || selectionShell.isDisposed())
					initShell();
				selectionShell.open();
			}
		});

		// Builds the dialog up front so the combos exist before the first click.
		initShell();
		
		infoLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(container, "", 8, "BOLD");
		((SWTSimpleLabel) infoLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		getAllWidgets().add(infoLabel);
		
		warningLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(container, "", 8, "BOLD");
		((SWTSimpleLabel) warningLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		getAllWidgets().add(warningLabel);
	}

	private void initShell() {
		// Modal to the whole application and parented to the main window shell. The caller opens
		// it later.
		selectionShell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer) SWTMainWindowPeer.getInstance()).getShell(), SWT.APPLICATION_MODAL | SWT.TITLE | SWT.CLOSE);
		selectionShell.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		selectionShell.setText("Select Focus Guide settings file");

		Composite shellComposite = SWTWidgetFactory.getInstance().createComposite(selectionShell, SWT.BORDER);
		shellComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// Three columns: the three header labels fill the first row, the three combos the second,
		// and the button starts the third.
		shellComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));

		PContainer shellContainer = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(shellComposite);
		
		SimpleLabel mainDirectoryLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel) mainDirectoryLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		mainDirectoryLabel.setText("Main directory");

		SimpleLabel subDirectoryLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel) subDirectoryLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		subDirectoryLabel.setText("Sub directory");

		SimpleLabel fileLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(shellContainer, "", FontFactory.getStandardFontDataHeight(), "BOLD");
		((SWTSimpleLabel) fileLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		fileLabel.setText("File");
		
		getAllWidgets().add(mainDirectoryLabel);
		getAllWidgets().add(subDirectoryLabel);
		getAllWidgets().add(fileLabel);

		mainDirectoryCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		mainDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(mainDirectoryCombo.getCombo(), 15, false));
		mainDirectoryCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Blank selections are ignored. Otherwise both lower combos are emptied so no
				// stale sub-directory or file from the previous main directory stays listed, and
				// the sub-directories are reloaded.
				if (!mainDirectoryCombo.getText().trim().equals("")) {
					selectedMainDirectory = mainDirectoryCombo.getText();
					subDirectoryCombo.removeAll();
					focusGuideFileCombo.removeAll();
					loadSubDirectoryCombo();
				}
			}
		});
		subDirectoryCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		subDirectoryCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(subDirectoryCombo.getCombo(), 15, false));
		subDirectoryCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Only the file list is refreshed here. The main directory is unchanged, so its
				// combo keeps its items.
				if (!subDirectoryCombo.getText().trim().equals("")) {
					selectedSubDirectory = subDirectoryCombo.getText();
					loadFocusGuideFileCombo();
				}
			}
		});

		focusGuideFileCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(shellContainer);
		focusGuideFileCombo.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(focusGuideFileCombo.getCombo(), 15, false));
		focusGuideFileCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
			}
		});
		
		SWTPushButton selectButton = (SWTPushButton) SWTPWidgetFactory.getInstance().createPushButton(shellContainer, "Load File", 10);
		selectButton.getButton().addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				String fileName = focusGuideFileCombo.getText();
				// Nothing is loaded unless all three parts are chosen, but the dialog is closed
				// either way.
				if (!selectedMainDirectory.isEmpty() && !selectedSubDirectory.isEmpty() && !fileName.isEmpty()) {
					String directory;
					// Builds the directory from the main directory, the plugin's controller name
					// and, unless "(root)" was chosen, the sub-directory, always with a trailing
					// separator. For example, with main "Shared", controller "C", sub "(root)" and
					// file "f", the result is "Shared/C/" and the final name is "Shared/C/f" (with
					// "/" as the separator).
					if (!"(root)".equals(selectedSubDirectory))
						directory = selectedMainDirectory + ConfigManager.FILE_SEPARATOR + setupPlugin.getFocusGuideSettingsControllerName() + ConfigManager.FILE_SEPARATOR + selectedSubDirectory + ConfigManager.FILE_SEPARATOR;
					else
						directory = selectedMainDirectory + ConfigManager.FILE_SEPARATOR + setupPlugin.getFocusGuideSettingsControllerName() + ConfigManager.FILE_SEPARATOR;
					
					String finalFileName = directory + fileName;
					// The selection is stored in the plugin before loading, and the labels are
					// then refreshed against the plugin's saved path.
					setupPlugin.setFocusGuideSettingsSelectedFile(finalFileName);
					setupPlugin.loadFocusSettingsSettingsProperties(directory, fileName);
					updateFocusGuideSavedFileLabel(finalFileName);					
				}
				
				selectionShell.close();
			}
		});


		// On the first build only the main selection is set, so the file combo stays empty. On
		// a rebuild the earlier selections refill the lower combos.
		loadMainDirectoryCombo();
		loadSubDirectoryCombo();
		loadFocusGuideFileCombo();
		
		// Sizes the dialog to its contents after the combos are filled.
		selectionShell.pack();
	}
	
	/**
	 * Always offers two entries. The first is the internal-use label when an internal-use proposal
	 * is selected, and otherwise the experiment number. The second is "Shared".
	 */
	private void loadMainDirectoryCombo() {
		String firstEntry = "";
		if (ExperimentData.getInstance().internalUseProposalSelected()) {
			firstEntry = ConfigManager.getInstance().getString("internalUseLabel");
		} else {
			firstEntry = ExperimentData.getInstance().getExperimentNumber();
		}
		String secondEntry = "Shared";
		mainDirectoryCombo.addValue(firstEntry);
		mainDirectoryCombo.addValue(secondEntry);
		// A previous choice survives only if it equals the first entry. Anything else, including
		// empty, falls back to "Shared", which is then shown as selected.
		if (selectedMainDirectory.isEmpty() || !selectedMainDirectory.equals(firstEntry))
			selectedMainDirectory = secondEntry;
		mainDirectoryCombo.setText(selectedMainDirectory);
	}
	
	/**
	 * Does nothing while no main directory is chosen. The items are rebuilt from scratch, so
	 * repeated calls never duplicate entries.
	 */
	private void loadSubDirectoryCombo() {
		if (!selectedMainDirectory.isEmpty()) {
			// Clean selected
			subDirectoryCombo.removeAll();
			
			// Populate combo

			// Extract directory list
			String directory = SettingsUtilities.SETTINGS_ROOT_DIR + ConfigManager.FILE_SEPARATOR + selectedMainDirectory + ConfigManager.FILE_SEPARATOR + setupPlugin.getFocusGuideSettingsControllerName();
			// Lists the sub-directories of SETTINGS_ROOT_DIR/main/controller, in the order the
			// utility returns them.
			List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(directory));
			
			if (!sortedList.isEmpty()) {
				for (Iterator<String> it = sortedList.iterator(); it.hasNext();) {
					String dir = it.next();
					subDirectoryCombo.addValue(dir);
				}
			}
			// Appended last and unconditionally, so the combo holds "(root)" even when no
			// sub-directory exists.
			subDirectoryCombo.addValue("(root)");
		}
	}

	/**
	 * Requires a chosen sub-directory. The list is rebuilt but no file is preselected, so the user
	 * must pick one before "Load File" can succeed.
	 */
	private void loadFocusGuideFileCombo() {
		if (!selectedSubDirectory.isEmpty()) {
			// Clean selected
			focusGuideFileCombo.removeAll();
			
			// Populate combo

			// Extract files list
			String directory;
			// Same root-versus-sub-directory choice as the load button, but under
			// SETTINGS_ROOT_DIR. The "(root)" case ends with a separator, while the sub-directory
			// case does not.
			if (!"(root)".equals(selectedSubDirectory))
				directory = SettingsUtilities.SETTINGS_ROOT_DIR + ConfigManager.FILE_SEPARATOR + selectedMainDirectory + ConfigManager.FILE_SEPARATOR + setupPlugin.getFocusGuideSettingsControllerName() + ConfigManager.FILE_SEPARATOR + selectedSubDirectory;
			else
				directory = SettingsUtilities.SETTINGS_ROOT_DIR + ConfigManager.FILE_SEPARATOR + selectedMainDirectory + ConfigManager.FILE_SEPARATOR + setupPlugin.getFocusGuideSettingsControllerName() + ConfigManager.FILE_SEPARATOR;
						
			List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));
			
			if (!sortedList.isEmpty()) {
				for (Iterator<String> it = sortedList.iterator(); it.hasNext();) {
					String file = it.next();
					focusGuideFileCombo.addValue(file);
				}
			}
		}
	}
}
