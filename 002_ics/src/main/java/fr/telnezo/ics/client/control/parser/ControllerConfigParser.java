/*
 * Reads a controller configuration XML document with SAX and collects which controller type serves
 * each role, the types listed under all_controllers, the property and command keys the widgets
 * use, and any keyboard keys bound to commands. startElement only copies the current tag's
 * attributes into the temporary fields. endElement then turns them into entries in the result
 * collections and clears them, so an entry is registered at the next closing tag, whichever
 * element that tag belongs to. Property and command keys are built as role + "." + name. Every
 * result collection stays null until its first entry is added. The set methods merge maps obtained
 * elsewhere into the parsed ones.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One instance holds state across callbacks, so it should parse one document at a time.
 */
public class ControllerConfigParser extends GenericParser {

	// The allowed tags for this parser
	private static final String TAG_PLUGIN = "plugin";
	/**
	 * Constants kept public are the names other code can use to match this file format.
	 */
	public static final String TAG_CONTROLLER = "controller";
	private static final String TAG_ALL_CONTROLLERS = "all_controllers";
	public static final String TAG_PROPERTY = "property";
	public static final String TAG_DYNAMIC_PROPERTY = "dynamic_property";

	// The allowed attributes for each tag

	public static final String ATTRIBUTE_TYPE = "type";	// Controller type
	public static final String ATTRIBUTE_ROLE = "role";		// Controller role
	private static final String ATTRIBUTE_KEY = "key";
	private static final String ATTRIBUTE_SAVE_VALUE = "save_value";
	private static final String ATTRIBUTE_DEFAULT_COMMAND_ROLE = "default_command_role";
	private static final String ATTRIBUTE_DEFAULT_COMMAND_NAME = "default_command_name";

	// The resulting hash maps
	private Map<String, String> controllers;
	/**
	 * Controller types from all_controllers tags, kept in document order with duplicates.
	 */
	private List<String> allControllers;
	/**
	 * Values are null after parsing; only setProperties can put real Property objects in.
	 */
	private Map<String, Property> properties;
	/**
	 * Ordered and duplicate-free, so a repeated "role.name" keeps its first position.
	 */
	private LinkedHashSet<String> dynamicProperties;
	/**
	 * Subset of the property keys whose widget value should be kept between launches.
	 */
	private LinkedHashSet<String> propertiesToSave;
	private LinkedHashSet<String> dynamicPropertiesToSave;
	/**
	 * Keys are "role.command", values null after parsing; setCommands can supply actions.
	 */
	private Map<String, CommandAction> commands;
	/**
	 * Maps a key attribute to the "role.command" it triggers; the first binding of a key wins.
	 */
	private Map<String, String> particularCommands;

	// The temporary data
	private String controller_type = "";
	/**
	 * Held from the controller start tag until its end tag, where it becomes the map key.
	 */
	private String controller_role = "";
	private String property_role = "";
	private String property_name = "";
	/**
	 * Decided in startElement and read by addProperty or addDynamicProperty when the entry is
	 * stored.
	 */
	private boolean savePropertyValue = false;
	private String command_role = "";
	private String command_name = "";
	private String command_key = "";
	/**
	 * Empty strings unless a plugin tag gives a non-blank default_command_role.
	 */
	private String defaultCommandRole = "";
	private String defaultCommandName = "";
	/**
	 * Set when a tag carries a property or command attribute, so that the next endElement stores
	 * it.
	 */
	private boolean widgetHasPropertyAttribute = false;
	private boolean widgetHasCommandAttribute = false;
	// If property is inside a dynamic composite, it is
	// added to "dynamicProperties" instead of "properties".
	private boolean inDynamicComposite = false;
	
	// Plot launcher
	private String plotRoleName;
	/**
	 * Null when the plot tag lacks that attribute; endElement adds only the names that are not
	 * null.
	 */
	private String xAxisTitlePropertyName;
	private String yAxisTitlePropertyName;
	private String titlePropertyName;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The base handler runs before the tag-specific handling below.
		super.startElement(uri, localName, qName, attributes);

