/*
 * Keeps the XML property descriptors of each controller type and the Property objects built from
 * them for each servant and each sequence or macro command box. init() reads every
 * "Properties.xml" under the controller subdirectories and then creates properties for every
 * controller of each described type. It uses drivers when a type has any, otherwise the
 * controllers known to ControllerManager. Later lookups create what is missing on demand: servant
 * properties keyed by servant id, command-box properties keyed by server id plus box id, and
 * dynamic children named "parent.index". The type queries build a throwaway property with ids -1
 * to inspect its kind.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.core.property.format.DecimalFormat;
import fr.telnezo.ics.core.property.format.PropertyFormat;
import fr.telnezo.ics.core.property.parser.PropertyParser;
import fr.telnezo.ics.core.property.parser.descriptor.XMLDynamicPropertyDescriptor;
import fr.telnezo.ics.core.property.parser.descriptor.XMLPropertyDescriptor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.servant.Servant;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptor;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;
import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.FileHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manages all property objects in various maps.
 */
public class PropertyManager {
  /** To parse configuration files */
  private static final String PROPERTIES_PATTERN = "Properties.xml";

  /** Initial capacities for property maps */
  public static final int NB_CONTROLLERS = 145;
  /**
   * Sizes the three maps keyed by controller type, while NB_CONTROLLERS sizes the three maps keyed
   * by servant id or by command box.
   */
  public static final int NB_CONTROLLER_TYPES = 113;

  private static final Logger LOGGER = Logger.getLogger(PropertyManager.class.getName());

  /**
   * Key for the command-box maps: equality and hash both go through the text
   * "serverId-commandBoxId", so a freshly built key finds the entry stored by an earlier one with
   * the same pair. For example, server "srvA" with box 7 gives "srvA-7".
   */
  static class CommandBoxKey {
    private String serverId;

    private int commandBoxId;

    public CommandBoxKey(String serverId, int commandBoxId) {
      this.serverId = serverId;
      this.commandBoxId = commandBoxId;
    }

    @Override
    public String toString() {
      // String.valueOf turns a null server id into "null", so a key with no server id still has a
      // text and a hash.
      return new StringBuilder(String.valueOf(serverId)).append("-").append(commandBoxId).toString();
    }

    @Override
    public int hashCode() {
      return toString().hashCode();
    }

    /**
     * The getClass test rejects subclasses and other types before the cast. Two keys are then
     * equal exactly when their "serverId-commandBoxId" texts match.
     */
    public boolean equals(Object key) {
      if (key == null) {
        return false;
      }
      if (getClass() != key.getClass()) {
        return false;
      }
      String content = ((CommandBoxKey) key).toString();
      return toString().equals(content);
    }
  }

  // CommandBox are identified by the combination of their id and serverId

  /** Maps properties to each controller (identified by its id) */
  private Map<Integer, Map<String, Property>> propertyMap = new HashMap<Integer, Map<String, Property>>(NB_CONTROLLERS);

  /** Maps properties to each sequence/macro box (identified by its id and serverId) */
  private Map<CommandBoxKey, Map<String, Property>> commandBoxPropertyMap = new HashMap<CommandBoxKey, Map<String, Property>>(NB_CONTROLLERS);

  /** Maps dynamic child properties to each sequence/macro box (identified by its id and serverId) */
  private Map<CommandBoxKey, Map<String, Property>> commandBoxDynamicPropertyMap = new HashMap<CommandBoxKey, Map<String, Property>>(NB_CONTROLLERS);

  /** Maps properties to each type of servant (identified by its type) */
  private Map propertiesByControllerType = new HashMap(NB_CONTROLLER_TYPES);

  /**
   * Filled only from the property files. Both the controller type and, inside each value, the
   * property name are compared without case. Types registered later through
   * initialiseControllerTypeProperties, addPropertyDescriptor or addProperty never appear here.
   */
  private TreeMap insensitivePropertiesByControllerType = new TreeMap(String.CASE_INSENSITIVE_ORDER);

  /** Maps property types to each type of servant (identified by its type) */
  private Map propertyTypeMap = new HashMap(NB_CONTROLLER_TYPES);

  /** Maps dynamic properties to each type of servant (identified by its type) */
  private Map dynamicPropertiesByControllerType;

  /**
   * Servant id, then parent dynamic property name, then the DynamicProperty holding its children.
   * Filled at init or on the first dynamic lookup, and emptied per servant by
   * removeDynamicProperties.
   */
  private Map<Integer, HashMap<String, DynamicProperty>> dynamicPropertyMap = new HashMap<Integer, HashMap<String, DynamicProperty>>();

  /**
   * Created by the first getInstance call and shared by every caller afterwards.
   */
  private static PropertyManager instance = null;

  private PropertyManager() {
  }

  /**
   * Lazily creates the single manager; the constructor is private, so this is the only way to
   * obtain one.
   */
  public static PropertyManager getInstance() {
    if (instance == null) {
      instance = new PropertyManager();
    }
    return instance;
  }

