// Stand-in for the instrument the instrument-control server commands: the drivers, controllers,
// property values and commands of a small instrument, read from a plain data file.
package standin;

import fr.telnezo.ics.nomadserver.common.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data file has one statement a line ('#' starts a comment):
 * <pre>
 * driver NAME TYPE FAMILY [MODE [CHANNEL]]      a driver (MODE: REAL, SIMULATED or PERFECT)
 * controller NAME TYPE FAMILY [SUBFAMILY]       a controller
 * property NAME TYPE [VALUE]                    a property of the last servant
 * dynamic NAME TYPE COUNT [VALUE]               a dynamic property with COUNT children NAME.i
 * values NAME VALUE...                          the values of the children NAME.0, NAME.1... of a dynamic property
 * enumerated NAME VALUES [LABELS]               the property NAME takes its values from the children of the
 *                                               dynamic property VALUES, shown with those of LABELS
 * command NAME [SECONDS]                        a command of the last servant, running SECONDS
 * child ROLE SERVANT...                         servants playing a role of the last servant
 * inherit TYPE                                  the last controller's type extends TYPE
 * spy ALIAS ACTUAL [SETPOINT [OFFSET [UNIT]]]   a spied quantity of the last controller (property names)
 * familyimage FAMILY KEY                        the image key of a family
 * icon TYPE KEY                                 the icon key of a controller type
 * </pre>
 * TYPE of a property is int32, float64, boolean, string, int32array or float64array; array values
 * are separated by commas. Servants, properties and commands get ids in the order of the file, from
 * one counter, so that every id is unique.
 */
public class Instrument {

    public static class Servant {
        public int id;
        public boolean driver;
        public String name;
        public String type;
        public String family;
        /** "none" for a controller directly under its family, as the server sends it */
        public String subfamily = "none";
        public String mode = "REAL";
        public int channel;
        public boolean visible = true;
        public boolean enabled = true;
        public List<Property> properties = new ArrayList<Property>();
        public List<Command> commands = new ArrayList<Command>();
        public Map<String, List<String>> children = new LinkedHashMap<String, List<String>>();
        public String superType;
        public List<String[]> spies = new ArrayList<String[]>();
    }

    public static class Property {
        public int id;
        public Servant servant;
        public String name;
        public String type;
        public String value;
        /** the ids of the children of a dynamic property, null for a plain one */
        public List<Integer> childIds;
        /** the dynamic properties giving the values of an enumerated property and their labels, or null */
        public String enumeratedValues;
        public String enumeratedLabels;
    }

    public static class Command {
        public int id;
        public Servant servant;
        public String name;
        public double seconds;
        public Common.CommandStateType.Type state = Common.CommandStateType.Type.INACTIVE;
        public double progression;
        public volatile boolean stopRequested;
    }

    private final Map<Integer, Servant> servants = new LinkedHashMap<Integer, Servant>();
    private final Map<Integer, Property> properties = new LinkedHashMap<Integer, Property>();
    private final Map<Integer, Command> commands = new LinkedHashMap<Integer, Command>();
    private final Map<String, String> familyImageKeys = new LinkedHashMap<String, String>();
    private final Map<String, String> iconKeys = new LinkedHashMap<String, String>();
    private int nextId = 1;