		if (qName.equals(TAG_PLUGIN)) {
			// Both defaults change only when the role is non-blank; the name is then copied
			// whatever its value.
			if (!getAttribute(attributes,ATTRIBUTE_DEFAULT_COMMAND_ROLE).trim().equals("")) {
				this.defaultCommandRole = getAttribute(attributes,ATTRIBUTE_DEFAULT_COMMAND_ROLE);
				this.defaultCommandName = getAttribute(attributes,ATTRIBUTE_DEFAULT_COMMAND_NAME);
			}
		} else if (qName.equals(TAG_CONTROLLER)) {
			controller_type = getAttribute(attributes, ATTRIBUTE_TYPE);
			controller_role = getAttribute(attributes, ATTRIBUTE_ROLE);
		} else if (qName.equals(TAG_ALL_CONTROLLERS)) {
			// all_controllers carries a type but no role, so only the type is kept.
			controller_type = getAttribute(attributes, ATTRIBUTE_TYPE);
		} else if (qName.equals("dynamic_composite")) {
			inDynamicComposite = true;
		} else if (qName.equals("plot") || qName.equals("plot_launcher")) {
			// The role is kept so that each title property is later stored under it, for example
			// "p.xt".
			plotRoleName = getAttribute(attributes, ATTRIBUTE_ROLE);
			if (attributeIsPresent(attributes, "xAxisTitleProperty")) {
				xAxisTitlePropertyName = getAttribute(attributes, "xAxisTitleProperty");
			}
			if (attributeIsPresent(attributes,"yAxisTitleProperty")) {
				yAxisTitlePropertyName = getAttribute(attributes, "yAxisTitleProperty");
			}
			if (attributeIsPresent(attributes,"titleProperty")) {
				titlePropertyName = getAttribute(attributes, "titleProperty");
			}			
		} else if (qName.equals("dynamic_plot") || qName.equals("dynamic_plot_launcher")) {
			// Same attributes as a plot; endElement always stores these titles as dynamic
			// properties.
			plotRoleName = getAttribute(attributes, ATTRIBUTE_ROLE);
			if (attributeIsPresent(attributes, "xAxisTitleProperty")) {
				xAxisTitlePropertyName = getAttribute(attributes, "xAxisTitleProperty");
			}
			if (attributeIsPresent(attributes,"yAxisTitleProperty")) {
				yAxisTitlePropertyName = getAttribute(attributes, "yAxisTitleProperty");
			}		
			if (attributeIsPresent(attributes,"titleProperty")) {
				titlePropertyName = getAttribute(attributes, "titleProperty");
			}	
		}
		