  /**
   * Reading must come first, because createAllProperties only walks the controller types that
   * readPropertyFiles put into propertiesByControllerType.
   */
  public void init() {
    readPropertyFiles();
    createAllProperties();
  }

  /**
   * Each subdirectory of the controllers directory is searched for files matching
   * "Properties.xml". Each file found fills the per-type descriptor, insensitive-descriptor,
   * dynamic-descriptor and property-type maps.
   */
  private void readPropertyFiles() {
    String[] files;
    Set s = FileHelper.getSubDirectories(ConfigManager.CONTROLLERS_DIRECTORY);

    // if no directories exist, print a message and exit
    if ((s == null) || s.isEmpty()) {
      // Returning here leaves every descriptor map empty. getPropertyForServant then falls back to
      // generating descriptors from the servant itself.
      System.out.println(new StringBuilder("Directory ").append(ConfigManager.CONTROLLERS_DIRECTORY).append(" contains no directory").toString());
      return;
    }

    // parse the files
    PropertyParser parser = new PropertyParser();
    Map propertiesFromFile;
    Map dynamicPropertiesFromFile;
    Map propertiesTypesFromFile;
    TreeMap insensitivePropertiesFromFile;
    for (Iterator it = s.iterator(); it.hasNext();) {
      String directory = (String) it.next();

      // The path is the controllers directory, the subdirectory name and a separator, in that
      // order.
      files = FileHelper.getFilesListByExtension(new StringBuilder(String.valueOf(ConfigManager.CONTROLLERS_DIRECTORY)).append(directory).append(ConfigManager.FILE_SEPARATOR).toString(), PROPERTIES_PATTERN, true, false);

      if (files.length == 0) {
        continue;
      }

      // add the properties to the parser
      for (int i = 0; i < files.length; ++i) {
        // One parser serves all files. Its results are copied with putAll into new maps after each
        // parse, so each stored map is its own map object rather than the one the parser returned.
        parser.parseXmlFile(files[i]);
        propertiesFromFile = new LinkedHashMap(parser.getProperties().size());
        insensitivePropertiesFromFile = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        propertiesFromFile.putAll(parser.getProperties());
        insensitivePropertiesFromFile.putAll(propertiesFromFile);
        // The key is the controller type the file declares, not the directory name. A later file
        // declaring the same type replaces the earlier entry.
        propertiesByControllerType.put(parser.getControllerType(), propertiesFromFile);
        insensitivePropertiesByControllerType.put(parser.getControllerType(), insensitivePropertiesFromFile);
        // The dynamic map is only created once some file declares dynamic properties. If none does
        // it stays null, which is why every reader checks it for null first.
        if (!parser.getDynamicProperties().isEmpty()) {
          if (dynamicPropertiesByControllerType == null) dynamicPropertiesByControllerType = new HashMap(NB_CONTROLLER_TYPES);
          dynamicPropertiesFromFile = new LinkedHashMap(parser.getDynamicProperties().size());
          dynamicPropertiesFromFile.putAll(parser.getDynamicProperties());
          dynamicPropertiesByControllerType.put(parser.getControllerType(), dynamicPropertiesFromFile);
        }
        // The property-type map for the type keeps the file's declaration order through
        // LinkedHashMap.
        propertiesTypesFromFile = new LinkedHashMap(parser.getProperties().size());
        propertiesTypesFromFile.putAll(parser.getPropertyTypes());
        propertyTypeMap.put(parser.getControllerType(), propertiesTypesFromFile);
      }
    }
    parser = null;
  }

  /**
   * For each described type, drivers of that type are preferred. When DriverManager reports none,
   * every controller ControllerManager lists for the type is used instead. Every controller
   * reached is cast to Servant, so a controller of another kind would raise ClassCastException.
   */
  private void createAllProperties() {
    Collection controllerNames;
    Iterator controllerIt;
    String controllerName;
    Iterator it = propertiesByControllerType.keySet().iterator();
    while (it.hasNext()) {
      String controllerType = (String) it.next();

      // The returned collection must not be null, since isEmpty is called on it directly.
      controllerNames = DriverManager.getInstance().getControllersOfType(controllerType);
      if (!controllerNames.isEmpty()) {
        controllerIt = controllerNames.iterator();
        while (controllerIt.hasNext()) {
          controllerName = (String) controllerIt.next();
          Controller controller = DriverManager.getInstance().getDriver(controllerName);
          createPropertiesForController((Servant) controller);
          // Dynamic properties are only built for servants whose type declared some in its file.
          if ((dynamicPropertiesByControllerType != null) && dynamicPropertiesByControllerType.containsKey(((Servant) controller).getType())) {
            createDynamicPropertiesForController((Servant) controller);
          }
        }
      }
      else {
        // No driver available. Create the properties for
        // all servants of the controller type
        controllerNames = ControllerManager.getInstance().getControllersOfType(controllerType, true);
        controllerIt = controllerNames.iterator();
        while (controllerIt.hasNext()) {
          controllerName = (String) controllerIt.next();
          Controller controller;
          try {
            // The name was listed by ControllerManager for this type; a lookup failure just skips
            // that controller.
            controller = ControllerManager.getInstance().getController(controllerName);
          } catch (ControllerNotFoundException e) {
            // the name comes from the controllers of this type, so it is always found
            continue;
          }
          createPropertiesForController((Servant) controller);
          if ((dynamicPropertiesByControllerType != null) && dynamicPropertiesByControllerType.containsKey(((Servant) controller).getType())) {
            createDynamicPropertiesForController((Servant) controller);
          }
        }
      }
    }
  }

