/*
 * Keeps the client's descriptors of controllers and drivers in one process-wide instance. Each
 * kind is held twice, once in a map keyed by id and once in a map keyed by name, both in insertion
 * order. Add and remove calls write both maps of a kind together. Lookups for a servant of either
 * kind try controllers before drivers. Type queries build fresh sorted name sets from the map
 * values, while configuration changes set the enabled flag on the stored descriptor itself.
 */
package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/*
 * this class memorizes all the descriptors of servants (controllers and drivers),
 * indexed by id and by name
 */
public class ServantDatabase {
    /**
     * Created lazily by getInstance; resetInstance drops it so the next call builds a new, empty
     * database.
     */
    private static ServantDatabase instance = null;

    private Map<Integer, ClientServantDescriptor> controllers, drivers;
    private Map<String, ClientServantDescriptor> controllersByName, driversByName;

    /**
     * The first call builds the instance and fills its maps through init before returning it;
     * later calls return that same object until resetInstance is called.
     */
    public static ServantDatabase getInstance() {
        if (instance == null) {
            instance = new ServantDatabase();
            instance.init();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * LinkedHashMap keeps insertion order, so getControllers, getDrivers and the printed dumps
     * list servants in the order they were added.
     */
    private void init() {
        controllers = new LinkedHashMap<Integer, ClientServantDescriptor>();
        drivers = new LinkedHashMap<Integer, ClientServantDescriptor>();
        controllersByName = new LinkedHashMap<String, ClientServantDescriptor>();
        driversByName = new LinkedHashMap<String, ClientServantDescriptor>();
    }

    /**
     * Each map is keyed on its own: a descriptor whose id or name is already present replaces the
     * earlier entry in that map.
     */
    public void addController(ClientServantDescriptor descriptor) {
        controllers.put(descriptor.getId(), descriptor);
        controllersByName.put(descriptor.getName(), descriptor);
    }

    /**
     * Removes by the argument's id and name, so it only needs matching getId and getName values,
     * not the stored object.
     */
    public void removeController(ClientServantDescriptor descriptor) {
        controllers.remove(descriptor.getId());
        controllersByName.remove(descriptor.getName());
    }

    public void addDriver(ClientServantDescriptor descriptor) {
        drivers.put(descriptor.getId(), descriptor);
        driversByName.put(descriptor.getName(), descriptor);
    }

    public boolean isController(int servantId) {
        return controllers.containsKey(servantId);
    }

    public boolean isDriver(int servantId) {
        return drivers.containsKey(servantId);
    }

    /**
     * The id must belong to a controller; for an unknown id get returns null and the call throws
     * NullPointerException. getDriverName has the same rule for drivers.
     */
    public String getControllerName(int servantId) {
        return (controllers.get(servantId)).getName();
    }

    public String getDriverName(int servantId) {
        return (drivers.get(servantId)).getName();
    }

    public ClientServantDescriptor getControllerDescriptor(String controllerName) {
        return controllersByName.get(controllerName);
    }

    /**
     * Looks the name up among controllers, then drivers; -1 means neither holds it.
     */
    public int getServantId(String servantName) {
        ClientServantDescriptor descriptor = getServantDescriptorWithName(servantName);
        if (descriptor != null) {
            return descriptor.getId();
        }

        return -1;
    }

    public ClientServantDescriptor getDriverDescriptor(String controllerName) {
        return driversByName.get(controllerName);
    }

    /**
     * Returns matching controller names sorted by TreeSet. With onlyVisibleOnes true, a controller
     * is kept only if it is both enabled and visible. For example, a controller of the right type
     * that is enabled but not visible is left out, yet kept when the flag is false.
     */
    public Set<String> getControllersOfType(String type, boolean onlyVisibleOnes) {
        Set<String> controllersOfType = new TreeSet<String>();
        Iterator<ClientServantDescriptor> it = controllers.values().iterator();
        ClientServantDescriptor descriptor;
        while (it.hasNext()) {
            descriptor = it.next();
            if (descriptor.getType().equals(type)) {
                if (onlyVisibleOnes) {
                    if (descriptor.isEnabled() && descriptor.isVisible()) {
                        controllersOfType.add(descriptor.getName());
                    }
                } else {
                    controllersOfType.add(descriptor.getName());
                }

            }
        }

        return controllersOfType;
    }

    /**
     * The TreeSet merges repeats, so three controllers of two types give two sorted entries.
     */
    public Set<String> getControllerTypes() {
        Set<String> controllerTypes = new TreeSet<String>();
        Iterator<ClientServantDescriptor> it = controllers.values().iterator();
        ClientServantDescriptor descriptor;
        while (it.hasNext()) {
            descriptor = it.next();
            controllerTypes.add(descriptor.getType());
        }

        return controllerTypes;
    }

    public Set<String> getDriverTypes() {
        Set<String> driverTypes = new TreeSet<String>();
        Iterator<ClientServantDescriptor> it = drivers.values().iterator();
        ClientServantDescriptor descriptor;
        while (it.hasNext()) {
            descriptor = it.next();
            driverTypes.add(descriptor.getType());
        }

        return driverTypes;
    }

    /**
     * An unknown name counts as not enabled.
     */
    public boolean controllerIsEnabled(String controllerName) {
        ClientServantDescriptor descriptor = getControllerDescriptor(controllerName);
        if (descriptor != null) {
            return descriptor.isEnabled();
        }

        return false;
    }

    public Set<String> getDriversOfType(String type, boolean onlyVisibleOnes) {
        Set<String> driversOfType = new TreeSet<String>();
        Iterator<ClientServantDescriptor> it = drivers.values().iterator();
        ClientServantDescriptor descriptor;
        while (it.hasNext()) {
            descriptor = it.next();
            if (descriptor.getType().equals(type)) {
                if (onlyVisibleOnes) {
                    if (descriptor.isEnabled() && descriptor.isVisible()) {
                        driversOfType.add(descriptor.getName());
                    }
                } else {
                    driversOfType.add(descriptor.getName());
                }

            }
        }

        return driversOfType;
    }

    /**
     * Returns the map's live values view, so later adds, removes and clears show through it.
     */
    public Collection getControllers() {
        return controllers.values();
    }

    public Collection getDrivers() {
        return drivers.values();
    }

    public String getServantType(int servantId) {
        ClientServantDescriptor descriptor = getServantDescriptorWithId(servantId);
        if (descriptor != null) {
            return descriptor.getType();
        }

        return null;
    }

    /**
     * On a miss it prints the id and the controllers map to standard output, without the drivers,
     * and returns null.
     */
    public String getServantName(int servantId) {
        ClientServantDescriptor descriptor = getServantDescriptorWithId(servantId);
        if (descriptor != null) {
            return descriptor.getName();
        }
        System.out.println("ERROR: trying to find servantId " + servantId + " in:");
        for (Map.Entry<Integer, ClientServantDescriptor> entry : controllers.entrySet()) {
            System.out.println(entry.getKey() + " ===> " + entry.getValue());
        }

        return null;
    }

    /**
     * Controllers are searched first, so an id present in both maps resolves to the controller.
     */
    public ClientServantDescriptor getServantDescriptorWithId(int servantId) {
        ClientServantDescriptor descriptor = controllers.get(servantId);
        if (descriptor == null) {
            descriptor = drivers.get(servantId);
        }

        return descriptor;
    }

    private ClientServantDescriptor getServantDescriptorWithName(String servantName) {
        ClientServantDescriptor descriptor = controllersByName.get(servantName);
        if (descriptor == null) {
            descriptor = driversByName.get(servantName);
        }

        return descriptor;
    }

    /**
     * Only ENABLED and DISABLED change anything; any other state leaves descriptors untouched. The
     * flag is set on the stored descriptor object, and an id in neither map is ignored.
     */
    public void configurationChange(int databaseId, int servantId, DataAccessor.ClientConfigurationState enable) {
        if ((enable == DataAccessor.ClientConfigurationState.ENABLED) || (enable == DataAccessor.ClientConfigurationState.DISABLED)) {
            boolean isEnabled = true;
            if (enable == DataAccessor.ClientConfigurationState.ENABLED) {
                isEnabled = true;
            } else if (enable == DataAccessor.ClientConfigurationState.DISABLED) {
                isEnabled = false;
            }

            if (controllers.containsKey(servantId)) {
                (controllers.get(servantId)).setEnabled(isEnabled);
            } else if (drivers.containsKey(servantId)) {
                (drivers.get(servantId)).setEnabled(isEnabled);
            }
        }
    }

    /**
     * Empties both controller maps; the driver maps are kept.
     */
    public void clearControllers() {
        controllers.clear();
        controllersByName.clear();
    }

    public void displayControllers() {
        System.out.println("CONTROLLERS MAP AT START:");
        for (Map.Entry<Integer, ClientServantDescriptor> entry : controllers.entrySet()) {
            System.out.println(entry.getKey() + " ===> " + entry.getValue());
        }
    }
}