		// Checked on every tag, including controller and plot tags; when a tag has both
		// attributes, property wins and command is ignored.
		if (attributeIsPresent(attributes, "property")) {
			property_name = getAttribute(attributes, "property");
			property_role = getAttribute(attributes, ATTRIBUTE_ROLE);
			// If current tag is a property tag, we take the value of the 'save_value' attribute
			if (qName.equals(TAG_PROPERTY) || qName.equals(TAG_DYNAMIC_PROPERTY)) {
				// Trimmed and case-insensitive, so " TRUE " gives true while "yes" or a missing
				// value gives false.
				savePropertyValue = getAttribute(attributes, ATTRIBUTE_SAVE_VALUE).trim().toLowerCase().equals("true");
				// A dynamic_property tag switches dynamic mode on; a plain property tag switches
				// it off.
				inDynamicComposite = qName.equals(TAG_DYNAMIC_PROPERTY);
			} else {
				// If current tag is a 'property="XXX" attribute' we check the 'save_value' attribute
				if (attributeIsPresent(attributes, ATTRIBUTE_SAVE_VALUE)) {
					savePropertyValue = getAttribute(attributes, ATTRIBUTE_SAVE_VALUE).trim().toLowerCase().equals("true");
				// Otherwise, we check whether the current tag widget should save value per default or not.
				} else {
					// Widget tags without save_value fall back to the per-tag default below.
					savePropertyValue = saveValue(qName);
				}
			}
			widgetHasPropertyAttribute = true;
		} else if (attributeIsPresent(attributes, "command")) {
			command_name = getAttribute(attributes,"command");
			command_role = getAttribute(attributes,ATTRIBUTE_ROLE);
			command_key = getAttribute(attributes,ATTRIBUTE_KEY);
			widgetHasCommandAttribute = true;
		}
	}

	/**
	 * Checks whether the widget corresponding to the tag tagName will keep 
	 * (if there's one) it's value between GUI launches, per default.
	 */
	private boolean saveValue(String tagName) {
		// For example "check" gives true and "button" gives false.
		if (tagName.equals("check")
		||  tagName.equals("combo")
		||  tagName.equals("property_combo")
		||  tagName.equals("image_button")
		||  tagName.equals("radio")
		||  tagName.equals("file_text")
		||  tagName.equals("selector")
		||  tagName.equals("text")) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// A property takes priority over a command here; after storing, the fields are cleared for
		// the next widget.
		if (widgetHasPropertyAttribute) {
			if (inDynamicComposite) {
				// Inside a dynamic composite the key goes to the ordered set instead of the
				// properties map.
				addDynamicProperty(property_role, property_name);
			} else {
				addProperty(property_role, property_name);
			}
			property_name = "";
			property_role = "";
			widgetHasPropertyAttribute = false;
		} else if (widgetHasCommandAttribute) {
			addCommand();
			command_name = "";
			command_role = "";
			command_key = "";
			widgetHasCommandAttribute = false;
		}

		if (qName.equals(TAG_CONTROLLER)) {
			// The first controller with a role is kept; a later duplicate is only logged and has
			// no effect.
			if (controllers == null || !controllers.containsKey(controller_role)) {
				if (controllers == null) {
					controllers = new HashMap<String, String>();
				}
				controllers.put(controller_role, controller_type);
			} else {
				LOGGER.logp(Level.SEVERE, this.getClass().getName(), "endElement", "Duplicate controller role: " + controller_role + " found in file: " + fileName);
			}
			// Cleared so the next controller tag starts from empty values.
			controller_role = "";
			controller_type = "";
		} else if (qName.equals(TAG_ALL_CONTROLLERS)) {
			if (allControllers == null) {
				allControllers = new ArrayList<String>();
			}
			allControllers.add(controller_type);
			controller_type = "";
		} else if (qName.equals("dynamic_composite") || qName.equals(TAG_DYNAMIC_PROPERTY)) {
			// Closing either tag ends dynamic mode, including a mode set by the dynamic_property
			// start tag.
			inDynamicComposite = false;
		} else if (qName.equals("plot") || qName.equals("plot_launcher")) {
			// Each title attribute the plot had becomes a property under the plot role; the
			// current dynamic mode picks the target collection.
			if(xAxisTitlePropertyName != null) {
				if (inDynamicComposite) {
					addDynamicProperty(plotRoleName, xAxisTitlePropertyName);
				} else {
					addProperty(plotRoleName, xAxisTitlePropertyName);
				}
				// Reset so that a later plot without this attribute does not reuse this name.
				xAxisTitlePropertyName = null;
			}
			if(yAxisTitlePropertyName != null) {
				if (inDynamicComposite) {
					addDynamicProperty(plotRoleName, yAxisTitlePropertyName);
				} else {
					addProperty(plotRoleName, yAxisTitlePropertyName);
				}
				yAxisTitlePropertyName = null;
			}
			if(titlePropertyName != null) {
				if (inDynamicComposite) {
					addDynamicProperty(plotRoleName, titlePropertyName);
				} else {
					addProperty(plotRoleName, titlePropertyName);
				}
				titlePropertyName = null;
			}
			plotRoleName = null;
		} else if (qName.equals("dynamic_plot") || qName.equals("dynamic_plot_launcher")) {
			// Dynamic plots always store their titles as dynamic properties, whatever the
			// enclosing mode.
			if(xAxisTitlePropertyName != null) {
				addDynamicProperty(plotRoleName, xAxisTitlePropertyName);
				xAxisTitlePropertyName = null;
			}
			if(yAxisTitlePropertyName != null) {
				addDynamicProperty(plotRoleName, yAxisTitlePropertyName);
				yAxisTitlePropertyName = null;
			}
			if(titlePropertyName != null) {
				addDynamicProperty(plotRoleName, titlePropertyName);
				titlePropertyName = null;
			}
			plotRoleName = null;
		}
	}

	/**
	 * The key joins the save set only when savePropertyValue is true at the time of the call.
	 */
	private void addDynamicProperty(String role, String name) {
		if (dynamicProperties == null) {
			dynamicProperties = new LinkedHashSet<String>();
		}
		dynamicProperties.add(role + "." + name);
		if (savePropertyValue) {
			if (dynamicPropertiesToSave == null) {
				dynamicPropertiesToSave = new LinkedHashSet<String>();
			}
			dynamicPropertiesToSave.add(role + "." + name);
		}
	}
	
	/**
	 * The key is stored with a null value; putting an existing key again keeps its first insertion
	 * position in the LinkedHashMap.
	 */
	private void addProperty(String role, String name) {
		if (properties == null) {
			properties = new LinkedHashMap<String, Property>();
		}
		properties.put(role + "." + name, null);
		if (savePropertyValue) {
			// The flag is consumed, so the next addProperty does not mark a key for saving unless
			// the flag is set again.
			savePropertyValue = false;
			if (propertiesToSave == null) {
				propertiesToSave = new LinkedHashSet<String>();
			}
			propertiesToSave.add(role + "." + name);
		}
	}
	
	/**
	 * Example: role "ctrl", command "start", key "F1" gives the command "ctrl.start" and a binding
	 * from F1 to "ctrl.start".
	 */
	private void addCommand() {
		if(commands == null) {
			commands = new HashMap<String, CommandAction>();
		}
		String roleAndCommandName = command_role + "." + command_name;
		commands.put(roleAndCommandName, null);
		// A command without a key attribute gets no binding.
		if(!command_key.equals("")) {
			if(particularCommands == null) {
				particularCommands = new HashMap<String, String>();
			}
			if(particularCommands.containsKey(command_key)) {
				LOGGER.logp(Level.SEVERE, this.getClass().getName(), "endElement", "Duplicate command key : " + command_key + " found in file: " + fileName);
			} else {
				particularCommands.put(command_key, roleAndCommandName);
			}
		}
	}

	/**
	 * @return the controllers
	 */
	public Map<String, String> getControllers() {
		// These getters return the internal collections, or null if nothing of that kind was
		// parsed or set.
		return controllers;
	}

	/**
	 * @return the allControllers
	 */
	public List<String> getAllControllers() {
		return allControllers;
	}

	/**
	 * @return the properties
	 */
	public Map<String, Property> getProperties() {
		return properties;
	}

	/**
	 * @return the dynamicProperties
	 */
	public Set<String> getDynamicProperties() {
		return dynamicProperties;
	}
	
	/**
	 * @return the propertiesToSave
	 */
	public Set<String> getPropertiesToSave() {
		return propertiesToSave;
	}

	/**
	 * @return the dynamicPropertiesToSave
	 */
	public Set<String> getDynamicPropertiesToSave() {
		return dynamicPropertiesToSave;
	}

	/**
	 * @return the commands
	 */
	public Map<String, CommandAction> getCommands() {
		return commands;
	}

	/**
	 * @return the particularCommands
	 */
	public Map<String, String> getParticularCommands() {
		return particularCommands;
	}

	public String getDefaultCommandRole() {
		return this.defaultCommandRole;
	}

	public String getDefaultCommandName() {
		return this.defaultCommandName;
	}

	/**
	 * @param newControllers the controllers to add
	 */
	@SuppressWarnings("unchecked")
	public void setControllers(Map newControllers) {
		// Raw Map, hence the unchecked warning; entries replace existing ones that have the same
		// role.
		if (newControllers != null) {
			if (controllers == null) {
				controllers = new HashMap<String, String>();
			}
			controllers.putAll(newControllers);
		}
	}

	/**
	 * @param newProperties the properties to add
	 */
	public void setProperties(Map<String, Property> newProperties) {
		if (newProperties != null) {
			if (properties == null) {
				properties = new LinkedHashMap<String, Property>();
			}
			// putAll replaces the null values stored during parsing for the same keys.
			properties.putAll(newProperties);
		}
	}

	/**
	 * @param newCommands the commands to add
	 */
	public void setCommands(Map<String, CommandAction> newCommands) {
		if (newCommands != null) {
			if (commands == null) {
				commands = new HashMap<String, CommandAction>();
			}
			commands.putAll(newCommands);
		}
	}
	
	public void saveConfigFile(String controllerType, String fileName) {
	}
}