  /**
   * Hands the factory a fresh LinkedHashMap copy of the type's descriptors in declaration order,
   * and stores the result under the servant id, replacing any earlier map. The type must already
   * be described: a missing entry makes the copy constructor throw NullPointerException.
   */
  private void createPropertiesForController(Servant servant) {
    Map properties = PropertyFactory.getInstance().createPropertiesForController(servant.getDatabaseId(), servant.getId(), new LinkedHashMap((Map) propertiesByControllerType.get(servant.getType())));
    propertyMap.put(servant.getId(), properties);
  }

  /**
   * Returns without storing anything when the type has no dynamic descriptors. A null result from
   * the factory also leaves no entry, so getDynamicPropertyChild and getDynamicProperty try again
   * on their next call.
   */
  public void createDynamicPropertiesForController(Servant servant) {
    if ((dynamicPropertiesByControllerType == null) || (dynamicPropertiesByControllerType.get(servant.getType()) == null)) return;
    HashMap<String, DynamicProperty> dynamicProperties = PropertyFactory.getInstance().createDynamicPropertiesForController(servant.getDatabaseId(), servant.getId(), ((Map) dynamicPropertiesByControllerType.get(servant.getType())).values());
    if (dynamicProperties != null) {
      dynamicPropertyMap.put(servant.getId(), dynamicProperties);
    }
  }

  /**
   * Anything that is not a Servant is treated as a command box, so other Controller
   * implementations would raise ClassCastException here.
   */
  public Property getProperty(Controller controller, String propertyName) {
    if (controller instanceof Servant) {
      return getPropertyForServant((Servant) controller, propertyName);
    }
    else {
      return getPropertyForCommandBox((AtomicCommandWrapper) controller, propertyName);
    }
  }

  /**
   * The first lookup for a servant generates descriptors for an unknown type, then starts an empty
   * property map. Each property is then created on first request. A null from creation is not
   * stored, so a missing descriptor or database id is looked up again on every call.
   */
  public Property getPropertyForServant(Servant servant, String propertyName) {
    if (!propertyMap.containsKey(servant.getId())) {
      if (!propertiesByControllerType.containsKey(servant.getType())) {
        initialiseControllerTypeProperties(servant);
      }
      // Starts empty: unlike the maps built by createAllProperties, this one only ever holds the
      // properties actually asked for.
      propertyMap.put(servant.getId(), new HashMap());
    }

    Property property = (Property) ((Map) propertyMap.get(servant.getId())).get(propertyName);

    if (property == null) {
      // property not found. Creating it...
      return createPropertyForServant(servant, propertyName);
    }

    return property;
  }

  /**
   * Same lazy scheme as for servants, but keyed by CommandBoxKey, so boxes with equal ids on
   * different servers keep separate properties.
   */
  public Property getPropertyForCommandBox(AtomicCommandWrapper command, String propertyName) {
    CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
    if (!commandBoxPropertyMap.containsKey(key)) {
      commandBoxPropertyMap.put(key, new HashMap());
    }

    Property property = (Property) ((Map) commandBoxPropertyMap.get(key)).get(propertyName);

    if (property == null) {
      // property not found. Creating it...
      return createPropertyForCommand(command, propertyName);
    }

    return property;
  }

  /**
   * The name is split at its last dot, so "nb_roi.3" gives parent "nb_roi". A name without a dot
   * makes substring throw StringIndexOutOfBoundsException. On a miss, every child of the parent is
   * built at once.
   */
  public Property getDynamicPropertyForCommandBox(AtomicCommandWrapper command, String realPropertyName) {
    CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
    if (!commandBoxDynamicPropertyMap.containsKey(key)) {
      commandBoxDynamicPropertyMap.put(key, new HashMap());
    }
    String parentPropertyName = realPropertyName.substring(0, realPropertyName.lastIndexOf("."));
    Property property = (Property) ((Map) commandBoxDynamicPropertyMap.get(key)).get(realPropertyName);

    if (property == null) {
      // property not found. Creating it...
      Map<String, Property> dynamicPropertyChildren = createDynamicPropertiesForCommand(command, parentPropertyName);
      // Null when the server knows no such dynamic property or no id for it; nothing is stored for
      // the box in that case.
      if (dynamicPropertyChildren == null) return null;
      // The box's whole child map is replaced by the children of this parent alone, so children of
      // other parents cached earlier for the box are no longer held.
      commandBoxDynamicPropertyMap.put(key, dynamicPropertyChildren);
      // Still null when no built child has exactly the requested name.
      property = (Property) ((Map) commandBoxDynamicPropertyMap.get(key)).get(realPropertyName);
    }

    return property;
  }

