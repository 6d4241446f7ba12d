/*
 * Loads, saves and lists XML settings files for a controller setup plugin, working through a
 * settings peer that holds the current directory and file name. A save goes straight to saveToFile
 * when a file name is set. Otherwise it opens a name dialog through saveAs, whose onSave and
 * onCancel callbacks set the saveOk flag that saveAs reads once the dialog returns. Files live
 * under the main settings directory, in a folder named by the plugin title plus the peer's current
 * subdirectory if any. The two property lists choose what is written, load reads the listed names
 * back from a file, and beforeExecutionOfStartCommand copies a summary of the current file into
 * the controller's properties.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public abstract class SettingsControllerSetupPlugin extends
		ControllerSetupPlugin implements NomadFileNameEntryListener {

	/**
	 * Role-qualified names such as role.property. load and saveToFile walk this list in order, and
	 * a name whose property is missing is reported through the main window and skipped.
	 */
	private List<String> propertiesToSave = new ArrayList<String>();
	/**
	 * Entries are a role plus a property name, without the trailing index. saveToFile writes a
	 * dynamic property only when its key, cut at its second dot, matches one of these; a null list
	 * makes saveToFile skip dynamic properties.
	 */
	private List<String> dynamicPropertiesToSave = new ArrayList<String>();
	/**
	 * Set by saveAs and used by onSave and onCancel, so those callbacks assume saveAs has run
	 * first.
	 */
	private NomadFileNameEntryDialog nameEntryDialog;
	// a flag set after dialog is closed to allow or not to save the file if the name
	// of the file already exists
	private boolean saveOk = false;
	/**
	 * The same object as the inherited peer, cast once in setControllerPluginPeer; every method
	 * here goes through it for the current directory and file name.
	 */
	private ISettingsControllerSetupPluginPeer settingsControllerSetupPluginPeer;

	public SettingsControllerSetupPlugin() {
		super();
	}

	@Override
	public void setControllerPluginPeer(ControllerPluginPeer controllerPluginPeer) {
		super.setControllerPluginPeer(controllerPluginPeer);
		// The cast throws ClassCastException if the peer does not implement the settings
		// interface, so this plugin needs a settings peer.
		settingsControllerSetupPluginPeer = (ISettingsControllerSetupPluginPeer) controllerPluginPeer;
	}

	public void load(String loadedFileName) {
		MainWindowPeer.getInstance().setCursorToWait();
		// Keys of the returned map are role.property names. A null map means nothing was read, and
		// control skips straight to resetting the cursor.
		Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(getPluginTitle(), loadedFileName);
		if (settingsFromFile != null) {
			for (String roleAndPropertyName : propertiesToSave) {
				Property simulatedProperty;
				try {
					simulatedProperty = getProperty(roleAndPropertyName);
					// A listed property that is absent from the file keeps its current value and
					// only logs a warning.
					if (settingsFromFile.get(roleAndPropertyName) != null) {
						simulatedProperty.setValue(settingsFromFile.get(roleAndPropertyName));
					} else {
						getLogger().log(Level.WARNING, "Unable to find an initial value for " + roleAndPropertyName + " in file " + loadedFileName);
					}
				} catch (PropertyNotFoundException e) {
					MainWindow.getInstance().onPropertyNotFoundException(e);
				}
			}
			
			// Parcours des propriétés dynamiques
			if (getRealDynamicProperties() != null) {
				for (Map.Entry<String, Property> dynamicPropertiesEntry : getRealDynamicProperties().entrySet()) {
					String roleAndPropertyName = dynamicPropertiesEntry.getKey();
					Property simulatedProperty = dynamicPropertiesEntry.getValue();
					if (simulatedProperty != null) {
						if (settingsFromFile.get(roleAndPropertyName) != null) {
							// Checking is switched off only around setValue and switched back on
							// afterwards. Dynamic properties with no entry in the file are left
							// untouched.
							simulatedProperty.setCheckable(false);
							simulatedProperty.setValue(settingsFromFile.get(roleAndPropertyName));
							simulatedProperty.setCheckable(true);
						}
					}
				}
			}
		}
		// Reached whether or not the file was read, so the wait cursor set above is cleared in
		// both cases.
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	public void save() {
		// A null or blank name (for example "  ") means no file is current yet, so the user is
		// asked for one.
		if ((settingsControllerSetupPluginPeer.getCurrentLoadedFileName() != null) && 
				(!settingsControllerSetupPluginPeer.getCurrentLoadedFileName().trim().equals(""))) {
			saveToFile();
		} else {
			saveAs();
		}
	}

	public void saveAs() {
		// The dialog gets this object as its listener, which is how onSave and onCancel are routed
		// back here.
		nameEntryDialog = settingsControllerSetupPluginPeer.getSaveSettingsDialog(this);
		// Yields "" or the current subdirectory plus a separator, so the path below ends with a
		// separator either way.
		String parentDirectory = (settingsControllerSetupPluginPeer.getCurrentDirectory() == null) ? "" : settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR;
		// File created in a directory which name is plugin title.
		String directory = SettingsUtilities.getInstance().getMainSettingsDirName() + 
				getPluginTitle() + ConfigManager.FILE_SEPARATOR + 
				parentDirectory;

		nameEntryDialog.setSubMessage(ConfigManager.getInstance().getString("fileSavedInMessage") + " " + directory);
		nameEntryDialog.open();
		// Read once open returns, it holds whatever onSave or onCancel last set. On success onSave
		// has already stored the entered name as the current file, which saveToFile then uses.
		if (saveOk) {
			saveToFile();
		}
	}

	/**
	 * Save the content to a file.
	 */
	protected void saveToFile() {
		// Builds the whole XML in memory. It writes one setting element per scalar property with
		// its value HTML-encoded, and one arraySetting element per array property with an
		// arrayValue child for each entry. The dynamic settings follow, each flagged isDynamic.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<settings>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		for (String roleAndPropertyName : propertiesToSave) {
			Property property;
			try {
				property = getProperty(roleAndPropertyName);			

				// si propriété de type arrayProperty
				if (property instanceof ArrayProperty) {
					ArrayProperty arrayProperty = (ArrayProperty)property;
					Array values = arrayProperty.getArray();
					buffer.append("	<arraySetting roleAndProperty=\"" +
							roleAndPropertyName + "\">");
					for (int i = 0; i < values.getSize(); i++) {
						buffer.append("		<arrayValue value=\"" + values.getValue(i) + "\"/>");
					}
					buffer.append("	</arraySetting>");
					buffer.append(GenericParser.LINE_SEPARATOR);
					
				} else {
					buffer.append("	<setting roleAndProperty=\"" +
							roleAndPropertyName + "\" " + "value" + "=\"" + HTMLCoder.encode(String.valueOf(property.getValue())) + "\"/>");
					buffer.append(GenericParser.LINE_SEPARATOR);
				}
				
			} catch (PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
		
		// Traitement des propriétés dynamiques
		if ((dynamicPropertiesToSave != null) && (getRealDynamicProperties() != null)) {
			Iterator<String> it = getRealDynamicProperties().keySet().iterator();
			while (it.hasNext()) {
				try {
					String roleAndRealPropertyName = it.next();
					// Keys need at least two dots. For "mono.angle.3" the role is "mono", the
					// middle part is "angle", and "mono.angle" is looked up in
					// dynamicPropertiesToSave. With fewer dots indexOf returns -1 and substring
					// throws StringIndexOutOfBoundsException, which the catch below does not
					// handle.
					String role = roleAndRealPropertyName.substring(0, roleAndRealPropertyName.indexOf("."));				
					String realPropertyNameWithoutIndex = roleAndRealPropertyName.substring(roleAndRealPropertyName.indexOf(".") + 1);
					realPropertyNameWithoutIndex = realPropertyNameWithoutIndex.substring(0, realPropertyNameWithoutIndex.indexOf("."));
					if (dynamicPropertiesToSave.contains(role + "." + realPropertyNameWithoutIndex)) {
						buffer.append("	<setting roleAndProperty=\"" +
								roleAndRealPropertyName + "\" " + "value" + "=\"" + getDynamicProperty(roleAndRealPropertyName).getValue() +
								"\" " + "isDynamic" + 
								"=\"true\"/>");
						buffer.append(GenericParser.LINE_SEPARATOR);
					}								
				} catch (PropertyNotFoundException e) {
					MainWindow.getInstance().onPropertyNotFoundException(e);
				}
			}
		}

		buffer.append("</settings>");
		buffer.append(GenericParser.LINE_SEPARATOR);

		String parentDirectory = (settingsControllerSetupPluginPeer.getCurrentDirectory() == null) ? "" : settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR;

		// File created in a directory which name is plugin title.
		String directory = SettingsUtilities.getInstance().getMainSettingsDirName() + 
				getPluginTitle() + ConfigManager.FILE_SEPARATOR + 
				parentDirectory; 
		// For example, with current directory "scans" and name "run1", the path is main settings
		// dir + title + separator + "scans" + separator + "run1.xml".
		String fileName = directory + settingsControllerSetupPluginPeer.getCurrentLoadedFileName() + ".xml";
		ResourceManager.getInstance().saveFile(fileName, buffer.toString(), ResourceManager.SETTINGS_FILE,
				true);
		// The name is captured before the combo is cleared and refilled, and set back afterwards.
		// The refresh therefore ends with the saved file still current and selected before
		// listeners are told of it.
		String currentFile = settingsControllerSetupPluginPeer.getCurrentLoadedFileName();
		// On rafraichit le combo
		settingsControllerSetupPluginPeer.clearLoadCombo();
		loadSettings();
		settingsControllerSetupPluginPeer.
		setCurrentLoadedFileName(currentFile);
		// Positionnement du fichier sélectionné
		settingsControllerSetupPluginPeer.setLoadedSettings(
				settingsControllerSetupPluginPeer.getCurrentLoadedFileName());
		// notify all listeners for a modification in the settings files
		CommandZoneFileSync.getInstance().notifyNewSettingsFileListeners(
				settingsControllerSetupPluginPeer.getCurrentLoadedFileName());
	}

	/**
	 * Adds the settings directories of this plugin to the directories combo.
	 */
	public void loadSettingsDirectories() {
		// Copied into a new list before iterating; an empty list leaves the combo as it is.
		List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(getPluginTitle()));
		if (sortedList.isEmpty()) return;
		for (String directoryName : sortedList) {
			// Add this directory to the combo
			settingsControllerSetupPluginPeer.refreshSettingsDirectoriesInCombo(directoryName);
		}
	}

	/**
	 * Returns the title, a separator and the current subdirectory, or null when none is chosen;
	 * loadSettings then falls back to the title alone.
	 */
	protected String getParentDirectory() {
		String currentDirectory = settingsControllerSetupPluginPeer.getCurrentDirectory();
		if (currentDirectory != null) {
			return getPluginTitle() + ConfigManager.FILE_SEPARATOR + currentDirectory;
		} else {
			return null;
		}
	}

	@Override
	public void onSave() {
		String name = nameEntryDialog.getEnteredValue();
		// An empty name shows an error and leaves the dialog open for another try. A non-empty
		// name is checked against the file saveToFile would write, and overwriting an existing
		// file needs the user's yes.
		if (name.length() > 0) {
			// checks that file does not exists, in the directory where it will be saved
			String parentDirectory = (settingsControllerSetupPluginPeer.getCurrentDirectory() == null) ? "" : settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR;
			boolean exists = (new File(SettingsUtilities.getInstance(
					).getMainSettingsDirName() + getPluginTitle() + ConfigManager.FILE_SEPARATOR + 
					parentDirectory + name + ".xml")).exists();
			if (exists) {
				saveOk = DialogManager.getInstance().nomadYesNoMessageDialog(
						"fileNameAlreadyExistsMessage", "");
			} else saveOk = true;	
		} else {
			DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage",
			"saveDialogWrongNameTitle");
			saveOk = false;
		}

		// Only on success is the entered name made current and the dialog closed; a refused
		// overwrite keeps the dialog open with saveOk false.
		if (saveOk) {
			// Positionnement du fichier sélectionné
			settingsControllerSetupPluginPeer.setCurrentLoadedFileName(
					nameEntryDialog.getEnteredValue());
			settingsControllerSetupPluginPeer.setLoadedSettings(
					nameEntryDialog.getEnteredValue());
			nameEntryDialog.close();
		}
	}

	@Override
	public void onCancel() {
		// Clearing saveOk here makes saveAs skip writing after the dialog returns.
		saveOk = false;
		nameEntryDialog.close();
	}

	/**
	 * Adds the settings files of the current directory to the files combo.
	 */
	public void loadSettings() {
		// get the parent folder name for getting the list of settings files
		String directory = getParentDirectory();
		if (directory == null) {
			directory = getPluginTitle();
		}
		// get the list of file names
		List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));
		if (sortedList.isEmpty()) return;
		for (String fileName : sortedList) {
			// Add this file to the combo
			settingsControllerSetupPluginPeer.refreshSettingsFileInCombo(fileName);
		}
	}

	@Override
	public String[] getItemsForDirectoryCreation() {
		return null;
	}

	@Override
	public boolean beforeExecutionOfStartCommand() {
		// On récupère le contenu du fichier courant
		String parentDirectory = (settingsControllerSetupPluginPeer.getCurrentDirectory() == null) ? "" : settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR;
		// Reads the current file again from disk, relative to the plugin title folder. If it
		// cannot be read no property changes, and the start command still proceeds because the
		// method returns true.
		Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(getPluginTitle(), 
				parentDirectory + settingsControllerSetupPluginPeer.getCurrentLoadedFileName());
		if (settingsFromFile != null) {
			// on met à jour l'attribut FileContent du controleur
			String settingsSummary = SettingsUtilities.getInstance().getSettingsSummary(settingsFromFile);
			try {
				// The controller role is the first key in the plugin config map's iteration order;
				// an empty map makes this index throw.
				String controllerRole = (String)getPluginConfig().keySet().toArray()[0];
				Property fileContentProperty = getProperty(controllerRole + "." + 
						ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_CONTENT"));
				// The content and directory properties are optional: a null lookup skips that
				// update.
				if (fileContentProperty != null) fileContentProperty.setValue(settingsSummary);
				Property fileDirectoryProperty = getProperty(controllerRole + "." + 
						ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_DIRECTORY"));
				if (fileDirectoryProperty != null) {
					// Drops the trailing separator, so "scans/" becomes "scans"; with no
					// subdirectory the value is emptied.
					if (parentDirectory.length() > 0) {
						fileDirectoryProperty.setValue(parentDirectory.substring(0,
								parentDirectory.length()-1));
					} else {
						fileDirectoryProperty.setValue("");
					}
				}
				String fileNameValue = "";
				// When neither content nor directory property exists, the file name property
				// carries the path and summary, e.g. "scans/run1.xml <summary>".
				if ((fileContentProperty == null) && (fileDirectoryProperty == null)) {
					// on met à jour l'attribut FileName (et la description associée)
					fileNameValue = parentDirectory +
						settingsControllerSetupPluginPeer.getCurrentLoadedFileName() + ".xml" +
						" " + settingsSummary;
				} else fileNameValue = settingsControllerSetupPluginPeer.getCurrentLoadedFileName();
				Property property = getProperty(controllerRole + "." + 
						ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_FILENAME"));
				property.setValue(fileNameValue);

			} catch (PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
		return true;
	}

	public void onStateChange() {
	}

	/**
	 * Fixed values: the plugin always reports the edition state and never the execution state.
	 */
	public boolean isInEditionState() {
		return true;
	}

	public boolean isInExecutionState() {
		return false;
	}

	public ISettingsControllerSetupPluginPeer getSettingsControllerSetupPluginPeer() {
		return settingsControllerSetupPluginPeer;
	}

	//------------------------------------------------------------------------------------
	// getters/setters
	public List<String> getPropertiesToSave() {
		return propertiesToSave;
	}

	/**
	 * Stores the given list object itself, so later changes made by the caller to that list change
	 * what load and saveToFile use.
	 */
	public void setPropertiesToSave(List<String> propertiesToSave) {
		this.propertiesToSave = propertiesToSave;
	}

	public void setDynamicPropertiesToSave(List<String> dynamicPropertiesToSave) {
		this.dynamicPropertiesToSave = dynamicPropertiesToSave;
	}

	public List<String> getDynamicPropertiesToSave() {
		return dynamicPropertiesToSave;
	}
}
