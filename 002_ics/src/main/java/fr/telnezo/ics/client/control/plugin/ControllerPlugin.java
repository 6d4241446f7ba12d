package fr.telnezo.ics.client.control.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.parser.ControllerConfigParser;
import fr.telnezo.ics.client.control.parser.ParserManager;
import fr.telnezo.ics.client.control.parser.PlotDatasParser;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * A plugin working on one or more controllers: the settings panel of a controller, or the command
 * of a command box. It reads its configuration file (the view file of the plugin, which names
 * the controllers it uses by role, with their properties and commands), finds a controller of the
 * server for each role, and holds the properties, commands and plot data its peer shows.
 * Properties and commands are keyed "role.name".
 */
public abstract class ControllerPlugin {

	protected static final Logger LOGGER = Logger.getLogger(ControllerPlugin.class.getName());

	/** The name of the file of plot data of a controller type, in its controller directory */
	public static final String PLOT_DATAS_FILE_SUFFIX = "PlotDatas.xml";

	private ControllerPluginPeer controllerPluginPeer;
	private SelectionTreeData selectionTreeData;
	private ConfigurationException.PluginType pluginType = ConfigurationException.PluginType.GENERAL;
	private boolean isGeneric = false;

	/** role -> controller name */
	private Map<String, String> pluginConfig = new LinkedHashMap<String, String>();
	/** role -> controller */
	private Map<String, Controller> controllers;
	/** The types of which every controller is used */
	private List<String> allControllers;

	private Map<String, Property> properties = new LinkedHashMap<String, Property>();
	private Set<String> dynamicPropertyNames;
	private Map<String, Property> realDynamicProperties = new LinkedHashMap<String, Property>();
	private Map<String, CommandAction> commands = new LinkedHashMap<String, CommandAction>();
	private Map<PlotDataDescriptor, PlotData> plotDatas = new LinkedHashMap<PlotDataDescriptor, PlotData>();
	private List<Property> plotProperties = new ArrayList<Property>();

	public static Logger getLogger() {
		return LOGGER;
	}

	/************************************************************
	 * Life cycle
	 ************************************************************/

	/**
	 * Reads the configuration, finds the controllers, properties, commands and plot data, then
	 * builds the peer.
	 */
	public void init() {
		setPluginType();
		ControllerConfigParser parser = null;
		String fileName = getViewFileName();
		if (fileName != null && new File(fileName).exists()) {
			parser = ParserManager.getInstance().parseConfigFile(fileName);
		} else {
			onConfigFileNotFound();
		}
		if (parser != null) {
			initialiseControllers(parser);
			updateProperties();
			updateCommands();
			updatePlotDatas();
			initialiseSpecificParserResults(parser);
		}
		if (inherit()) {
			initialiseInheritance(getControllerType());
		}
		initPeer();
	}

	/**
	 * Builds the peer of the plugin, if any.
	 */
	protected void initPeer() {
		if (controllerPluginPeer != null) {
			controllerPluginPeer.setControllerPlugin(this);
			controllerPluginPeer.init();
			controllerPluginPeer.endInit();
		}
	}

	public void show() {
		if (controllerPluginPeer != null) {
			controllerPluginPeer.show();
		}
	}

	public void hide() {
		removeListeners();
		if (controllerPluginPeer != null) {
			controllerPluginPeer.hide();
		}
	}

	/**
	 * @return true if the plugin may be hidden now
	 */
	public boolean okForHiding() {
		return true;
	}

	public void removeListeners() {
		if (controllerPluginPeer != null) {
			controllerPluginPeer.removeListeners();
		}
	}