  /**
   * Asks the servant for its property names and types, has the parser write a property file for
   * the type, then parses that file. Only the regular descriptor and property-type maps are
   * filled, under the type the parsed file declares. No file path, meaning null, leaves the type
   * undescribed.
   */
  private void initialiseControllerTypeProperties(Servant servant) {
    Map propertyNamesAndTypes = servant.getPropertyNamesAndTypes();
    PropertyParser parser = new PropertyParser();
    String propertiesFile = parser.createPropertyFile(servant.getType(), propertyNamesAndTypes);

    Map propertiesFromFile;
    Map propertiesTypesFromFile;
    if (propertiesFile != null) {
      parser.parseXmlFile(propertiesFile);
      propertiesFromFile = new LinkedHashMap(parser.getProperties().size());
      propertiesFromFile.putAll(parser.getProperties());
      propertiesByControllerType.put(parser.getControllerType(), propertiesFromFile);
      propertiesTypesFromFile = new LinkedHashMap(parser.getPropertyTypes().size());
      propertiesTypesFromFile.putAll(parser.getPropertyTypes());
      propertyTypeMap.put(parser.getControllerType(), propertiesTypesFromFile);
    }
    parser = null;
  }

  /**
   * The descriptor gives the property its kind and format. The database id comes from the
   * servant's own id, while the property is built with the servant's database id and the last flag
   * false. The new property is cached in the servant's map, which getPropertyForServant creates
   * beforehand.
   */
  private Property createPropertyForServant(Servant servant, String propertyName) {
    Map<String, Property> properties = propertyMap.get(servant.getId());
    XMLPropertyDescriptor propertyDescriptor = getPropertyDescriptor(servant.getType(), propertyName);

    if (propertyDescriptor != null) {
      // A negative id means the server has no such property for this servant.
      int id = PropertyDatabase.getInstance().getPropertyIdForServant(servant.getId(), propertyName);
      if (id >= 0) {
        Property property = PropertyFactory.getInstance().createProperty(servant.getDatabaseId(), id, getPropertyDescriptor(servant.getType(), propertyName), false);
        properties.put(propertyName, property);
        return property;
      }
      System.err.println(new StringBuilder("Cannot get property ").append(propertyName).append(" from ").append(servant.getName()).toString());
      return null;
    }
    LOGGER.log(Level.SEVERE, new StringBuilder("Unable to find description of property ").append(propertyName).append(" for controller ").append(servant.getType()).toString());
    return null;
  }

  /**
   * The property id is looked up on the servant the command targets, but the property is built
   * with the command box id and the last flag true, then tagged with the box's server id. The
   * box's map must already exist, which getPropertyForCommandBox guarantees by creating it first.
   */
  private Property createPropertyForCommand(AtomicCommandWrapper command, String propertyName) {
    CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
    Map properties = (Map) commandBoxPropertyMap.get(key);
    XMLPropertyDescriptor propertyDescriptor = getPropertyDescriptor(command.getType(), propertyName);

    if (propertyDescriptor != null) {
      // get the id of the property in the database
      int propertyId = PropertyDatabase.getInstance().getPropertyIdForServant(command.getServantId(), propertyName);
      if (propertyId >= 0) {
        Property property = PropertyFactory.getInstance().createProperty(command.getId(), propertyId, getPropertyDescriptor(command.getType(), propertyName), true);
        property.setServerId(command.getServerId());
        properties.put(propertyName, property);
        return property;
      }
      System.err.println(new StringBuilder("Cannot get property ").append(propertyName).append(" from servant ").append(command.getServantId()).toString());
      return null;
    }
    LOGGER.log(Level.SEVERE, new StringBuilder("Unable to find description of property ").append(propertyName).append(" for atomic command ").append(command.getType()).toString());
    return null;
  }

  /**
   * Builds the children of one dynamic property for a command box and returns them keyed by child
   * name, or null on failure. The command type must declare the parent as dynamic, since the XML
   * descriptor is dereferenced right away.
   */
  private Map<String, Property> createDynamicPropertiesForCommand(AtomicCommandWrapper command, String parentPropertyName) {
    Map<String, Property> childProperties = new HashMap<String, Property>();
    // Get the descriptor of the generic dynamic property
    XMLDynamicPropertyDescriptor xmlDynamicPropertyDescriptor = getDynamicPropertyDescriptor(command.getType(), parentPropertyName);

    // Get the real dynamic Property Descriptor
    DynamicPropertyDescriptor dynamicPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(command.getServantId(), xmlDynamicPropertyDescriptor.getPropertyName());
    // The server is asked first under the name the XML descriptor carries, then under the caller's
    // name. For "axis.0.2", the parent is "axis.0" and the XML lookup cuts it to "axis", so "axis"
    // is tried before "axis.0".
    if (dynamicPropertyDescriptor == null) dynamicPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(command.getServantId(), parentPropertyName);

    if (dynamicPropertyDescriptor != null) {
      // The id is looked up under the caller's parent name, whichever name found the descriptor.
      int propertyId = PropertyDatabase.getInstance().getDynamicPropertyIdForServant(command.getServantId(), parentPropertyName);
      if (propertyId >= 0) {
        // Create the parent dynamic property
        PropertyFactory.getInstance().createDynamicProperty(command.getId(), propertyId, getPropertyDescriptor(command.getType(), parentPropertyName), true);
        // Now create the children
        List ids = dynamicPropertyDescriptor.getIds();
        // Each id the server lists gives one child, all built from the same XML descriptor and
        // tagged with the box's server id. No ids gives an empty, non-null map.
        for (int i = 0; i < ids.size(); i++) {
          Property childProperty = PropertyFactory.getInstance().createProperty(command.getId(), ((Integer) ids.get(i)).intValue(), xmlDynamicPropertyDescriptor, true);
          childProperty.setServerId(command.getServerId());
          childProperties.put(childProperty.getName(), childProperty);
        }
      }
      else {
        System.err.println(new StringBuilder("Cannot get dynamic property ").append(parentPropertyName).toString());
        return null;
      }

      return childProperties;
    }
    LOGGER.log(Level.SEVERE, new StringBuilder("Unable to find description of dynamic property ").append(parentPropertyName).append(" for atomic command ").append(command.getType()).toString());
    return null;
  }