    public Instrument(InputStream data) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
        Servant servant = null;
        String line;
        int number = 0;
        while ((line = reader.readLine()) != null) {
            number++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] words = line.split("\\s+", 2);
            String[] args = words.length > 1 ? words[1].split("\\s+") : new String[0];
            String keyword = words[0];
            if (keyword.equals("driver") || keyword.equals("controller")) {
                servant = new Servant();
                servant.id = nextId++;
                servant.driver = keyword.equals("driver");
                servant.name = args[0];
                servant.type = args[1];
                servant.family = args[2];
                if (servant.driver) {
                    if (args.length > 3) servant.mode = args[3];
                    if (args.length > 4) servant.channel = Integer.parseInt(args[4]);
                } else if (args.length > 3) {
                    servant.subfamily = args[3];
                }
                servants.put(servant.id, servant);
            } else if (keyword.equals("property")) {
                String[] parts = words[1].split("\\s+", 3);
                addProperty(servant, parts[0], parts[1], parts.length > 2 ? parts[2] : "");
            } else if (keyword.equals("dynamic")) {
                String[] parts = words[1].split("\\s+", 4);
                Property property = addProperty(servant, parts[0], parts[1], "");
                property.childIds = new ArrayList<Integer>();
                for (int i = 0; i < Integer.parseInt(parts[2]); i++) {
                    Property child = addProperty(null, parts[0] + "." + i, parts[1], parts.length > 3 ? parts[3] : "");
                    child.servant = servant;
                    property.childIds.add(child.id);
                }
            } else if (keyword.equals("command")) {
                Command command = new Command();
                command.id = nextId++;
                command.servant = servant;
                command.name = args[0];
                command.seconds = args.length > 1 ? Double.parseDouble(args[1]) : 1;
                servant.commands.add(command);
                commands.put(command.id, command);
            } else if (keyword.equals("child")) {
                List<String> names = new ArrayList<String>();
                for (int i = 1; i < args.length; i++) names.add(args[i]);
                servant.children.put(args[0], names);
            } else if (keyword.equals("values")) {
                Property property = dynamicProperty(servant, args[0]);
                for (int i = 1; i < args.length && i <= property.childIds.size(); i++) properties.get(property.childIds.get(i - 1)).value = args[i];
            } else if (keyword.equals("enumerated")) {
                Property property = findProperty(servant, args[0]);
                property.enumeratedValues = args[1];
                if (args.length > 2) property.enumeratedLabels = args[2];
            } else if (keyword.equals("inherit")) {
                servant.superType = args[0];
            } else if (keyword.equals("spy")) {
                if (servant.spies.isEmpty()) {
                    // a spied controller also gives the command status and the state of its driver
                    addProperty(servant, "commandStatus", "int32", "0");
                    addProperty(servant, "driverDisconnected", "boolean", "false");
                }
                servant.spies.add(args);
            } else if (keyword.equals("familyimage")) {
                familyImageKeys.put(args[0], args[1]);
            } else if (keyword.equals("icon")) {
                iconKeys.put(args[0], args[1]);
            } else {
                throw new IOException("line " + number + ": unknown statement " + keyword);
            }
        }
    }

    /**
     * A child of a dynamic property is not listed among the servant's properties (servant null).
     */
    private Property addProperty(Servant servant, String name, String type, String value) {
        Property property = new Property();
        property.id = nextId++;
        property.servant = servant;
        property.name = name;
        property.type = type;
        property.value = value;
        if (servant != null) servant.properties.add(property);
        properties.put(property.id, property);
        return property;
    }

    public synchronized List<Servant> getServants() {
        return new ArrayList<Servant>(servants.values());
    }

    public synchronized Servant getServant(int id) {
        return servants.get(id);
    }

    public synchronized Property getProperty(int id) {
        return properties.get(id);
    }

    /**
     * The property named "controller.property" (or "controller.property.i" for a child of a
     * dynamic property), or null.
     */
    public synchronized Property findProperty(String key) {
        for (Property property : properties.values()) {
            if (key.equals(property.servant.name + "." + property.name)) return property;
        }
        return null;
    }

    public Map<String, String> getFamilyImageKeys() {
        return familyImageKeys;
    }

    public Map<String, String> getIconKeys() {
        return iconKeys;
    }

    /**
     * The dynamic property of a servant with that name, or null.
     */
    public static Property dynamicProperty(Servant servant, String name) {
        for (Property property : servant.properties) {
            if (property.childIds != null && property.name.equals(name)) return property;
        }
        return null;
    }

    /**
     * The property of a servant with that name, or null.
     */
    public synchronized Property findProperty(Servant servant, String name) {
        for (Property property : properties.values()) {
            if (property.servant == servant && property.name.equals(name)) return property;
        }
        return null;
    }

    public synchronized Command getCommand(int id) {
        return commands.get(id);
    }

    public synchronized List<Command> getCommands() {
        return new ArrayList<Command>(commands.values());
    }

    public synchronized String getValue(int propertyId) {
        return properties.get(propertyId).value;
    }

    public synchronized void setValue(int propertyId, String value) {
        properties.get(propertyId).value = value;
    }

    /**
     * A copy of a controller with new ids and the same values, named NAME_N. It is the working copy
     * of the client that asked for it, not a device of the instrument: it is not visible.
     */
    public synchronized Servant cloneController(int servantId) {
        Servant original = servants.get(servantId);
        Servant copy = new Servant();
        copy.id = nextId++;
        copy.name = original.name + "_" + copy.id;
        copy.type = original.type;
        copy.family = original.family;
        copy.subfamily = original.subfamily;
        copy.children.putAll(original.children);
        copy.superType = original.superType;
        copy.visible = false;
        copy.spies.addAll(original.spies);
        for (Property property : original.properties) {
            Property clone = addProperty(copy, property.name, property.type, property.value);
            clone.enumeratedValues = property.enumeratedValues;
            clone.enumeratedLabels = property.enumeratedLabels;
            if (property.childIds != null) {
                clone.childIds = new ArrayList<Integer>();
                for (int childId : property.childIds) {
                    Property child = properties.get(childId);
                    Property childClone = addProperty(null, child.name, child.type, child.value);
                    childClone.servant = copy;
                    clone.childIds.add(childClone.id);
                }
            }
        }
        for (Command command : original.commands) {
            Command clone = new Command();
            clone.id = nextId++;
            clone.servant = copy;
            clone.name = command.name;
            clone.seconds = command.seconds;
            copy.commands.add(clone);
            commands.put(clone.id, clone);
        }
        servants.put(copy.id, copy);
        return copy;
    }

    public synchronized boolean removeController(int servantId) {
        Servant servant = servants.get(servantId);
        if (servant == null || servant.driver) return false;
        servants.remove(servantId);
        for (Iterator<Property> i = properties.values().iterator(); i.hasNext();) {
            if (i.next().servant == servant) i.remove();
        }
        for (Iterator<Command> i = commands.values().iterator(); i.hasNext();) {
            if (i.next().servant == servant) i.remove();
        }
        return true;
    }
}
