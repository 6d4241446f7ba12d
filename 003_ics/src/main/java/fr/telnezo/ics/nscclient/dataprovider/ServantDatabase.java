/*
 * Keeps a process-wide registry of controller and driver descriptors, each indexed twice, by
 * integer id and by name, in insertion-ordered maps that the add and remove methods update
 * together. Lookups that accept either kind check controllers first and then drivers, so an id or
 * name present in both resolves to the controller. Type queries walk the id maps and return sorted
 * sets of names or types. configurationChange sets the enabled flag that the visible-only queries
 * test.
 */
package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ServantDatabase {

	/**
	 * Created lazily by getInstance; resetInstance drops it so the next call builds a fresh, empty
	 * database.
	 */
	private static ServantDatabase instance = null;

	/**
	 * Keyed by descriptor id; LinkedHashMap keeps registration order, which getControllers exposes
	 * to callers.
	 */
	private Map<Integer, ClientServantDescriptor> controllers;
	private Map<Integer, ClientServantDescriptor> drivers;

	/**
	 * Mirrors controllers but keyed by name; a later descriptor with an existing name replaces the
	 * earlier one here.
	 */
	private Map<String, ClientServantDescriptor> controllersByName;
	private Map<String, ClientServantDescriptor> driversByName;

	public static ServantDatabase getInstance() {
		if (instance == null) {
			instance = new ServantDatabase();
			// init must run before any add or lookup, since all four maps are null until then.
			instance.init();
		}
		return instance;
	}

	public static void resetInstance() {
		 instance = null;
	}

	private void init() {
		controllers = new LinkedHashMap<Integer, ClientServantDescriptor>();
		drivers = new LinkedHashMap<Integer, ClientServantDescriptor>();

		controllersByName = new LinkedHashMap<String, ClientServantDescriptor>();
		driversByName = new LinkedHashMap<String, ClientServantDescriptor>();
	}

	/**
	 * Writes both maps so id and name lookups stay in step; an id or name already present is
	 * overwritten by this descriptor.
	 */
	public void addController(ClientServantDescriptor descriptor) {
		controllers.put(descriptor.getId(), descriptor);
		controllersByName.put(descriptor.getName(), descriptor);
	}

	/**
	 * Removes by both keys of the descriptor given, undoing addController for the same descriptor.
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
	 * For an unknown id get returns null and this call throws NullPointerException, so callers
	 * check isController first.
	 */
	public String getControllerName(int servantId) {
		return controllers.get(servantId).getName();
	}

	public String getDriverName(int servantId) {
		return drivers.get(servantId).getName();
	}

	public ClientServantDescriptor getControllerDescriptor(
			String controllerName) {
		return controllersByName.get(controllerName);
	}

	/**
	 * Searches controllers by name, then drivers; -1 marks a name found in neither, e.g. asking
	 * for a name never registered gives -1.
	 */
	public int getServantId(String servantName) {
		ClientServantDescriptor descr = getServantDescriptorWithName(servantName);
		if (descr != null) {
			return descr.getId();
		} else {
			return -1;
		}
	}

	public ClientServantDescriptor getDriverDescriptor(String controllerName) {
		return driversByName.get(controllerName);
	}

	public Set<String> getControllersOfType(String type, boolean onlyVisibleOnes) {
		// The TreeSet returns names sorted and collapses duplicates; with onlyVisibleOnes a
		// descriptor must be both enabled and visible, so one that is enabled but hidden is left
		// out.
		Set controllersOfType = (Set) new TreeSet();
		Iterator it = controllers.values().iterator();
		while (it.hasNext()) {
			ClientServantDescriptor descr = (ClientServantDescriptor) it.next();
			if (descr.getType().equals(type)) {
				if (onlyVisibleOnes) {
					if ((descr.isEnabled()) && (descr.isVisible())) {
						controllersOfType.add(descr.getName());
					}
				} else {
					controllersOfType.add(descr.getName());
				}
			}
		}
		return controllersOfType;
	}

	/**
	 * Distinct controller types in natural string order, whatever the order of registration.
	 */
	public Set<String> getControllerTypes() {
		Set<String> controllerTypes = new TreeSet<String>();
		Iterator it = controllers.values().iterator();
		while (it.hasNext()) {
			ClientServantDescriptor descr = (ClientServantDescriptor) it.next();
			controllerTypes.add(descr.getType());
		}
		return controllerTypes;
	}

	public Set<String> getDriverTypes() {
		Set<String> driverTypes = new TreeSet<String>();
		Iterator it = drivers.values().iterator();
		while (it.hasNext()) {
			ClientServantDescriptor descr = (ClientServantDescriptor) it.next();
			driverTypes.add(descr.getType());
		}
		return driverTypes;
	}
	
	public boolean controllerIsEnabled(String controllerName) {
		ClientServantDescriptor descr = getControllerDescriptor(controllerName);
		// A controller name that is not registered reads as disabled rather than failing.
		if (descr != null)
			return descr.isEnabled();
		else
			return false;
	}

	// Specific driver related methods: ------

	public Set<String> getDriversOfType(String type, boolean onlyVisibleOnes) {
		Set driversOfType = (Set) new TreeSet();
		Iterator it = drivers.values().iterator();
		while (it.hasNext()) {
			ClientServantDescriptor descr = (ClientServantDescriptor) it.next();
			if (descr.getType().equals(type)) {
				if (onlyVisibleOnes) {
					if ((descr.isEnabled()) && (descr.isVisible())) {
						driversOfType.add(descr.getName());
					}
				} else {
					driversOfType.add(descr.getName());
				}
			}
		}
		return driversOfType;
	}

	// Common controller / driver methods: ---

	public Collection getControllers() {
		// Returns the map's live values view, so later add or clear calls show through it, in
		// registration order.
		return controllers.values();
	}

	public Collection getDrivers() {
		return drivers.values();
	}

	public String getServantType(int servantId) {
		ClientServantDescriptor descr = getServantDescriptorWithId(servantId);
		if (descr != null) {
			return descr.getType();
		} else {
			return null;
		}
	}

	public String getServantName(int servantId) {
		ClientServantDescriptor descr = getServantDescriptorWithId(servantId);
		if (descr != null) {
			return descr.getName();
		} else {
			System.out.println("ERROR: trying to find servantId " + servantId
					+ " in:");
			Iterator it = controllers.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
			}
			return null;
		}
	}

	/**
	 * Controllers take priority; drivers are consulted only when no controller has this id.
	 */
	public ClientServantDescriptor getServantDescriptorWithId(int servantId) {
		ClientServantDescriptor descr = controllers.get(servantId);
		if (descr == null) {
			descr = drivers.get(servantId);
		}
		return descr;
	}

	private ClientServantDescriptor getServantDescriptorWithName(
			String servantName) {
		ClientServantDescriptor descr = controllersByName.get(servantName);
		if (descr == null) {
			descr = driversByName.get(servantName);
		}
		return descr;
	}

	public void configurationChange(int databaseId, int servantId,
			DataAccessor.ClientConfigurationState enable) {
		// Any other configuration state leaves every descriptor untouched.
		if ((enable == DataAccessor.ClientConfigurationState.ENABLED)
				|| (enable == DataAccessor.ClientConfigurationState.DISABLED)) {
			boolean isEnabled = true;
			if (enable == DataAccessor.ClientConfigurationState.ENABLED) {
				isEnabled = true;
			} else if (enable == DataAccessor.ClientConfigurationState.DISABLED) {
				isEnabled = false;
			}
			// Controllers are checked first; an id in neither map is ignored without error.
			if (controllers.containsKey(servantId)) {
				controllers.get(servantId).setEnabled(isEnabled);
			} else if (drivers.containsKey(servantId)) {
				drivers.get(servantId).setEnabled(isEnabled);
			}
		}
	}

	/**
	 * Drivers and their name map are left as they are.
	 */
	public void clearControllers() {
		controllers.clear();
		controllersByName.clear();
	}

	public void displayControllers() {
		System.out.println("CONTROLLERS MAP AT START:");
		Iterator it = controllers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
		}
	}
}