  /**
   * Splits "axis.2" into parent "axis" and index 2; a suffix that is not an integer makes parseInt
   * throw NumberFormatException. For a servant, the child is the index-th element in the iteration
   * order of the parent's properties, or null when the parent is unknown or has too few children.
   * Command boxes look up the child by full name instead.
   */
  public Property getDynamicPropertyChild(Controller controller, String realPropertyName) {

    String parentPropertyName = realPropertyName.substring(0, realPropertyName.lastIndexOf("."));
    int index = Integer.parseInt(realPropertyName.substring(realPropertyName.lastIndexOf(".") + 1));
    if (controller instanceof Servant) {
      // Create the dynamic properties of the servant if not done yet
      if ((dynamicPropertyMap == null) || !dynamicPropertyMap.containsKey(((Servant) controller).getId())) {
        // When the servant's type has no dynamic descriptors nothing is stored, so this build runs
        // again on every call for that servant.
        createDynamicPropertiesForController((Servant) controller);
      }
      HashMap<String, DynamicProperty> map = dynamicPropertyMap.get(((Servant) controller).getId());
      if (map != null) {
        DynamicProperty dynamicProperty = map.get(parentPropertyName);
        if ((dynamicProperty != null) && (dynamicProperty.getProperties().size() > index)) return (Property) dynamicProperty.getProperties().toArray()[index];
        else return null;
      }
      return null;
    }
    // Command boxes keep children by full name in their own map, not by position.
    return getDynamicPropertyForCommandBox((AtomicCommandWrapper) controller, realPropertyName);
  }

  /**
   * @throws PropertyNotFoundException if the controller has no dynamic property of that name
   */
  public Property getDynamicProperty(Controller controller, String propertyName) throws PropertyNotFoundException {
    // Works like the servant branch of getDynamicPropertyChild, but always casts to Servant. It
    // throws PropertyNotFoundException only when the servant has dynamic properties but none named
    // like the parent. No map at all, or too large an index, gives null.
    String parentPropertyName = propertyName.substring(0, propertyName.lastIndexOf("."));
    int index = Integer.parseInt(propertyName.substring(propertyName.lastIndexOf(".") + 1));

    // Create the dynamic properties of the servant if not done yet
    if ((dynamicPropertyMap == null) || !dynamicPropertyMap.containsKey(((Servant) controller).getId())) {
      System.out.println(new StringBuilder("getting property ").append(propertyName).append(" from controller ").append(controller.getName()).toString());
      createDynamicPropertiesForController((Servant) controller);
    }
    HashMap<String, DynamicProperty> map = dynamicPropertyMap.get(((Servant) controller).getId());
    if (map != null) {
      DynamicProperty dynamicProperty = map.get(parentPropertyName);
      if (dynamicProperty == null) {
        throw new PropertyNotFoundException(propertyName, controller.getType(), controller.getName(), getClass().getName(), "getDynamicProperty", ConfigurationException.PluginType.GENERAL);
      }
      if (dynamicProperty.getProperties().size() > index) return (Property) dynamicProperty.getProperties().toArray()[index];
      else return null;
    }
    return null;
  }

  /**
   * Exact-case lookup; null when either the type or the name is unknown.
   */
  public XMLPropertyDescriptor getPropertyDescriptor(String controllerType, String propertyName) {
    if (propertiesByControllerType.get(controllerType) != null) return (XMLPropertyDescriptor) ((Map) propertiesByControllerType.get(controllerType)).get(propertyName);
    else return null;
  }

  /**
   * For a known type, the first descriptor stored under a name wins and later ones with the same
   * name are ignored. An unknown type gets a plain HashMap, which keeps no declaration order. The
   * case-insensitive map is not updated.
   */
  public void addPropertyDescriptor(String controllerType, XMLPropertyDescriptor propertyDescriptor) {
    if (propertiesByControllerType.get(controllerType) != null) {
      Map properties = (Map) propertiesByControllerType.get(controllerType);
      if (properties.get(propertyDescriptor.getPropertyName()) == null) properties.put(propertyDescriptor.getPropertyName(), propertyDescriptor);
    }
    else {
      Map<String, XMLPropertyDescriptor> map = new HashMap<String, XMLPropertyDescriptor>();
      map.put(propertyDescriptor.getPropertyName(), propertyDescriptor);
      propertiesByControllerType.put(controllerType, map);
    }
  }

