package fr.telnezo.ics.client.control.plugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.parser.descriptor.PluginDescriptor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

/*
 * Plugin descriptor format. PluginManager reads every *.xml file of
 * ConfigManager.CLIENT_CONF_DIRECTORY + "plugins":
 *
 * <plugins>
 *   <plugin type="motor" controller="true" settings="false" family="motion" image="motor"
 *           inherit_from="" fixed_sequential="false" backgroundable="true" spy_type="">
 *     <settings view="motorView.xml" class="...ControllerSetupPlugin" peer="...SWTControllerSetupPluginPeer"/>
 *     <command view="motorCommandView.xml" class="...SomeControllerCommandPlugin" peer="...SomePeer"/>
 *     <spy key="motor" view="motorSpyView.xml" class="...ControllerSpyPlugin" peer="...SWTControllerSpyPluginPeer" default="true"/>
 *   </plugin>
 * </plugins>
 *
 * Every element and attribute but "type" is optional; controller and settings are "true" or not.
 * A view file that is not an absolute path is taken in CONTROLLERS_DIRECTORY/<type>/.
 * A type that has inherit_from takes the classes and view files it does not give from its parent type.
 * A plugin is looked up by its type, by the name of a controller or driver of that type, or by its tree label,
 * the message "<type>TreeItem" (the tools of the settings tree: conditions, variables, parameterSurvey).
 */
/**
 * Holds the plugin descriptors of the client: for each controller type, the classes of its settings,
 * command and spy plugins and their peers, their view files and its image key.
 */
public class PluginManager {

	private static final Logger LOGGER = Logger.getLogger(PluginManager.class.getName());

	public static final String PLUGINS_DIRECTORY = "plugins";

	private static PluginManager instance = null;

	/** The descriptors by type */
	private Map<String, PluginDescriptor> descriptors = new HashMap<String, PluginDescriptor>();

	/** The last value and index of each switcher, by plugin title + "." + switcher key */
	private Map<String, String> lastSwitchValues = new HashMap<String, String>();
	private Map<String, Integer> lastSwitchIndexes = new HashMap<String, Integer>();

