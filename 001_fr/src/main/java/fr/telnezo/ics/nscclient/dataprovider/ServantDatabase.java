package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class provides access to the information known about controllers and drivers
 * in the application.
 */
public class ServantDatabase {
    
    // The instance of this class
    private static ServantDatabase instance = null;
    
    // Contains ClientServantDescriptors indexed by servant ID.
    private Map<Integer, ClientServantDescriptor> controllers;
    /**
     * LinkedHashMap keeps insertion order, so name searches and getControllers follow the order
     * servants were added, and the earliest match wins.
     */
    private Map<Integer, ClientServantDescriptor> drivers;
    
    /**
     * Returns the database instances, creating it on first use
     */
    public static ServantDatabase getInstance() {
        if (instance==null) {
            instance = new ServantDatabase();
            instance.init();
        }
        return instance;
    }
    
    public static void resetInstance() {

       // The next getInstance call builds a new, empty database.
       instance = null;
    }

    private void init() {
        controllers = new LinkedHashMap<Integer, ClientServantDescriptor>();
        drivers = new LinkedHashMap<Integer, ClientServantDescriptor>();
    }

    public void addController(ClientServantDescriptor descriptor) {
        // Replaces any descriptor already held under the same id.
        this.controllers.put(descriptor.getId(), descriptor);
    }

    public void removeController(ClientServantDescriptor descriptor) {
       // The boxed key is equal to the Integer keys added by addController, so the matching entry
       // is removed.
       this.controllers.remove(new Integer(descriptor.getId()));
    }

    public void addDriver(ClientServantDescriptor descriptor) {
        this.drivers.put(descriptor.getId(), descriptor);
    }

    public boolean isController(int servantId) {
        return controllers.containsKey(servantId);
    }
   
    public boolean isDriver(int servantId) {
      return this.drivers.containsKey(servantId);
   }
    
    /**
     * Returns the name of the controller with the given ID
     * @param servantId ID of the controller
     * @return The name of the controller
     */
    public String getControllerName(int servantId) {
        // Throws NullPointerException for an unknown id; check isController first.
        return controllers.get(servantId).getName();
    }
    
    public String getDriverName(int servantId) {
        return drivers.get(servantId).getName();
    }
    
    
    /**
     * Return the controller descriptor for a given controller name
     *
     * @param controllerName Name of the controller
     * @return The descriptor, or <code>null</code> if the controller has not been found
     */
    public ClientServantDescriptor getControllerDescriptor(String controllerName) {
        
        for (ClientServantDescriptor descriptor : this.controllers.values()) {
            if (descriptor.getName().equals(controllerName)) {
                return descriptor;
            }
        }
        
        return null;
    }
    
    /**
     * Returns the ID of the servant with the given name, or -1 if it is not known
     */
    public int getServantId(String servantName) {
        // Controllers are searched before drivers, so a controller wins a name that a driver also
        // uses.
        ClientServantDescriptor descriptor = getServantDescriptorWithName(servantName);
        if (descriptor != null) {
            return descriptor.getId();
        }
        return -1;
    }
    
    public ClientServantDescriptor getDriverDescriptor(String controllerName) {
        // Exact, case-sensitive match against driver names. Returns null if none match.
        for (ClientServantDescriptor descriptor : this.drivers.values()) {
            if (descriptor.getName().equals(controllerName)) {
                return descriptor;
            }
        }
        return null;
    }
    
    
    
    public Set<String> getControllersOfType(String controllerType, boolean onlyVisibleOnes) {
        // TreeSet returns the names sorted and without duplicates.
        Set<String> controllersOfType=new TreeSet<String>();
        for (Iterator<ClientServantDescriptor> it=controllers.values().iterator(); it.hasNext(); ) {
            ClientServantDescriptor descriptor = it.next();
            if (descriptor.getType().equals(controllerType)) {
                // With onlyVisibleOnes, a servant must be both enabled and visible to be listed.
                if (onlyVisibleOnes==true) {
                    if (descriptor.isEnabled() && descriptor.isVisible() ) {
                        controllersOfType.add(descriptor.getName());
                    }
                }
                else {
                    controllersOfType.add(descriptor.getName());
                }
            }
        }
        return controllersOfType;
    }
    
    public boolean controllerIsEnabled(String controllerName) {
        for (Iterator<ClientServantDescriptor> it=controllers.values().iterator(); it.hasNext(); ) {
            ClientServantDescriptor descriptor = it.next();
            if (descriptor.getName().equals(controllerName)) {
                return descriptor.isEnabled();
            }
        }
        
        // An unknown name reports false, the same as a disabled controller.
        return false;
    }
    
