package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.setup.SettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.content.ISettingsCommandBoxPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.INewSettingsFileListener;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Ties a settings command box to its settings file. It listens for new settings files and for
 * changes to the controller's file name and directory properties, and mirrors those in the box
 * peer.
 */
public class SettingsHelper implements INewSettingsFileListener,
		IPropertyChangeListener {
	protected static final Logger LOGGER = Logger.getLogger(SettingsHelper.class.getName());
	/** Command box associated to this helper */
	private CommandBox commandBox;

	/** Settings file name */
	private String settingsFileName = "";

	/** Settings controller plug-in used to load configurations */
	private SettingsControllerSetupPlugin settingsSetupPlugin;

	/**
	 * True if the properties have already been initialised, false otherwise
	 */
	private boolean propertiesInitialised = false;

	/**
	 * Preview area. For a settings controller command box this property is the
	 * summary of the selected settings file.
	 */
	private Property fileContentProperty;

	/** Settings file name property */
	private Property fileNameProperty;

	/** Settings directory property */
	private Property fileDirectoryProperty;

	/**
	 * Constructor
	 * 
	 * @param settingsCommandBox command box associated to this helper
	 */
	public SettingsHelper(CommandBox settingsCommandBox) {
		this.commandBox = settingsCommandBox;
		// Registered as soon as the helper is built. onCommandBoxDeletion must be called to
		// unregister, or the singleton keeps this helper and its box reachable.
		CommandZoneFileSync.getInstance().addNewSettingsFileListener(this);
	}

	/** Initialises the listened properties */
	private void initProperties() {
		// The flag is set before the lookups. If one lookup throws PropertyNotFoundException, the
		// later properties stay null and are never looked up again.
		this.propertiesInitialised = true;
		String controllerRole = commandBox.getRole();
		try {
			// Synchronise the file content
			fileContentProperty = commandBox.getControllerCommandPlugin()
					.getProperty(controllerRole
							+ ConfigManager.getInstance().getString(
									"SETTINGS_CONTROLLER_CONTENT"));
			// Auto-apply is used only when the commands selection plugin is shown and the
			// workspace is a server tab or a simulation. The same test is repeated for each
			// property below.
			if (MainWindow.getInstance().getCurrentSelectionPlugin()
					.isCommandsSelectionPlugin()
					&& (CommandWindow.getInstance()
							.getCurrentCommandWorkspace().isServerTab() || CommandWindow
							.getInstance().getCurrentCommandWorkspace()
							.isSimulation())) {
				// Do The update directly
				fileContentProperty.setAutoApply();
			}
			fileContentProperty.addPropertyChangeListener(this);
			// Synchronise the file name
			fileNameProperty = commandBox.getControllerCommandPlugin()
					.getProperty(controllerRole
							+ ConfigManager.getInstance().getString(
									"SETTINGS_CONTROLLER_FILENAME"));
			if (MainWindow.getInstance().getCurrentSelectionPlugin()
					.isCommandsSelectionPlugin()
					&& (CommandWindow.getInstance()
							.getCurrentCommandWorkspace().isServerTab() || CommandWindow
							.getInstance().getCurrentCommandWorkspace()
							.isSimulation())) {
				// Do The update directly
				fileNameProperty.setAutoApply();
			}
			fileNameProperty.addPropertyChangeListener(this);
			// Synchronise the file directory
			fileDirectoryProperty = commandBox.getControllerCommandPlugin()
					.getProperty(controllerRole
							+ ConfigManager.getInstance().getString(
									"SETTINGS_CONTROLLER_DIRECTORY"));
			if (MainWindow.getInstance().getCurrentSelectionPlugin()
					.isCommandsSelectionPlugin()
					&& (CommandWindow.getInstance()
							.getCurrentCommandWorkspace().isServerTab() || CommandWindow
							.getInstance().getCurrentCommandWorkspace()
							.isSimulation())) {
				// Do The update directly
				fileDirectoryProperty.setAutoApply();
			}
			fileDirectoryProperty.addPropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	/**
	 * Loads the specified settings file and updates absolutely all properties
	 * corresponding to the settings that have been stored in it.
	 * 
	 * @param directory the location of all type files
	 * @param fileName the settings file to be loaded
	 * @return true if it has been correctly loaded, false otherwise
	 */
	public boolean load(String directory, String fileName) {
		boolean fileLoaded = false;
		// A blank name loads nothing and returns false without showing a dialog. A null name
		// throws NullPointerException.
		if (!fileName.trim().equals("")) {
			Map settingsFromFile = SettingsUtilities.getInstance()
					.getSettingsFromFile(directory, fileName);
			// If no map is read from the file, the method returns false silently. The dialog is
			// shown only when the values fail the check.
			if (settingsFromFile != null) {
				boolean goOn = commandBox.getControllerCommandPlugin()
						.checkSettingsValues(settingsFromFile);
				if (goOn) {
					// Set once the whole map passes checkSettingsValues, so it stays true even if
					// some entries then raise PropertyNotFoundException.
					fileLoaded = true;
					Property property = null;

					// Loads the raw properties
					Iterator it = settingsFromFile.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						String propertyName = (String) entry.getKey();
						String propertyValue = (String) entry.getValue();
						try {
							property = commandBox.getControllerCommandPlugin()
									.getProperty(propertyName);
							// if there's no property associated to this value,
							// it can be a dynamic one
							if (property == null) {
								// A name that is not a static controller property is looked up
								// again as a dynamic one.
								property = commandBox
										.getControllerCommandPlugin()
										.getDynamicProperty(propertyName);
							}
							if (MainWindow.getInstance()
									.getCurrentSelectionPlugin()
									.isCommandsSelectionPlugin()
									&& (CommandWindow.getInstance()
											.getCurrentCommandWorkspace()
											.isServerTab() || CommandWindow
											.getInstance()
											.getCurrentCommandWorkspace()
											.isSimulation())) {
								// Do The update directly
								property.setAutoApply();
							}
							// The values were already checked together above, so per-property
							// checks are turned off while each value is set, then turned back on.
							property.setCheckable(false); // do not propagate
							// the checks
							// during the
							// loading
							property.setValue(propertyValue);
							property.setCheckable(true);
						} catch (PropertyNotFoundException e) {
							MainWindow.getInstance()
									.onPropertyNotFoundException(e);
						}
					}
				} else {
					DialogManager.getInstance().nomadMessageDialog(
							"badSettingsFileMessage", "loadTitle");
				}
			}
		}
		return fileLoaded;
	}

	/**
	 * Gets the settings file name corresponding to this settings configuration
	 * 
	 * @return a string corresponding to the settings file name
	 */
	public String getSettingsFileName() {
		String filename = settingsFileName;
		// Only a null or blank local name falls back to the server box's own name. For any other
		// box type the ClassCastException is swallowed and the blank local name is returned.
		if (settingsFileName == null || settingsFileName.trim().length() == 0) {
			// This can be a ServerAtomicCommandBox
			try {
				String value = ((ServerAtomicCommandBox) commandBox)
						.getSettingsFileName();
				if (!value.isEmpty()) {
					filename = value;
				}
			} catch (final ClassCastException e) {
				// not a server command box
				// CHECKSTYLE:OFF
			}
			// CHECKSTYLE:ON
		}
		return filename;
	}

	/**
	 * Sets the file name and the directory from the being edited controller.
	 * The directory is the prefix of the fileName : The text until the first
	 * separator. Then displays the file content.
	 * 
	 * @param settingsFileName the future settings file name
	 */
	public void setSettingsFileName(String settingsFileName) {
		// Properties are looked up only once, on the first call, not in the constructor.
		if (!propertiesInitialised) {
			initProperties();
		}
		// Non-server boxes raise ClassCastException below and keep the name only locally.
		this.settingsFileName = settingsFileName;
		try {
			((ServerAtomicCommandBox) commandBox)
					.setSettingsFileName(settingsFileName);
		} catch (final ClassCastException e) {
			// not a server command, we do not pass this information to the
			// server
			// CHECKSTYLE:OFF
		}
		// CHECKSTYLE:ON
		if (fileContentProperty != null) {
			// Gets the summary from the settings file
			Map<String, String> settingsFromFile = SettingsUtilities
					.getInstance().getSettingsFromFile(commandBox.getName(),
							settingsFileName);
			// The box name is used as the directory when reading the file for the summary.
			if (settingsFromFile != null) {
				String settingsSummary = SettingsUtilities.getInstance()
						.getSettingsSummary(settingsFromFile);
				this.fileContentProperty.setValue(settingsSummary);
			}
		}
		if (fileDirectoryProperty != null) {
			// With separator "/", "dir/a.settings" gives the directory "dir". A name with no
			// separator gives the root directory.
			String directory = "";
			if (settingsFileName
					.indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
				directory = settingsFileName.substring(0, settingsFileName
						.indexOf(ConfigManager.FILE_SEPARATOR));
			}
			fileDirectoryProperty.setValue(directory);
		}
		if (fileNameProperty != null) {
			fileNameProperty.setValue(settingsFileName);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void newFile(String fileName) {
		((ISettingsCommandBoxPeer) this.commandBox.getCommandBoxPeer())
				.onNewSettingsFile(fileName);
	}

	/**
	 * Undoes the registrations made in the constructor and initProperties. Properties that were
	 * never initialised are null and are skipped.
	 */
	public void onCommandBoxDeletion() {
		CommandZoneFileSync.getInstance().removeNewSettingsFileListener(this);
		if (this.fileContentProperty != null) {
			this.fileContentProperty.removePropertyChangeListener(this);
		}
		if (this.fileNameProperty != null) {
			this.fileNameProperty.removePropertyChangeListener(this);
		}
		if (this.fileDirectoryProperty != null) {
			this.fileDirectoryProperty.removePropertyChangeListener(this);
		}
	}

	/**
	 * Modifies the settings controller corresponding to the specified settings
	 * file. Before this modification, go to the node corresponding to this
	 * controller so that the user could view the changes that may occur. Modify
	 * means load the configuration to the corresponding settings controller.
	 * 
	 * @param directory directory containing the file type to modify
	 * @param fileName name of the file which content should be loaded
	 */
	public void modify(String directory, String fileName) {
		// For a blank name nothing happens, and the cursor is left unchanged.
		if (!fileName.trim().equals("")) {
			MainWindowPeer.getInstance().setCursorToWait();
			MainWindow.getInstance()
					.goToNode("SETTINGS_", commandBox.getName());
			// The lookup happens after goToNode, so the current controller plugin is the one for
			// the node just opened.
			if (settingsSetupPlugin == null) {
				initSettingsSetupPlugin();
			}

			// In case the play button is activated
			if (settingsSetupPlugin.isInExecutionState()) {
				settingsSetupPlugin.onStateChange();
			}

			// set directory
			((ISettingsControllerSetupPluginPeer) this.settingsSetupPlugin
					.getControllerPluginPeer()).setDirectory(directory);
			// Re-initialises the settings list
			((ISettingsControllerSetupPluginPeer) settingsSetupPlugin
					.getControllerPluginPeer()).clearLoadCombo();

			settingsSetupPlugin.loadSettings();
			// Updates the selected settings
			((ISettingsControllerSetupPluginPeer) settingsSetupPlugin
					.getControllerPluginPeer()).setLoadedSettings(fileName);
			// Chooses this settings
			settingsSetupPlugin.getSelectionTreeData().getText();
			settingsSetupPlugin.load(fileName);
			// Cleared after use so the next call looks the plugin up again for whatever node is
			// then current.
			settingsSetupPlugin = null;
			MainWindowPeer.getInstance().setCursorToDefault();
		}
	}

	/**
	 * Gets the settings controller plug-in associated to the selected settings
	 * command box
	 */
	private void initSettingsSetupPlugin() {
		ControllerPlugin controllerPlugin = MainWindow.getInstance()
				.getSettingsSelectionPlugin().getCurrentControllerPlugin();
		if (controllerPlugin != null) {
			settingsSetupPlugin = (SettingsControllerSetupPlugin) controllerPlugin;
		}
	}

	/**
	 * Gets the settings controller corresponding to this settings command box.
	 * Goes to the node corresponding to this controller and sets the selected
	 * settings file to be blank
	 */
	public void newConfig() {
		MainWindowPeer.getInstance().setCursorToWait();

		MainWindow.getInstance()
				.goToNode("SETTINGS_", commandBox.getName());
		if (settingsSetupPlugin == null) {
			initSettingsSetupPlugin();
		}
		// In case the play button is activated
		if (settingsSetupPlugin.isInExecutionState()) {
			settingsSetupPlugin.onStateChange();
		}
		// Sets the new settings file as being blank again
		((ISettingsControllerSetupPluginPeer) settingsSetupPlugin
				.getControllerPluginPeer()).setLoadedSettings("");
		// Cleared for the same reason as in modify.
		settingsSetupPlugin = null;
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	@Override
	public void propertyChanged(Property property) {
		if (property.getName().equals(
				ConfigManager.getInstance().getString(
						"SETTINGS_CONTROLLER_FILENAME"))) {
			// There's a modification on the full file name
			String directory = ConfigManager.getInstance().getString(
					"rootDirectoryLabel");
			// Without a separator, the directory falls back to the root directory label.
			if (property.getValue().indexOf(ConfigManager.FILE_SEPARATOR) != -1) {
				// in this case we have a pattern like directory/filename.settings
				directory = property.getValue().substring(0,
						property.getValue().indexOf(ConfigManager.FILE_SEPARATOR));
			}
			((ISettingsCommandBoxPeer) commandBox.getCommandBoxPeer())
					.synchroniseDirectory(directory);
			// When there is no separator, indexOf gives -1, so the substring starts at 0 and the
			// whole value becomes the file name. With a separator, "dir/a.settings" gives
			// "a.settings".
			String fileName = property.getValue().substring(
					property.getValue().indexOf(ConfigManager.FILE_SEPARATOR) + 1);
			((ISettingsCommandBoxPeer) commandBox.getCommandBoxPeer())
					.synchroniseFile(fileName);
		} else if (property.getName().equals(
				ConfigManager.getInstance().getString(
						"SETTINGS_CONTROLLER_DIRECTORY"))) {
			// There is a modification on the directory
			((ISettingsCommandBoxPeer) commandBox.getCommandBoxPeer())
					.synchroniseDirectory(property.getValue());
			// The file name is re-read from the file name property so the peer shows the new
			// directory alongside the current file.
			String fileName = fileNameProperty.getValue().substring(
					fileNameProperty.getValue().indexOf(ConfigManager.FILE_SEPARATOR) + 1);
			((ISettingsCommandBoxPeer) commandBox.getCommandBoxPeer())
					.synchroniseFile(fileName);
		}
	}
}
