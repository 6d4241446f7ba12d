/*
 * A setup plugin for the same controller role that ties a focus-guide settings file to the normal
 * load and save. Two controller properties hold the path last saved with the settings and the path
 * currently selected. save and saveAs copy the selected path into the saved property before
 * calling the superclass, then refresh the peer's label. load records the previous saved path,
 * loads the main file, and reads the focus-guide path stored in that file. It then applies that
 * file's entries, updates the label, and saves again when the path equals the recorded one.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.IIN16bBATSSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.Map;

public class IN16bBATSSettingsSetupPlugin extends NewSimpleSettingsControllerSetupPlugin{

	public static String controllerRole = "in16bbatssetting1";

	private static String focusGuideSettingsFileNamePropertyName = "fgsettings_filename";
	private static String selectedFocusGuideSettingsFileNamePropertyName = "selected_fgsettings_filename";

	private static String focusGuideSettingsControllerName = "FocusGuideSettings";

	public String getFocusGuideSettingsControllerName() {
		return focusGuideSettingsControllerName;
	}

	public void setFocusGuideSettingsFileNameFullPath(String fgSettingsFileName) {
		try {
			Controller controller = getControllerWithRole(controllerRole);
			// Unlike loadFocusSettingsSettingsProperties, this lookup passes no plugin type.
			PropertyManager.getInstance().getProperty(controller, focusGuideSettingsFileNamePropertyName).setValue(fgSettingsFileName);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}
	}

	public String getFocusGuideSettingsFileNameFullPath() {
		// Stays "" when the controller is missing.
		String fileName = "";
		try {
			Controller controller = getControllerWithRole(controllerRole);
			fileName = PropertyManager.getInstance().getProperty(controller, focusGuideSettingsFileNamePropertyName).getValue();
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}
		return fileName;
	}

	public void setFocusGuideSettingsSelectedFile(String fileName) {
		try {
			Controller controller = getControllerWithRole(controllerRole);
			PropertyManager.getInstance().getProperty(controller, selectedFocusGuideSettingsFileNamePropertyName).setValue(fileName);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}
	}

	public String getFocusGuideSettingsSelectedFile() {
		String fileName = "";
		try {
			Controller controller = getControllerWithRole(controllerRole);
			fileName = PropertyManager.getInstance().getProperty(controller, selectedFocusGuideSettingsFileNamePropertyName).getValue();
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}	
		return fileName;
	}

	public void loadFocusSettingsSettingsProperties(String directory, String loadedFileName) {
		MainWindowPeer.getInstance().setCursorToWait();
		try {
			Controller controller = getControllerWithRole(controllerRole);
			// Works the same way as the command plugin: each key loses its prefix up to the first
			// dot and is applied to this controller.
			Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(directory, loadedFileName);
			if (settingsFromFile != null) {
				Iterator<Map.Entry<String, String>> iter = settingsFromFile.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String roleAndPropertyName = entry.getKey();
					String propertyName = roleAndPropertyName.substring(roleAndPropertyName.indexOf(".")+1);
					String batsRoleAndPropertyName = controllerRole + "." + propertyName;

					String propertyValue = entry.getValue();

					try {
						Property property;
						if (isDynamic(batsRoleAndPropertyName))
							property = PropertyManager.getInstance().getDynamicPropertyChild(controller, propertyName, getPluginType());
						else
							property = PropertyManager.getInstance().getProperty(controller, propertyName, getPluginType());

						if (property != null) { // property found
							property.setValue(propertyValue);
						}
					}
					catch(PropertyNotFoundException e) {
						MainWindow.getInstance().onPropertyNotFoundException(e);
					}
				}				
			}
		}
		catch(ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}
		MainWindowPeer.getInstance().setCursorToDefault();
	}

	@Override
	public void load(String loadedFileName) {
		// Read before super.load, so the comparison at the end uses the value the controller held
		// before this load.
		String focusGuideFileSavedInController = getFocusGuideSettingsFileNameFullPath();
		super.load(loadedFileName);
		// Opens the loaded settings file again, only to find the focus-guide path stored in it.
		String focusGuideFileName = getFocusGuideFileNameValueOfLoadedSettingsFile(loadedFileName);
		String fileName = "";
		String path = "";
		if (!focusGuideFileName.isEmpty()) {
			// For "/x/fg/guide1" this gives the name "guide1" and the path "/x/fg". No extension
			// is removed here.
			fileName = focusGuideFileName.substring(focusGuideFileName.lastIndexOf("/") + 1);
			path = focusGuideFileName.substring(0, Math.max(0, focusGuideFileName.lastIndexOf("/")));
		}
		loadFocusSettingsSettingsProperties(path, fileName);
		((IIN16bBATSSettingsControllerSetupPluginPeer)getSettingsControllerSetupPluginPeer()).updateFocusGuideSavedFileLabel(focusGuideFileName);
		// When they match, save() writes the selected path into the saved property and calls
		// super.save().
		if (focusGuideFileName.equals(focusGuideFileSavedInController))
			save();
	}

	@Override
	public void save() {
		String theDesiredFile = getFocusGuideSettingsSelectedFile();
		// Set before super.save(), so the save runs with the updated path already in the
		// controller.
		setFocusGuideSettingsFileNameFullPath(theDesiredFile);
		super.save();
		((IIN16bBATSSettingsControllerSetupPluginPeer)getSettingsControllerSetupPluginPeer()).updateFocusGuideSavedFileLabel(theDesiredFile);
	}

	@Override
	public void saveAs() {
		String theDesiredFile = getFocusGuideSettingsSelectedFile();
		setFocusGuideSettingsFileNameFullPath(theDesiredFile);
		super.saveAs();
		((IIN16bBATSSettingsControllerSetupPluginPeer)getSettingsControllerSetupPluginPeer()).updateFocusGuideSavedFileLabel(theDesiredFile);
	}

	private String getFocusGuideFileNameValueOfLoadedSettingsFile(String loadedFileName) {
		String propertyValue = "";
		String directory = getParentDirectory();
		// Falls back to the plugin title as the directory when there is no parent directory.
		if (directory == null)
			directory = getPluginTitle();

		Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(directory, loadedFileName);
		if (settingsFromFile != null) {
			for (Map.Entry<String, String> entry : settingsFromFile.entrySet()) {
				String roleAndPropertyName = entry.getKey();
				// This is a substring test, so "role.selected_fgsettings_filename" also matches.
				// If several keys match, the last one in the map's iteration order wins.
				if (roleAndPropertyName.contains(focusGuideSettingsFileNamePropertyName)) {
					propertyValue = entry.getValue();
				}
			}
		}
		return propertyValue;
	}
	
}
