/*
 * Applies the key/value pairs of a settings file to the controller with role "in16bbatssetting1".
 * afterLoadingSettingsFile splits the file path into a directory and a base name, and
 * loadFocusSettingsSettingsProperties then reads that file. Each key is reduced to the text after
 * its first dot, and that name is set on the controller as either a dynamic child or a plain
 * property. The wait cursor stays on for the whole pass.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.Map;

public class IN16bBATSSettingsCommandPlugin extends ControllerCommandPlugin {

	public static String controllerRole = "in16bbatssetting1";

	public void afterLoadingSettingsFile(String settingsFileFullPath) {
		String fileName = "";
		String path = "";
		if (!settingsFileFullPath.isEmpty()) {
			// For "/data/cfg/focus.xml" the name is "focus.xml", and the next step cuts it to
			// "focus". With no slash, lastIndexOf gives -1, so the whole string is kept.
			fileName = settingsFileFullPath.substring(settingsFileFullPath.lastIndexOf("/") + 1);
			// Cuts from the last dot, so "a.b.xml" gives "a.b". The check is only for ".xml"
			// anywhere in the name.
			if (fileName.contains(".xml"))
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			// Math.max turns the -1 of a path with no slash into 0, which gives "" instead of an
			// exception. For "/data/cfg/focus.xml" this gives "/data/cfg".
			path = settingsFileFullPath.substring(0, Math.max(0, settingsFileFullPath.lastIndexOf("/")));
		}
		// For an empty full path, both arguments are "".
		loadFocusSettingsSettingsProperties(path, fileName);
	}
	
	public void loadFocusSettingsSettingsProperties(String directory, String loadedFileName) {
		MainWindowPeer.getInstance().setCursorToWait();
		try {
			Controller controller = getControllerWithRole(controllerRole);
			Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(directory, loadedFileName);
			if (settingsFromFile != null) {
				Iterator<Map.Entry<String, String>> iter = settingsFromFile.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String roleAndPropertyName = entry.getKey();
					// For "other.speed" this gives "speed". For a key with no dot, indexOf gives
					// -1, so +1 keeps the whole key.
					String propertyName = roleAndPropertyName.substring(roleAndPropertyName.indexOf(".")+1);
					// The key is rebuilt under this plugin's own role, so the dynamic check uses
					// this controller whatever prefix the file used.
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
						// The catch is inside the loop, so one unknown property does not stop the
						// remaining entries from being applied.
						MainWindow.getInstance().onPropertyNotFoundException(e);
					}
				}				
			}
		}
		catch(ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);	
		}
		// Runs after either catch, so the cursor is reset after a missing controller as well.
		MainWindowPeer.getInstance().setCursorToDefault();
	}
}