	/**
	 * Finds, for each role of the configuration, the controller it stands for: the one the
	 * selection tree gives, the selected controller (or driver of the hardware tree) when the role
	 * has its type, or the first controller of the type.
	 */
	private void initialiseControllers(ControllerConfigParser parser) {
		pluginConfig = new LinkedHashMap<String, String>();
		Map<String, String> rolesAndTypes = parser.getControllers();
		Map<String, String> givenRoles = selectionTreeData != null ? selectionTreeData.getControllersRoles() : null;
		if (rolesAndTypes != null) {
			for (Map.Entry<String, String> entry : rolesAndTypes.entrySet()) {
				String role = entry.getKey();
				String type = entry.getValue();
				String controllerName = null;
				if (givenRoles != null && givenRoles.get(role) != null) {
					controllerName = givenRoles.get(role);
				} else if (type.equals(getControllerType()) && getPluginTitle() != null && ControllerManager.getInstance() != null
						&& type.equals(ControllerManager.getInstance().getType(getPluginTitle()))) {
					controllerName = getPluginTitle();
				} else if (getPluginTitle() != null && DriverManager.getInstance() != null && type.equals(DriverManager.getInstance().getType(getPluginTitle()))) {
					// the driver selected in the hardware tree
					controllerName = getPluginTitle();
				} else if (ControllerManager.getInstance() != null) {
					Set<String> names = getControllersOfTypeInDisplayOrder(type, true);
					if (names != null && !names.isEmpty()) {
						controllerName = names.iterator().next();
					}
				}
				if (controllerName != null) {
					pluginConfig.put(role, controllerName);
				} else {
					LOGGER.logp(Level.WARNING, getClass().getName(), "initialiseControllers", "No controller of type " + type + " for role " + role);
				}
			}
		}
		allControllers = parser.getAllControllers();
		if (allControllers != null && ControllerManager.getInstance() != null) {
			for (String type : allControllers) {
				Set<String> names = getControllersOfTypeInDisplayOrder(type, true);
				if (names != null) {
					for (String name : names) {
						pluginConfig.put(name, name);
					}
				}
			}
		}
		controllers = new LinkedHashMap<String, Controller>();
		for (Map.Entry<String, String> entry : pluginConfig.entrySet()) {
			Controller controller = findController(entry.getKey(), entry.getValue());
			if (controller != null) {
				controllers.put(entry.getKey(), controller);
			}
		}
		properties = new LinkedHashMap<String, Property>(parser.getProperties() != null ? parser.getProperties() : new HashMap<String, Property>());
		dynamicPropertyNames = parser.getDynamicProperties();
		commands = new LinkedHashMap<String, CommandAction>(parser.getCommands() != null ? parser.getCommands() : new HashMap<String, CommandAction>());
	}

	/**
	 * @return the controllers of a type, in the order they are shown
	 * @param onlyVisibleOnes true to leave out the controllers that are not shown
	 */
	protected LinkedHashSet<String> getControllersOfTypeInDisplayOrder(String type, boolean onlyVisibleOnes) {
		return ControllerManager.getInstance().getControllersOfTypeInDisplayOrder(type, onlyVisibleOnes);
	}

	/**
	 * @return the controller of the server that plays a role
	 */
	protected Controller findController(String role, String controllerName) {
		try {
			if (DriverManager.getInstance() != null && DriverManager.getInstance().getDriver(controllerName) != null) {
				return DriverManager.getInstance().getDriver(controllerName);
			}
			return ControllerManager.getInstance() == null ? null : ControllerManager.getInstance().getController(controllerName);
		} catch (ControllerNotFoundException e) {
			// the role stays without controller: its use reports it
			return null;
		}
	}

	/**
	 * Fills the properties named in the configuration from the controllers. A widget naming a
	 * declared dynamic property (in a dynamic composite) stands for its children, filled below,
	 * unless the controller type also has a plain property of that name (the number of children).
	 */
	public void updateProperties() {
		for (String roleAndName : new ArrayList<String>(properties.keySet())) {
			if (dynamicPropertyNames != null && dynamicPropertyNames.contains(roleAndName)
					&& !PropertyManager.getInstance().propertyExists(false, getControllerType(), roleAndName.substring(roleAndName.indexOf('.') + 1))) {
				continue;
			}
			properties.put(roleAndName, findProperty(roleAndName));
		}
		realDynamicProperties = new LinkedHashMap<String, Property>();
		if (dynamicPropertyNames != null) {
			for (String roleAndName : dynamicPropertyNames) {
				// the declared dynamic property "role.name" stands for its children "role.name.i",
				// or "role.name.g.i" when the server has one dynamic property "name.g" a group
				int dot = roleAndName.indexOf('.');
				Controller controller = dot < 0 ? null : controllerWithRole(roleAndName.substring(0, dot));
				if (controller == null) {
					continue;
				}
				for (Object childName : PropertyManager.getInstance().getDynamicPropertyChildNames(controller.getName(), roleAndName.substring(dot + 1))) {
					Property property = PropertyManager.getInstance().getDynamicPropertyChild(controller, (String) childName);
					if (property != null) {
						realDynamicProperties.put(roleAndName.substring(0, dot) + "." + childName, property);
					}
				}
			}
		}
	}