  /**
   * Type and name are matched without case, so "MOTOR" and "Position" find "motor" and "position".
   * Only types read from property files can be found.
   */
  public XMLPropertyDescriptor getInsensitivePropertyDescriptor(String controllerType, String propertyName) {
    if (insensitivePropertiesByControllerType.get(controllerType) != null) return (XMLPropertyDescriptor) ((Map) insensitivePropertiesByControllerType.get(controllerType)).get(propertyName);
    else return null;
  }

  /**
   * Cuts the name at its first dot, so "nb_roi.3" and "nb_roi" give the same descriptor. When the
   * dynamic map exists but lacks the type, the inner map is null and the get throws
   * NullPointerException; propertyExists checks containsKey before calling.
   */
  public XMLDynamicPropertyDescriptor getDynamicPropertyDescriptor(String controllerType, String propertyName) {
    if (dynamicPropertiesByControllerType != null) {
      if (propertyName.indexOf(".") == -1) return (XMLDynamicPropertyDescriptor) ((Map) dynamicPropertiesByControllerType.get(controllerType)).get(propertyName);
      else return (XMLDynamicPropertyDescriptor) ((Map) dynamicPropertiesByControllerType.get(controllerType)).get(propertyName.substring(0, propertyName.indexOf(".")));
    }
    else return null;
  }