    public Set getDriversOfType(String controllerType, boolean onlyVisibleOnes) {
        Set driversOfType=new TreeSet();
        
        for (Iterator<ClientServantDescriptor> it=drivers.values().iterator(); it.hasNext(); ) {
            ClientServantDescriptor descriptor = it.next();
            if (descriptor.getType().equals(controllerType)) {
                if (onlyVisibleOnes==true) {
                    if (descriptor.isEnabled() && descriptor.isVisible() ) {
                        driversOfType.add(descriptor.getName());
                    }
                }
                else {
                    driversOfType.add(descriptor.getName());
                }
            }
        }
        
        return driversOfType;
    }
    
    /**
     * return a collection of the controllers
     */
    public Collection getControllers() {
        
        // This is a live view of the map. Later adds, removes and clears show through it, and
        // changing the map while iterating throws ConcurrentModificationException.
        return this.controllers.values();
    }

   /**
    * return a collection of the drivers
    */
   public Collection getDrivers() {

      return this.drivers.values();
   }
    
    /**
     * Return the type of the servant given its id
     * return null if not previously saved
     */
    public String getServantType(int id) {
        
        ClientServantDescriptor descriptor = getServantDescriptorWithId(id);
        if (descriptor != null) {
            return descriptor.getType();
        }
        return null;
    }
    
    /**
     * Return the name of the servant given its id
     * return null if not previously saved
     */
    public String getServantName(int id) {
        ClientServantDescriptor descriptor = getServantDescriptorWithId(id);
        if (descriptor != null) {
            return descriptor.getName();
        }
        return null;
    }
    
    private ClientServantDescriptor getServantDescriptorWithId(int servantId) {
        
        // Controllers are checked before drivers, so a controller wins if both use the same id.
        for (ClientServantDescriptor descriptor : this.controllers.values()) {
            if (descriptor.getId() == servantId) {
                return descriptor;
            }
        }
        
        for (ClientServantDescriptor descriptor : this.drivers.values()) {
            if (descriptor.getId() == servantId) {
                return descriptor;
            }
        }
        
        return null;
    }
    
    private ClientServantDescriptor getServantDescriptorWithName(String servantName) {
        for (ClientServantDescriptor descriptor : this.controllers.values()) {
            if (descriptor.getName().equals(servantName)) {
                return descriptor;
            }
        }
        
        for (ClientServantDescriptor descriptor : this.drivers.values()) {
            if (descriptor.getName().equals(servantName)) {
                return descriptor;
            }
        }
        
        return null;
    }

    /**
     * Changes the enabled state of a controller or driver
     * @param deviceID ID of the device
     * @param controllerID ID of the controller
     * @param state New state of the controller
     */
    public void configurationChange(int deviceID, int controllerID, DataAccessor.ClientEnableState state) {

        // Any other state leaves every descriptor unchanged.
        if (state == DataAccessor.ClientEnableState.ENABLED || state == DataAccessor.ClientEnableState.DISABLED) {

            boolean isEnabled = true;
            if (state == DataAccessor.ClientEnableState.ENABLED) {
                isEnabled = true;
            }
            else if (state == DataAccessor.ClientEnableState.DISABLED) {
                isEnabled = false;
            }

            // controllerID is looked up among controllers first, then drivers. An id in neither is
            // ignored.
            if (this.controllers.containsKey(controllerID)) {
                this.controllers.get(controllerID).setEnabled(isEnabled);
            }
            else if (this.drivers.containsKey(controllerID)) {
                this.drivers.get(controllerID).setEnabled(isEnabled);
            }

        }

    }

    /**
     * Find the controller with the given name, returning the ClientServantDescriptor
     * @param controllerName Case-insensitive name
     * @return The named controller descriptor, or <code>null</code> if the controller has not been found.
     */
    public ClientServantDescriptor getControllerDescriptorForCommandLine(String controllerName) {
        for (Map.Entry<Integer, ClientServantDescriptor> entry : this.controllers.entrySet()) {
            // Case-insensitive, because both sides are lowercased. The first match in insertion
            // order is returned.
            if (entry.getValue().getName().toLowerCase().equals(controllerName.toLowerCase())) {
                return entry.getValue();
            }
        }
        return null;
    }

   public void clearControllers() {

      // Only controllers are removed; drivers are kept.
      this.controllers.clear();
   }
}