	private PluginManager() {
	}

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	/**
	 * Reads every plugin descriptor file.
	 */
	public void init() {
		descriptors.clear();
		File directory = new File(ConfigManager.CLIENT_CONF_DIRECTORY + PLUGINS_DIRECTORY);
		File[] files = directory.listFiles();
		if (files == null) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), "init", "No plugin directory " + directory);
			ConfigManager.CONFIGURATION_ERROR = true;
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.getName().endsWith(".xml")) {
				new PluginDescriptorParser().parseXmlFile(file.getAbsolutePath());
			}
		}
	}

	/**
	 * Reads the descriptors of one plugin descriptor file, added to those already read.
	 * @param fileName the file
	 */
	public void addDescriptors(String fileName) {
		new PluginDescriptorParser().parseXmlFile(fileName);
	}

	/**
	 * The descriptor of a plugin type, a controller name or a tree label; null if none.
	 */
	public PluginDescriptor getPluginDescriptor(String key) {
		if (key == null) {
			return null;
		}
		PluginDescriptor descriptor = descriptors.get(key);
		if (descriptor == null && ControllerManager.getInstance() != null) {
			String type = ControllerManager.getInstance().getType(key);
			if (type != null) {
				descriptor = descriptors.get(type);
			}
		}
		if (descriptor == null && DriverManager.getInstance() != null && DriverManager.getInstance().getType(key) != null) {
			descriptor = descriptors.get(DriverManager.getInstance().getType(key));
		}
		if (descriptor == null) {
			for (PluginDescriptor candidate : descriptors.values()) {
				if (key.equals(ConfigManager.getInstance().getStringOrNothingAtAll(candidate.getType() + "TreeItem"))) {
					return candidate;
				}
			}
		}
		return descriptor;
	}

	/** The descriptor a type inherits from, or null */
	private PluginDescriptor getParent(PluginDescriptor descriptor) {
		if (descriptor.getInheritFrom() == null || descriptor.getInheritFrom().equals(descriptor.getType())) {
			return null;
		}
		return descriptors.get(descriptor.getInheritFrom());
	}

	private Class<?> loadClass(String className) {
		if (className == null) {
			return null;
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "loadClass", "Plugin class not found: " + className);
		} catch (LinkageError e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "loadClass", "Plugin class not loaded: " + className + " (" + e.getMessage() + ")");
		}
		return null;
	}

	public Class getSettingsPluginClass(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getSettingsPluginClass() != null) {
				return loadClass(d.getSettingsPluginClass());
			}
		}
		return null;
	}

	public Class getSettingsPluginPeerClass(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getSettingsPluginPeerClass() != null) {
				return loadClass(d.getSettingsPluginPeerClass());
			}
		}
		return null;
	}

	public Class getCommandPluginClass(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getCommandPluginClass() != null) {
				return loadClass(d.getCommandPluginClass());
			}
		}
		return null;
	}

	public Class getCommandPluginPeerClass(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getCommandPluginPeerClass() != null) {
				return loadClass(d.getCommandPluginPeerClass());
			}
		}
		return null;
	}

	public String getSettingsViewFile(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getSettingsViewFile() != null) {
				return d.getSettingsViewFile();
			}
		}
		return null;
	}

	public String getCommandViewFile(String key) {
		for (PluginDescriptor d = getPluginDescriptor(key); d != null; d = getParent(d)) {
			if (d.getCommandViewFile() != null) {
				return d.getCommandViewFile();
			}
		}
		return null;
	}

	/** The descriptor of the type, or of the nearest type it inherits from, that declares spy plugins */
	private PluginDescriptor getSpyDescriptor(String key) {
		PluginDescriptor d = getPluginDescriptor(key);
		while (d != null && !d.hasSpyPlugin() && getParent(d) != null) {
			d = getParent(d);
		}
		return d;
	}

	public boolean hasSpyPlugin(String key) {
		PluginDescriptor d = getSpyDescriptor(key);
		return d != null && d.hasSpyPlugin();
	}

	public Set<String> getSpyKeys(String key) {
		PluginDescriptor d = getSpyDescriptor(key);
		if (d == null || !d.hasSpyPlugin()) {
			return null;
		}
		return d.getSpyKeys();
	}

	public String getDefaultSpy(String key) {
		PluginDescriptor d = getSpyDescriptor(key);
		return d == null ? null : d.getDefaultSpy();
	}

	public String getSpyViewFile(String key, String spyKey) {
		PluginDescriptor d = getSpyDescriptor(key);
		return d == null ? null : d.getSpyViewFile(spyKey);
	}

	public Class getSpyPluginClass(String key, String spyKey) {
		PluginDescriptor d = getSpyDescriptor(key);
		return d == null ? null : loadClass(d.getSpyPluginClass(spyKey));
	}

	public Class getSpyPluginPeerClass(String key, String spyKey) {
		PluginDescriptor d = getSpyDescriptor(key);
		return d == null ? null : loadClass(d.getSpyPluginPeerClass(spyKey));
	}

	public String getImageKey(String key) {
		PluginDescriptor d = getPluginDescriptor(key);
		if (d == null) {
			return fr.telnezo.ics.client.view.factory.ImageFactory.DEFAULT;
		}
		return d.getImageKey();
	}

	public boolean isFixedSequential(String key) {
		PluginDescriptor d = getPluginDescriptor(key);
		return d != null && d.isFixedSequential();
	}

	public boolean isBackgroundable(String key) {
		PluginDescriptor d = getPluginDescriptor(key);
		return d != null && d.isBackgroundable();
	}

	/**
	 * The type whose roles a type uses: the type it inherits from, or itself.
	 * @param type a controller type
	 */
	public String getSuperType(String type) {
		PluginDescriptor d = descriptors.get(type);
		if (d != null && d.getInheritFrom() != null && !d.getInheritFrom().trim().equals("")) {
			return d.getInheritFrom();
		}
		return type;
	}

	public String getLastSwitchValue(String key) {
		return lastSwitchValues.get(key);
	}

	public int getLastSwitchIndex(String key) {
		Integer index = lastSwitchIndexes.get(key);
		return index == null ? 0 : index;
	}

	public void addSwitchValue(String key, String value, int index) {
		lastSwitchValues.put(key, value);
		lastSwitchIndexes.put(key, index);
	}

	/**
	 * Writes the plugin descriptor of a servant type, with the generic settings plugin on its view file
	 * (and the command view file if asked), both in the directory of the descriptor, and adds it to
	 * the descriptors.
	 * @return the name of the file written, or null if it could not be written
	 */
	public String generatePluginConfigFile(String directory, String servantType, boolean commandFile) {
		String fileName = directory + ConfigManager.FILE_SEPARATOR + servantType + "Plugin.xml";
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(fileName))) {
			writer.write("<plugins>" + GenericParser.LINE_SEPARATOR);
			writer.write("\t<plugin type=\"" + servantType + "\" controller=\"true\" image=\"" + servantType + "\">" + GenericParser.LINE_SEPARATOR);
			writer.write("\t\t<settings view=\"" + new File(directory, servantType + "View.xml").getAbsolutePath() + "\" class=\"fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin\" peer=\"fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTControllerSetupPluginPeer\"/>" + GenericParser.LINE_SEPARATOR);
			if (commandFile) {
				writer.write("\t\t<command view=\"" + new File(directory, servantType + "CommandView.xml").getAbsolutePath() + "\" class=\"fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin\" peer=\"fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer\"/>" + GenericParser.LINE_SEPARATOR);
			}
			writer.write("\t</plugin>" + GenericParser.LINE_SEPARATOR);
			writer.write("</plugins>" + GenericParser.LINE_SEPARATOR);
		} catch (IOException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "generatePluginConfigFile", "Cannot write " + fileName + " (" + e.getMessage() + ")");
			return null;
		}
		addDescriptors(fileName);
		return fileName;
	}

	/**
	 * Reads one plugin descriptor file into the descriptors.
	 */
	private class PluginDescriptorParser extends GenericParser {

		private PluginDescriptor current;

		private String viewFile(String file) {
			if (file.trim().equals("") || new File(file).isAbsolute()) {
				return file;
			}
			return ConfigManager.CONTROLLERS_DIRECTORY + current.getType() + ConfigManager.FILE_SEPARATOR + file;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			if (qName.equals("plugin")) {
				current = new PluginDescriptor(getAttribute(attributes, "type"),
						getAttribute(attributes, "controller").equalsIgnoreCase("true"),
						getAttribute(attributes, "settings").equalsIgnoreCase("true"));
				current.setFamily(attributeIsPresent(attributes, "family") ? getAttribute(attributes, "family") : null);
				current.setImageKey(getAttribute(attributes, "image"));
				current.setIsFixedSequential(getAttribute(attributes, "fixed_sequential"));
				current.setIsBackgroundable(getAttribute(attributes, "backgroundable"));
				if (attributeIsPresent(attributes, "spy_type")) {
					current.setSpyType(getAttribute(attributes, "spy_type"));
				}
				if (!getAttribute(attributes, "inherit_from").trim().equals("")) {
					current.setInheritFrom(getAttribute(attributes, "inherit_from"));
				}
				if (current.getType().equals("")) {
					LOGGER.logp(Level.WARNING, getClass().getName(), "startElement", "Plugin without type in " + fileName);
				} else {
					descriptors.put(current.getType(), current);
				}
			} else if (current == null) {
				if (!qName.equals("plugins")) {
					LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + fileName + " file. Tag will be ignored.");
				}
			} else if (qName.equals("settings")) {
				current.setSettingsViewFile(viewFile(getAttribute(attributes, "view")));
				current.setSettingsPluginClass(getAttribute(attributes, "class"));
				current.setSettingsPluginPeerClass(getAttribute(attributes, "peer"));
			} else if (qName.equals("command")) {
				current.setCommandViewFile(viewFile(getAttribute(attributes, "view")));
				current.setCommandPluginClass(getAttribute(attributes, "class"));
				current.setCommandPluginPeerClass(getAttribute(attributes, "peer"));
			} else if (qName.equals("spy")) {
				String spyKey = getAttribute(attributes, "key");
				current.addSpyViewFile(spyKey, viewFile(getAttribute(attributes, "view")));
				current.addSpyPluginClass(spyKey, getAttribute(attributes, "class"));
				current.addSpyPluginPeerClass(spyKey, getAttribute(attributes, "peer"));
				if (getAttribute(attributes, "default").equalsIgnoreCase("true")) {
					current.setDefaultSpy(spyKey);
				}
			} else {
				LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + fileName + " file. Tag will be ignored.");
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (qName.equals("plugin")) {
				current = null;
			}
		}
	}
}