  /**
   * When the server has the property under the plain name, children are the descriptor's name
   * followed by ".0" up to size minus one. Otherwise "name.0", "name.1" and so on are tried until
   * one is missing, collecting the children of each. If even "name.0" is missing, an error is
   * printed and the list stays empty.
   */
  public List getDynamicPropertyChildNames(String controllerName, String genericPropertyName) {
    int servantId = ServantDatabase.getInstance().getServantId(controllerName);
    List<String> dynamicChildNames = new ArrayList<String>();
    int propertyId = PropertyDatabase.getInstance().getDynamicPropertyIdForServant(servantId, genericPropertyName);
    DynamicPropertyDescriptor descriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyId);
    if (descriptor != null) {
      for (int i = 0; i < descriptor.getSize(); i++) {
        dynamicChildNames.add(new StringBuilder(String.valueOf(descriptor.getName())).append(".").append(i).toString());
      }
    }
    else {
      // Perhaps the property name is indexed
      int index = 0;
      boolean hasNext = true;
      while (hasNext) {
        String indexGenericPropertyName = new StringBuilder(String.valueOf(genericPropertyName)).append(".").append(index).toString();
        propertyId = PropertyDatabase.getInstance().getDynamicPropertyIdForServant(servantId, indexGenericPropertyName);
        descriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyId);
        if (descriptor != null) {
          for (int i = 0; i < descriptor.getSize(); i++) {
            dynamicChildNames.add(new StringBuilder(String.valueOf(descriptor.getName())).append(".").append(i).toString());
          }
          index++;
        }
        else {
          hasNext = false;
          // The error is only printed when not even the first indexed name exists, since reaching
          // a later missing index just ends the sequence.
          if (index == 0) System.err.println(new StringBuilder("Dynamic property ").append(genericPropertyName).append(" from ").append(controllerName).append(" not found in server").toString());
        }
      }
    }
    return dynamicChildNames;
  }

  /**
   * The type must have a property-type map, which is cast to LinkedHashMap; an unknown type throws
   * NullPointerException. An unknown name gives null.
   */
  public String getPropertyType(String controllerType, String propertyName) {
    return (String) ((LinkedHashMap) propertyTypeMap.get(controllerType)).get(propertyName);
  }

  /**
   * Answers true for every argument combination without consulting any map.
   */
  public boolean isIndexedBy(String controllerType, String genericPropertyName, String indexPropertyName) {
    return true;
  }

  public boolean isADoubleProperty(String controllerType, String propertyName) {
    // Probes the kind by building a property with database and property ids -1 from the
    // case-insensitive descriptor. When no property comes back the answer is false. The long,
    // boolean and string checks below use the same probe.
    Property property = PropertyFactory.getInstance().createProperty(-1, -1, getInsensitivePropertyDescriptor(controllerType, propertyName), false);
    if (property != null) return property.isDouble();
    else return false;
  }

  public boolean isALongProperty(String controllerType, String propertyName) {
    Property property = PropertyFactory.getInstance().createProperty(-1, -1, getInsensitivePropertyDescriptor(controllerType, propertyName), false);
    if (property != null) return property.isLong();
    else return false;
  }

  public boolean isABooleanProperty(String controllerType, String propertyName) {
    Property property = PropertyFactory.getInstance().createProperty(-1, -1, getInsensitivePropertyDescriptor(controllerType, propertyName), false);
    if (property != null) return property.isBoolean();
    else return false;
  }

  public boolean isAStringProperty(String controllerType, String propertyName) {
    Property property = PropertyFactory.getInstance().createProperty(-1, -1, getInsensitivePropertyDescriptor(controllerType, propertyName), false);
    if (property != null) return property.isString();
    else return false;
  }

  /**
   * Replaces the type's whole descriptor map, including one read from a file. The case-insensitive
   * map is not updated.
   */
  public void addProperty(String controllerType, Map properties) {
    propertiesByControllerType.put(controllerType, properties);
  }

  /**
   * Only command boxes are handled; the string clone replaces the original under the original name
   * and carries the box's server id. The box must already have a property map from
   * getPropertyForCommandBox, or put throws NullPointerException.
   */
  public void changeToString(Controller controller, Property property, boolean isTrueString) {
    if (controller instanceof AtomicCommandWrapper) {
      AtomicCommandWrapper command = (AtomicCommandWrapper) controller;
      CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
      Map properties = (Map) commandBoxPropertyMap.get(key);
      Property clone = property.cloneAsString(isTrueString);
      clone.setServerId(command.getServerId());
      properties.put(property.getName(), clone);
    }
  }

  /**
   * Same replacement as changeToString, but in the box's dynamic child map, which must already
   * exist from getDynamicPropertyForCommandBox.
   */
  public void changeDynamicToString(Controller controller, Property property, boolean isTrueString) {
    if (controller instanceof AtomicCommandWrapper) {
      AtomicCommandWrapper command = (AtomicCommandWrapper) controller;
      CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
      Map properties = (Map) commandBoxDynamicPropertyMap.get(key);
      Property clone = property.cloneAsString(isTrueString);
      clone.setServerId(command.getServerId());
      properties.put(property.getName(), clone);
      properties = (Map) commandBoxDynamicPropertyMap.get(key);
    }
  }

  /**
   * Returns a new set of names in natural order, so changing it does not touch the descriptor map.
   * An unknown type gives an empty set.
   */
  public Set getPropertiesForControllersType(String controllerType) {
    SortedSet properties = new TreeSet();
    if (propertiesByControllerType.get(controllerType) != null) properties.addAll(((Map) propertiesByControllerType.get(controllerType)).keySet());
    return properties;
  }

  /**
   * Only the regular properties of a command box are dropped; its dynamic children and all servant
   * entries stay.
   */
  public void removeController(Controller controller) {
    if (controller instanceof AtomicCommandWrapper) {
      AtomicCommandWrapper command = (AtomicCommandWrapper) controller;
      CommandBoxKey key = new CommandBoxKey(command.getServerId(), command.getId());
      commandBoxPropertyMap.remove(key);
    }
  }

  /**
   * Does no lazy creation: the servant must already have a property map, or the lookup throws
   * NullPointerException. An unknown name gives null.
   */
  public Property getProperty(int servantId, String propertyName) {
    return (Property) ((Map) propertyMap.get(servantId)).get(propertyName);
  }

  public void removeDynamicProperties(int servantId) {
    // The next dynamic lookup for this servant rebuilds its children through
    // createDynamicPropertiesForController.
    if (dynamicPropertyMap.containsKey(servantId)) dynamicPropertyMap.remove(Integer.valueOf(servantId));
  }

  public int getNumberOfChildrenForDynamicProperty(Controller controller, String dynamicPropertyName) {
    // The count comes from the server database, not from the cached DynamicProperty.
    int propertyId = PropertyDatabase.getInstance().getDynamicPropertyIdForServant(((Servant) controller).getId(), dynamicPropertyName);
    return PropertyDatabase.getInstance().getNumberOfChildProperties(propertyId);
  }

  public int getNumberOfDecimalPlaces(Controller controller, String propertyName) {
    // May create the property on first use, as getProperty does. The result is -1 when there is no
    // property or its format is not a DecimalFormat.
    Property property = getProperty(controller, propertyName);
    if (property != null) {
      PropertyFormat format = property.getPropertyFormat();
      if ((format != null) && (format instanceof DecimalFormat)) return ((DecimalFormat) format).getNumberOfDecimalPlaces();
    }
    return -1;
  }

  /**
   * Only cached maps are consulted. A name already created as a regular property counts as not
   * dynamic, and a name never created as either gives false. For dynamic names the part before the
   * first dot is used, so "axis.2" is checked as "axis".
   */
  public boolean isDynamic(Controller controller, String propertyName) {
    if (propertyMap.containsKey(((Servant) controller).getId())) {
      Map map = (Map) propertyMap.get(((Servant) controller).getId());
      if (map.containsKey(propertyName)) { return false; }
    }
    if (dynamicPropertyMap.containsKey(((Servant) controller).getId())) {
      Map map = (Map) dynamicPropertyMap.get(((Servant) controller).getId());
      if (propertyName.contains(".")) propertyName = propertyName.substring(0, propertyName.indexOf("."));
      if (map.containsKey(propertyName)) { return true; }

    }
    return false;

  }

  /**
   * As getProperty, but a property the controller does not have raises PropertyNotFoundException
   * (recorded as a configuration error of the given kind of plugin).
   */
  public Property getProperty(Controller controller, String propertyName, ConfigurationException.PluginType pluginType) throws PropertyNotFoundException {
    // Because getProperty creates missing properties, null here means the descriptor or the
    // database id could not be found.
    Property property = getProperty(controller, propertyName);
    if (property == null) {
      throw new PropertyNotFoundException(propertyName, controller.getType(), controller.getName(), getClass().getName(), "getProperty", pluginType);
    }
    return property;
  }

  /**
   * As getDynamicPropertyChild, but a child the controller does not have raises
   * PropertyNotFoundException.
   */
  public Property getDynamicPropertyChild(Controller controller, String realPropertyName, ConfigurationException.PluginType pluginType) throws PropertyNotFoundException {
    Property property = getDynamicPropertyChild(controller, realPropertyName);
    if (property == null) {
      throw new PropertyNotFoundException(realPropertyName, controller.getType(), controller.getName(), getClass().getName(), "getDynamicPropertyChild", pluginType);
    }
    return property;
  }

  /**
   * The names of the (not dynamic) properties the server gives the controller, sorted.
   */
  public Collection<String> getPropertiesForController(String controllerName) {
    // The names come from the server database for this servant, not from the property files; the
    // TreeSet sorts them.
    int servantId = ServantDatabase.getInstance().getServantId(controllerName);
    return new TreeSet<String>(PropertyDatabase.getInstance().getPropertyNamesAndTypes(servantId).keySet());
  }

  /**
   * The names of the children ("axis.0", "axis.1", ...) of every dynamic property of the
   * controller, sorted.
   */
  public TreeSet<String> getChildrenOfAllDynamicProperties(String controllerName) {
    int servantId = ServantDatabase.getInstance().getServantId(controllerName);
    TreeSet<String> children = new TreeSet<String>();
    // Every dynamic property the server lists for the servant adds its children, resolved through
    // getDynamicPropertyChildNames.
    Iterator it = PropertyDatabase.getInstance().getDynamicPropertyNamesAndTypes(servantId).keySet().iterator();
    while (it.hasNext()) {
      children.addAll(getDynamicPropertyChildNames(controllerName, (String) it.next()));
    }
    return children;
  }

  /**
   * Whether the property files of the controller type declare the property (a dynamic one when
   * dynamic is true: "nb_roi.3" is declared by the dynamic property "nb_roi").
   */
  public boolean propertyExists(boolean dynamic, String controllerType, String propertyName) {
    if (dynamic) {
      // The containsKey test keeps getDynamicPropertyDescriptor away from a type with no dynamic
      // map. That method then matches only the part before the first dot.
      if ((dynamicPropertiesByControllerType == null) || !dynamicPropertiesByControllerType.containsKey(controllerType)) return false;
      return getDynamicPropertyDescriptor(controllerType, propertyName) != null;
    }
    Map properties = (Map) propertiesByControllerType.get(controllerType);
    return (properties != null) && properties.containsKey(propertyName);
  }

  /**
   * The property holding the number of children of a dynamic property is its parent, which has the
   * dynamic property's name; null when the controller type declares no such property.
   */
  public String getSizePropertyName(String controllerType, String dynamicPropertyName) {
    if (propertyExists(false, controllerType, dynamicPropertyName)) return dynamicPropertyName;
    return null;
  }

  /**
   * The spy descriptors (actual, setpoint, offset, unit) the server gives the controller; null when
   * it has none.
   */
  public Set<SpyPropertyDescriptor> getListOfpropertyDescriptorForSpy(String controllerName) {
    int servantId = ServantDatabase.getInstance().getServantId(controllerName);
    return PropertyDatabase.getInstance().getSpyPropertyDescriptors(servantId);
  }

  /**
   * Forgets a child ("axis.2") of a dynamic property of the controller, once it is removed from
   * the view.
   */
  public void deleteDynamicPropertyFromController(Controller controller, String realPropertyName) {
    if (controller instanceof Servant) {
      // Resolves the child by position first, building the servant's dynamic properties if needed.
      // It then removes that object from its parent, so later children move down one place. With
      // children A, B and C, deleting "axis.1" removes B, and "axis.1" then gives C.
      Property child = getDynamicPropertyChild(controller, realPropertyName);
      HashMap<String, DynamicProperty> map = (dynamicPropertyMap == null) ? null : dynamicPropertyMap.get(((Servant) controller).getId());
      if ((child != null) && (map != null)) {
        DynamicProperty dynamicProperty = map.get(realPropertyName.substring(0, realPropertyName.lastIndexOf(".")));
        if (dynamicProperty != null) dynamicProperty.getProperties().remove(child);
      }
    }
    else {
      AtomicCommandWrapper command = (AtomicCommandWrapper) controller;
      // Command-box children are held by full name, so removing one leaves the other names
      // unchanged.
      Map<String, Property> properties = commandBoxDynamicPropertyMap.get(new CommandBoxKey(command.getServerId(), command.getId()));
      if (properties != null) properties.remove(realPropertyName);
    }
  }
}
