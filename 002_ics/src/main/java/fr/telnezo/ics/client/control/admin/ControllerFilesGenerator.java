/*
 * Builds starter configuration files for a servant type from the property names and types of the
 * first known driver or controller of that type. generateFiles writes a properties file, a view
 * file and optionally a command view file, then asks the plugin manager for a plugin config file,
 * and collects the paths actually written. Before overwriting an existing file, each writer asks
 * the user; a refusal yields null for that file. The instance and its dialog peer are created on
 * the first getInstance call.
 */
package fr.telnezo.ics.client.control.admin;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.parser.ControllerViewParser;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.view.admin.ControllerFilesGeneratorPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.core.property.parser.PropertyParser;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.servant.ControllerServant;
import fr.telnezo.ics.nscclient.servant.DriverServant;
import fr.telnezo.ics.nscclient.servant.Servant;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ControllerFilesGenerator {
	private static ControllerFilesGenerator instance = null;

	private ControllerFilesGeneratorPeer controllerFilesGeneratorPeer;

	private ControllerFilesGenerator() {
		init();
	}

	public static ControllerFilesGenerator getInstance() {
		if (instance == null) {
			instance = new ControllerFilesGenerator();
		}
		return instance;
	}

	private void init() {
		controllerFilesGeneratorPeer = PWidgetFactory.getInstance().getControllerFilesGeneratorPeer();
	}

	public void run() {
		controllerFilesGeneratorPeer.open();
	}

	/**
	 * @param type
	 *            : 0 for a driver, 1 for a controller
	 */
	public Set<String> generateFiles(int type, String servantType, String directory, boolean commandFile) {
		// TreeSet keeps the returned paths sorted and drops duplicates; a skipped file adds no
		// entry, so an empty set means nothing was written.
		Set<String> generatedFiles = new TreeSet<String>();
		String fileName = generatePropertiesFile(type, servantType, directory);
		if (fileName != null) {
			generatedFiles.add(fileName);
		}
		fileName = generateViewFile(type, servantType, directory, false);
		if (fileName != null) {
			generatedFiles.add(fileName);
		}
		// The command view is built from the same properties as the plain view; only the file name
		// suffix and the flag passed to saveViewFile differ.
		if (commandFile) {
			fileName = generateViewFile(type, servantType, directory, true);
			if (fileName != null) {
				generatedFiles.add(fileName);
			}			
		}
		fileName = PluginManager.getInstance().generatePluginConfigFile(directory, servantType, commandFile);
		if (fileName != null) {
			generatedFiles.add(fileName);
		}
		return generatedFiles;
	}
	
	private String generateViewFile(int type, String servantType, String directory, boolean commandFile) {
		String fileName = "";
		if (commandFile) {
			fileName = directory + ConfigManager.FILE_SEPARATOR + servantType + "CommandView.xml";
		} else {
			fileName = directory + ConfigManager.FILE_SEPARATOR + servantType + "View.xml";
		}
		boolean goOn = true;

		// If the user declines, nothing is written and null is returned, so the caller's set
		// leaves this file out.
		if ((new File(fileName)).exists()) {
			if (!DialogManager.getInstance().nomadYesNoMessageDialog("File " + fileName + " already exists.\nDo you want to override it ?", "")) {
				goOn = false;
			}
		}
		if (goOn) {
			ControllerViewParser viewParser = new ControllerViewParser();
			Map<String, String> properties = getProperties(type, servantType);
			CompositeDescriptor mainCompositeDescriptor = new CompositeDescriptor(null);
			// When no properties are found (unknown type or no servant of this type), an empty
			// composite is still saved and its path returned.
			if (properties != null) {
				// Every widget is bound to the role servantType + "1", e.g. "Pump1" for type
				// "Pump".
				String role = servantType + "1";
				for (Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					String widgetType = "text";
					// The match ignores case, so a type such as "IntArray" gets a label widget;
					// any other type, including null, gets a text widget.
					if (entry.getValue() != null && entry.getValue().toLowerCase().contains("array")) {
						widgetType = "label";
					}
					WidgetDescriptor widgetDescriptor = new WidgetDescriptor(widgetType);
					widgetDescriptor.setProperty(entry.getKey());
					widgetDescriptor.setRole(role);
					// The property name serves both as the bound property and as the displayed
					// prefix.
					widgetDescriptor.setPrefix(entry.getKey());
					mainCompositeDescriptor.addContent(widgetDescriptor);
				}
			}
			viewParser.saveViewFile(fileName, mainCompositeDescriptor, commandFile);
			return fileName;
		}
		return null;
	}

	private String generatePropertiesFile(int type, String servantType, String directory) {
		String fileName = directory + ConfigManager.FILE_SEPARATOR + servantType + "Properties.xml";
		boolean goOn = true;

		if ((new File(fileName)).exists()) {
			if (!DialogManager.getInstance()
					.nomadYesNoMessageDialog("File " + fileName + " already exists.\nDo you want to override it ?", "")) {
				goOn = false;
			}
		}
		if (goOn) {
			PropertyParser parser = new PropertyParser();
			Servant servant = null;
			Map<String, String> properties = getProperties(type, servantType);
			// Unlike the view file, no properties file is written when no property names were
			// found, and null is returned.
			if (properties != null) {
				parser.createPropertyFile(fileName, servantType, properties);
				return fileName;
			}
		}
		return null;
	}

	// type 0 is a driver, type 1 a controller
	private Map<String, String> getProperties(int type, String servantType) {
		// Any type other than 0 or 1 yields null, which both writers treat like a type with no
		// servants.
		if (type == 0) {
			return getPropertiesForDriver(servantType);
		} else if (type == 1) {
			return getPropertiesForController(servantType);
		}
		return null;
	}

	private Map<String, String> getPropertiesForDriver(String driverType) {
		Map<String, String> properties = null;
		Collection<String> drivers = DriverManager.getInstance().getControllersOfType(driverType);
		// Only the first servant in the collection's iteration order is sampled; its property
		// names and types stand for the whole type.
		if (drivers.size() > 0) {
			DriverServant driver = DriverManager.getInstance().getDriver((String) drivers.toArray()[0]);
			properties = PropertyDatabase.getInstance().getPropertyNamesAndTypes(driver.getId());
		}
		return properties;
	}

	private Map<String, String> getPropertiesForController(String controllerType) {
		Map<String, String> properties = null;
		Collection<String> controllers = ControllerManager.getInstance().getControllersOfType(controllerType, false);
		if (controllers.size() > 0) {
			try {
				ControllerServant controller = ControllerManager.getInstance().getController((String) controllers.toArray()[0]);
				properties = PropertyDatabase.getInstance().getPropertyNamesAndTypes(controller.getId());
			} catch (ControllerNotFoundException e) {
				e.printStackTrace();
			}

		}
		return properties;
	}

}