	private Property findProperty(String roleAndName) {
		int dot = roleAndName.indexOf('.');
		if (dot < 0) {
			return null;
		}
		String role = roleAndName.substring(0, dot);
		String name = roleAndName.substring(dot + 1);
		Controller controller = controllerWithRole(role);
		if (controller == null) {
			return null;
		}
		try {
			return getProperty(controller, name, role);
		} catch (PropertyNotFoundException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "findProperty", "Property " + roleAndName + " not found");
			return null;
		}
	}

	/**
	 * Fills the commands named in the configuration from the controllers.
	 */
	public void updateCommands() {
		for (String roleAndName : new ArrayList<String>(commands.keySet())) {
			int dot = roleAndName.indexOf('.');
			if (dot < 0) {
				continue;
			}
			try {
				commands.put(roleAndName, getCommand(roleAndName.substring(0, dot), roleAndName.substring(dot + 1)));
			} catch (ControllerNotFoundException e) {
				LOGGER.logp(Level.WARNING, getClass().getName(), "updateCommands", "Controller not found for " + roleAndName);
			} catch (CommandNotFoundException e) {
				LOGGER.logp(Level.WARNING, getClass().getName(), "updateCommands", "Command " + roleAndName + " not found");
			}
		}
	}

	/**
	 * Reads the plot data of the controller type, and binds each to the properties it draws.
	 */
	public void updatePlotDatas() {
		plotDatas = new LinkedHashMap<PlotDataDescriptor, PlotData>();
		String type = getControllerType();
		if (type == null) {
			return;
		}
		String fileName = ConfigManager.CONTROLLERS_DIRECTORY + type + ConfigManager.FILE_SEPARATOR + type + PLOT_DATAS_FILE_SUFFIX;
		if (!new File(fileName).exists()) {
			return;
		}
		PlotDatasParser parser = ParserManager.getInstance().parsePlotDatasFile(fileName);
		if (parser.getPlotDatas() == null) {
			return;
		}
		for (PlotDataDescriptor descriptor : parser.getPlotDatas()) {
			PropertyPlotData plotData = new PropertyPlotData(descriptor);
			// the controller of the data drawn, whose plot the plot service shows
			plotData.setDataPlotController(controllers.get(descriptor.getYDataRole()));
			Property x = getPlotProperty(descriptor.getXDataRole(), descriptor.getXDataName());
			Property y = getPlotProperty(descriptor.getYDataRole(), descriptor.getYDataName());
			Property z = getPlotProperty(descriptor.getZDataRole(), descriptor.getZDataName());
			if (x instanceof ArrayProperty) {
				plotData.setDataX((ArrayProperty) x);
			}
			if (y instanceof ArrayProperty) {
				plotData.setDataY((ArrayProperty) y);
			}
			if (z instanceof ArrayProperty) {
				plotData.setDataZ((ArrayProperty) z);
			}
			plotDatas.put(descriptor, plotData);
		}
	}

	private Property getPlotProperty(String role, String name) {
		if (role == null || name == null || role.equals("") || name.equals("")) {
			return null;
		}
		Property property = findProperty(role + "." + name);
		if (property != null) {
			plotProperties.add(property);
		}
		return property;
	}

	/**
	 * Called when the view file of the plugin changed.
	 */
	public void updateConfig() {
		updateProperties();
		updateCommands();
		if (controllerPluginPeer != null) {
			controllerPluginPeer.updateConfig(getProperties(), getRealDynamicProperties(), getCommands(), getPlotDatas());
		}
	}

	/************************************************************
	 * Hooks
	 ************************************************************/

	/**
	 * @return the configuration and view file of the plugin
	 */
	public abstract String getViewFileName();

	protected abstract SelectionPlugin getSelectionPlugin();

	protected void onConfigFileNotFound() {
		LOGGER.logp(Level.WARNING, getClass().getName(), "onConfigFileNotFound", "No configuration file for " + getPluginTitle());
	}

	protected void initialiseSpecificParserResults(ControllerConfigParser parser) {
	}

	/**
	 * Called when the controller type inherits its plugin from another type.
	 * @param type the controller type
	 */
	protected void initialiseInheritance(String type) {
	}

	protected void setPluginType() {
	}

	protected void setPluginType(ConfigurationException.PluginType pluginType) {
		this.pluginType = pluginType;
	}

	public ConfigurationException.PluginType getPluginType() {
		return pluginType;
	}

	protected Property getProperty(Controller controller, String propertyName, String role) throws PropertyNotFoundException {
		Property property = PropertyManager.getInstance().getProperty(controller, propertyName);
		if (property == null) {
			throw new PropertyNotFoundException(propertyName, controller.getType(), controller.getName(), getClass().getName(), "getProperty", pluginType);
		}
		return property;
	}

	public Property getDynamicProperty(Controller controller, String propertyName, String role) throws PropertyNotFoundException {
		Property property = PropertyManager.getInstance().getDynamicPropertyChild(controller, propertyName);
		if (property == null) {
			throw new PropertyNotFoundException(propertyName, controller.getType(), controller.getName(), getClass().getName(), "getDynamicProperty", pluginType);
		}
		return property;
	}

	/************************************************************
	 * Configuration
	 ************************************************************/

	public Map<String, String> getPluginConfig() {
		return pluginConfig;
	}

	public Map<String, Controller> getControllers() {
		return controllers;
	}

	public void setControllers(Map controllers) {
		this.controllers = controllers;
	}

	public List<String> getAllControllers() {
		return allControllers;
	}

	/**
	 * @return the controller playing a role, or null
	 * @throws ControllerNotFoundException in the subclasses that look the controller up again
	 */
	public Controller getControllerWithRole(String role) throws ControllerNotFoundException {
		return controllers == null ? null : controllers.get(role);
	}

	private Controller controllerWithRole(String role) {
		try {
			return getControllerWithRole(role);
		} catch (ControllerNotFoundException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "controllerWithRole", "No controller for role " + role);
			return null;
		}
	}

	/**
	 * @return the type of the controller of the plugin
	 */
	public String getControllerType() {
		if (selectionTreeData != null && selectionTreeData.getControllerType() != null) {
			return selectionTreeData.getControllerType();
		}
		if (getPluginTitle() != null && ControllerManager.getInstance() != null) {
			return ControllerManager.getInstance().getType(getPluginTitle());
		}
		return null;
	}

	/**
	 * @return true if the controller type takes the plugin of another type
	 */
	public boolean inherit() {
		String type = getControllerType();
		return type != null && !PluginManager.getInstance().getSuperType(type).equals(type);
	}

	/**
	 * @return true if the name is that of a child ("role.name.i") of a declared dynamic property
	 */
	public boolean isDynamic(String roleAndPropertyName) {
		return realDynamicProperties.containsKey(roleAndPropertyName);
	}

	/**
	 * Gives another role to the controller, properties and commands of a role.
	 */
	protected void changeRoleInCollections(String oldRole, String newRole) {
		if (pluginConfig.containsKey(oldRole)) {
			pluginConfig.put(newRole, pluginConfig.remove(oldRole));
		}
		if (controllers != null && controllers.containsKey(oldRole)) {
			controllers.put(newRole, controllers.remove(oldRole));
		}
		properties = renameRole(properties, oldRole, newRole);
		realDynamicProperties = renameRole(realDynamicProperties, oldRole, newRole);
		commands = renameRole(commands, oldRole, newRole);
		if (dynamicPropertyNames != null) {
			Set<String> renamedNames = new LinkedHashSet<String>();
			for (String roleAndName : dynamicPropertyNames) {
				renamedNames.add(roleAndName.startsWith(oldRole + ".") ? newRole + roleAndName.substring(oldRole.length()) : roleAndName);
			}
			dynamicPropertyNames = renamedNames;
		}
	}

	private <T> Map<String, T> renameRole(Map<String, T> map, String oldRole, String newRole) {
		Map<String, T> renamed = new LinkedHashMap<String, T>();
		for (Map.Entry<String, T> entry : map.entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(oldRole + ".")) {
				key = newRole + key.substring(oldRole.length());
			}
			renamed.put(key, entry.getValue());
		}
		return renamed;
	}

	public void setGeneric(boolean isGeneric) {
		this.isGeneric = isGeneric;
	}

	public boolean isGeneric() {
		return isGeneric;
	}

	/************************************************************
	 * Data
	 ************************************************************/

	/**
	 * @param roleAndPropertyName "role.property"
	 * @return the property
	 * @throws PropertyNotFoundException if the plugin has no such property
	 */
	public Property getProperty(String roleAndPropertyName) throws PropertyNotFoundException {
		Property property = properties.get(roleAndPropertyName);
		if (property == null) {
			throw notFound(roleAndPropertyName, "getProperty");
		}
		return property;
	}

	/**
	 * @param roleAndPropertyName "role.property.index"
	 * @return the dynamic property
	 * @throws PropertyNotFoundException if the plugin has no such property
	 */
	public Property getDynamicProperty(String roleAndPropertyName) throws PropertyNotFoundException {
		Property property = realDynamicProperties.get(roleAndPropertyName);
		if (property == null) {
			throw notFound(roleAndPropertyName, "getDynamicProperty");
		}
		return property;
	}

	private PropertyNotFoundException notFound(String roleAndPropertyName, String methodName) {
		int dot = roleAndPropertyName.indexOf('.');
		String role = dot < 0 ? roleAndPropertyName : roleAndPropertyName.substring(0, dot);
		Controller controller = controllerWithRole(role);
		return new PropertyNotFoundException(roleAndPropertyName, controller == null ? getControllerType() : controller.getType(),
				controller == null ? pluginConfig.get(role) : controller.getName(), getClass().getName(), methodName, pluginType);
	}

	public Map<String, Property> getProperties() {
		return properties;
	}

	public Map<String, Property> getRealDynamicProperties() {
		return realDynamicProperties;
	}

	public Map<String, CommandAction> getCommands() {
		return commands;
	}

	/**
	 * @return the command of the controller of a role
	 */
	public Command getCommand(String role, String commandName) throws ControllerNotFoundException, CommandNotFoundException {
		Controller controller = controllerWithRole(role);
		if (controller == null) {
			throw new ControllerNotFoundException(pluginConfig.get(role), null, getClass().getName(), "getCommand");
		}
		Command command = CommandManager.getInstance().getCommand(controller, commandName);
		if (command == null) {
			throw new CommandNotFoundException(commandName, controller.getType(), controller.getName(), getClass().getName(), "getCommand", pluginType);
		}
		return command;
	}

	/**
	 * @return the start command of the first controller of the plugin, or null
	 */
	public CommandAction getStartCommand() {
		if (controllers == null) {
			return null;
		}
		Iterator<String> roles = controllers.keySet().iterator();
		while (roles.hasNext()) {
			try {
				return getCommand(roles.next(), CommandAction.START_COMMAND_NAME);
			} catch (ConfigurationException e) {
				// try the next controller
			}
		}
		return null;
	}

	/**
	 * A dynamic property was created (a line added to a dynamic composite).
	 */
	public void addDynamicProperty(String role, String realPropertyName, Property property) {
		realDynamicProperties.put(role + "." + realPropertyName, property);
	}

	public void deleteDynamicProperty(String roleAndPropertyName) {
		realDynamicProperties.remove(roleAndPropertyName);
	}

	/**
	 * @return the image key of the controller type of the plugin
	 */
	public String getImageKey() {
		return PluginManager.getInstance().getImageKey(getPluginTitle());
	}

	public Map<PlotDataDescriptor, PlotData> getPlotDatas() {
		return plotDatas;
	}

	public List<Property> getPlotProperties() {
		return plotProperties;
	}

	/**
	 * @return the property giving the number of the last data file, or null
	 */
	public Property getNumorProperty() {
		for (Map.Entry<String, Property> entry : properties.entrySet()) {
			if (entry.getKey().endsWith(".numor")) {
				return entry.getValue();
			}
		}
		return null;
	}

	/************************************************************
	 * Peer and selection
	 ************************************************************/

	/**
	 * The peer knows its plugin from here on: plugins that only initialise their peer
	 * (ClientControllerSetupPlugin) need it before init.
	 */
	public void setControllerPluginPeer(ControllerPluginPeer controllerPluginPeer) {
		this.controllerPluginPeer = controllerPluginPeer;
		if (controllerPluginPeer != null) {
			controllerPluginPeer.setControllerPlugin(this);
		}
	}

	public ControllerPluginPeer getControllerPluginPeer() {
		return controllerPluginPeer;
	}

	public ControllerPluginPeer getPluginPeer() {
		return controllerPluginPeer;
	}

	public void setPluginData(SelectionTreeData selectionTreeData) {
		this.selectionTreeData = selectionTreeData;
	}

	public SelectionTreeData getSelectionTreeData() {
		return selectionTreeData;
	}

	/**
	 * @return the text of the item of the selection tree the plugin was opened from
	 */
	public String getPluginTitle() {
		return selectionTreeData == null ? null : selectionTreeData.getText();
	}
}
