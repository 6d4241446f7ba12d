/*
 * Gives client code one access point to the controllers of the server named by serverId.
 * ServantDatabase answers descriptor lookups by name, type and flags, while ServantManagerAccessor
 * for that server returns servant objects and performs remote operations. initInstance must be
 * called before getInstance returns anything; it builds the instance, which registers itself for
 * configuration changes, then fills two caches of enabled controller names by type. reset, reached
 * through reloadControllers, reloads the whole configuration and rebuilds those caches, whereas
 * configuration notifications only refresh dynamic properties.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;
import fr.telnezo.ics.nscclient.servant.ControllerServant;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ControllerManager implements ServerConfigurationChangeListener
{
    /**
     * Key under which ServantManagerAccessor.getInstance finds the accessor for this server; every
     * remote call in this class passes it.
     */
    private String serverId;
    /**
     * Maps each type to the names of its enabled and visible controllers, in the order the
     * database lists them. It is rebuilt only by init and reset.
     */
    private HashMap<String, LinkedHashSet<String>> visibleControllerNamesByType;
    /**
     * Same as the visible map but holding every enabled controller, so each visible set is a
     * subset of the matching set here.
     */
    private HashMap<String, LinkedHashSet<String>> allControllerNamesByType;
	
    private static ControllerManager instance = null;
    
    /**
     * Returns null before initInstance is called and after resetInstance.
     */
    public static ControllerManager getInstance()
    {
		return instance;
    }
    
    /**
     * Replaces any current instance. The constructor registers the listener before init fills the
     * caches.
     */
    public static void initInstance(String id)
    {
		instance = new ControllerManager(id);
		instance.init();
    }
    
    public static void resetInstance()
    {
		instance = null;
    }
	
    /**
     * The listener is registered with the shared DataNotificationClient, not stored in this
     * manager.
     */
    public void addConfigurationChangeListener(ServerConfigurationChangeListener listener)
    {
		DataNotificationClient.getInstance().addConfigurationChangeListener(listener);
    }

    public ControllerManager(String id)
    {
		serverId = id;
		// Registering itself is what routes configurationChanged calls to this manager.
		addConfigurationChangeListener(this);
    }
    
    protected void init()
    {
		fillControllerNamesByTypeMaps();
    }
    
    /**
     * When loading fails, only a message is printed, and the caches are rebuilt from whatever the
     * database still holds.
     */
    protected void reset()
    {
		try {
			ServantManagerAccessor.getInstance(serverId).updateWholeConfiguration();
		} catch (ServantManagerAccessor.LoadConfigurationFailure e){
			System.err.println("Unable to update the whole configuration");
		}
		fillControllerNamesByTypeMaps();
    }
	
    /**
     * Looks up the descriptor by name and asks this server's accessor for the servant. An unknown
     * name throws ControllerNotFoundException carrying this class's name and the method name.
     */
    public ControllerServant getController(String name) throws ControllerNotFoundException
    {
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(name);
		if (descriptor != null)
		{
			ControllerServant controller = ServantManagerAccessor.getInstance(serverId).getController(descriptor);
			return controller;
		}
		ControllerNotFoundException cnfe = new ControllerNotFoundException(name, "", this.getClass().getCanonicalName(),"getController");
		throw cnfe;    	
    }

    /**
     * Same lookup as getController, but asks the accessor to clone the described controller; an
     * unknown name throws in the same way.
     */
    public ControllerServant cloneController(String name) throws ControllerNotFoundException
    {
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(name);
		if (descriptor != null)
		{
			ControllerServant controller =  ServantManagerAccessor.getInstance(serverId).cloneController(descriptor);
			return controller;
		}	
		ControllerNotFoundException cnfe = new ControllerNotFoundException(name, "", this.getClass().getCanonicalName(),"cloneController");
		throw cnfe; 
    }
    
    /**
     * An unknown name is silently ignored.
     */
    public void removeController(String name)
    {
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(name);
		if (descriptor != null)
			ServantManagerAccessor.getInstance(serverId).removeController(descriptor);
    }
	
    public Set<String> getControllersOfType(String controllerType, boolean onlyVisible)
    {
		return ServantDatabase.getInstance().getControllersOfType(controllerType, onlyVisible);
    }
	
	public Set<String> getControllerTypes()
	{
		return ServantDatabase.getInstance().getControllerTypes();
	}
	
	public Set<String> getControllerTypesInheritingType(int databaseID, String controllerType)
	{
		return ServantManagerAccessor.getInstance(serverId).getControllerTypesInheritingType(databaseID, controllerType);
	}
	
	public boolean controllerIsEnabled(String name)
	{
		return ServantDatabase.getInstance().controllerIsEnabled(name);
	}
	
    public TreeMap<String, LinkedHashMap<String, String>> getPropertiesForGeneric()
    {
		return ServantManagerAccessor.getInstance(serverId).getPropertiesForGeneric();
    }
	
    /**
     * Returns null for an unknown name; getFamily and getSubfamily follow the same pattern.
     */
    public String getType(String controllerName)
    {
		String type = null;
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
		if(descriptor != null)
			type = descriptor.getType();
		return type;
    }
	
	/**
	 * Builds a family map from enabled and visible descriptors; each family maps subfamilies or
	 * controller names to member names. onlyCommands additionally keeps only command descriptors.
	 * TreeMaps sort families and second-level keys, while member lists keep database order.
	 * Example: A in family F with subfamily none, plus B and C in F with subfamily S, give {F: {A:
	 * [], S: [B, C]}}.
	 */
	private Map<String, Map<String, List<String>>> getInstalledControllers(boolean onlyCommands)
	{
		Map<String, Map<String, List<String>>> installedControllers = new TreeMap<String, Map<String, List<String>>>();

		Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
		while (it.hasNext()) {
			ClientServantDescriptor descriptor = it.next();
			
			boolean testCommandOk = true;
			if (onlyCommands && (!descriptor.isCommand())) testCommandOk = false ;
				
			if(testCommandOk && descriptor.isEnabled() && descriptor.isVisible())
			{
				String family = descriptor.getFamily();
				String subfamily = descriptor.getSubfamily();
		    
				Map<String, List<String>> familyMembers = installedControllers.get(family);
				if(familyMembers == null)
				{
					familyMembers = new TreeMap<String, List<String>>();
					installedControllers.put(family, familyMembers);
				}
		    
				// The subfamily "none" makes the controller itself a second-level key with an
				// empty list.
				if(subfamily.equals("none"))
					familyMembers.put(descriptor.getName(), new ArrayList<String>());
				else
				{
					List<String> subfamilyMembers = familyMembers.get(subfamily);
					if(subfamilyMembers == null)
					{
						subfamilyMembers = new ArrayList<String>();
						familyMembers.put(subfamily, subfamilyMembers);
					}
					subfamilyMembers.add(descriptor.getName());
				}
			}
		}

		return installedControllers;
	}
	
    public Map<String, Map<String, List<String>>> getInstalledControllers()
    {
		return getInstalledControllers(false);
    }

    public Map<String, Map<String, List<String>>> getInstalledCommands()
    {
		return getInstalledControllers(true);
    }
	
    /**
     * Fresh maps are assigned on each call, so sets handed out earlier keep their old contents.
     */
    private void fillControllerNamesByTypeMaps()
    {
		visibleControllerNamesByType = new HashMap<String, LinkedHashSet<String>>();
		allControllerNamesByType= new HashMap<String, LinkedHashSet<String>>();

		Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
		while (it.hasNext())
		{
			ClientServantDescriptor descriptor = it.next();
		
			// Disabled controllers appear in neither map, whatever their visibility.
			if (descriptor.isEnabled())
			{
				String controllerType = descriptor.getType();

				if(!allControllerNamesByType.containsKey(controllerType))
					allControllerNamesByType.put(controllerType, new LinkedHashSet<String>());
				LinkedHashSet<String> set = allControllerNamesByType.get(controllerType);
				set.add(descriptor.getName());

				if(descriptor.isVisible())
				{
					if(!visibleControllerNamesByType.containsKey(controllerType))
						visibleControllerNamesByType.put(controllerType, new LinkedHashSet<String>());
					LinkedHashSet<String> set2 = visibleControllerNamesByType.get(controllerType);
					set2.add(descriptor.getName());
				}
			}
		}
    }
	
	/**
	 * Resolves every descriptor, enabled or not, through getController and keeps the servants that
	 * report started, in an unordered set. A ControllerNotFoundException ends the loop, prints its
	 * trace and returns what was collected so far.
	 */
	public Set<ControllerServant> getStartedControllers()
	{
		Set<ControllerServant> startedCommands = new HashSet<ControllerServant>();
		
		try
		{
			Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
			while (it.hasNext())
			{
				ClientServantDescriptor descriptor = it.next();
				ControllerServant controller = getController(descriptor.getName());
				if (controller.isStarted())
					startedCommands.add(controller);
			}
		}
		catch(ControllerNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return startedCommands;
	}
	
	/**
	 * Collects the names of enabled command controllers whose type matches controllerType as an
	 * exact string.
	 */
	public Set getCommandsOfType(String controllerType)
	{
		Set commandsOfType = new HashSet();
		
		Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
		while (it.hasNext())
		{
			ClientServantDescriptor descriptor = it.next();
			if(descriptor.getType().equals(controllerType) && descriptor.isCommand() && descriptor.isEnabled())
			{
				commandsOfType.add(descriptor.getName());
			}
		}
		
		return commandsOfType;
	}
	
    public String getFamily(String controllerName)
    {
		String family = null;
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
		if(descriptor != null)
			family = descriptor.getFamily();
		return family;
    }
    
    public String getSubfamily(String controllerName)
    {
		String subfamily = null;
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
		if(descriptor != null)
			subfamily = descriptor.getSubfamily();
		return subfamily;
    }
	
	/**
	 * Returns the cached set itself, not a copy. The result is null when no enabled (or, with
	 * onlyVisibleOnes, no visible) controller has that type.
	 */
	public LinkedHashSet<String> getControllersOfTypeInDisplayOrder(String controllerType, boolean onlyVisibleOnes)
	{
		LinkedHashSet<String> controllerSet = null;
		
		if(onlyVisibleOnes)
			controllerSet = visibleControllerNamesByType.get(controllerType);
		else
			controllerSet = allControllerNamesByType.get(controllerType);

		return controllerSet;
	}
	
	public void updateDynamicProperties(Controller controller)
	{
		// The cast means any Controller passed here must be a ControllerServant, otherwise
		// ClassCastException is thrown; only its id reaches the accessor.
		ControllerServant ctrl = (ControllerServant) controller;
		ServantManagerAccessor.getInstance(serverId).updateDynamicProperties(ctrl.getId());
	}

	public void updateStandardPropertiesDescriptor(Controller controller)
	{
		// Same cast and id hand-off as updateDynamicProperties.
		ControllerServant ctrl = (ControllerServant) controller;
		ServantManagerAccessor.getInstance(serverId).updateStandardPropertiesDescriptor(ctrl.getId());
	}
	
	/**
	 * Only the PROPERTY state triggers work here; every other state is ignored by this manager.
	 */
	public void configurationChanged(int servantID, ServerConfigurationChangeListener.ClientConfigurationState enable)
	{
		if (enable == ServerConfigurationChangeListener.ClientConfigurationState.PROPERTY)
			ServantManagerAccessor.getInstance(serverId).updateDynamicProperties(servantID);
	}
	
	public void reloadControllers()
	{
		reset();
	}
	
	public String getControllerNameWithRole(Controller controller, String role)
	{
		// Same cast as above; the accessor resolves the role from the servant id.
		ControllerServant ctrl = (ControllerServant) controller;
		
		return ServantManagerAccessor.getInstance(serverId).getControllerNameWithRole(ctrl.getId(), role);
	}	
	
	public HashMap<String, String> getServantPropertiesValue(int databaseID, int servantID)
	{
		return ServantManagerAccessor.getInstance(serverId).getServantPropertiesValue(databaseID, servantID);
	}
	
	public HashMap<String, Integer> getServantCommandStates(int databaseID, int servantID)
	{
		return ServantManagerAccessor.getInstance(serverId).getServantCommandStates(databaseID, servantID);
	}
}
