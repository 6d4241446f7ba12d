/*
 * Gives client code access to the drivers of the server named by serverId, the way
 * ControllerManager does for controllers. ServantDatabase resolves descriptors by name, and
 * ServantManagerAccessor returns servants and runs remote operations. initInstance must precede
 * getInstance. An unknown driver name yields null instead of an exception, and getChannel and
 * reconnectDriver check for that.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;
import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;
import fr.telnezo.ics.nscclient.servant.DriverServant;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DriverManager 
{
	private String serverId;
	
	private static DriverManager instance = null;
    
    public static DriverManager getInstance()
    {
		return instance;
    }
    
    public static void initInstance(String id)
    {
		instance = new DriverManager(id);
		instance.init();
    }
    
    public static void resetInstance()
    {
		instance = null;
    }
	
	public DriverManager(String id)
	{
		serverId = id;
	}
	
	protected void init()
	{
		
	}
	
	/**
	 * Returns null when no driver descriptor has this name.
	 */
	public DriverServant getDriver(String name) 
	{
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getDriverDescriptor(name);
		if (descriptor != null)
		{
			DriverServant driver = ServantManagerAccessor.getInstance(serverId).getDriver(descriptor);
			return driver;
		}
	    return null;
    }
	
	public String getType(String driverName)
	{
		String type = null;
		ClientServantDescriptor descriptor = ServantDatabase.getInstance().getDriverDescriptor(driverName);
		if(descriptor != null)
			type = descriptor.getType();
		return type;
	}
	
	/**
	 * Maps each enabled root driver to the tree of its visible, enabled descendants, with roots
	 * sorted by the TreeMap. Example: root R with child X, whose child is Y, gives {R: {X: {Y:
	 * {}}}}.
	 */
	public Map getInstalledDrivers()
	{
		Map<String, Map<String, Map<String, String>>> installedDrivers = new TreeMap<String, Map<String, Map<String, String>>>();
		
		Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getDrivers().iterator();
		while(it.hasNext())
		{
			ClientServantDescriptor descriptor = it.next();
			if(descriptor.isEnabled() && descriptor.isRoot())
			{
				Map<String, Map<String, String>> children = getChildren(descriptor);
				installedDrivers.put(descriptor.getName(), children);
			}
		}
		
		return installedDrivers;
	}
	
	/**
	 * Recurses through the child servant names the accessor reports for this descriptor, keeping
	 * their order in a LinkedHashMap. A hidden or disabled child is dropped together with its
	 * whole subtree, and a leaf maps to an empty map.
	 */
	private Map getChildren(ClientServantDescriptor descriptor)
	{
		Map<String, Map<String, String>> allChildren = new LinkedHashMap<String, Map<String, String>>();
		List<String> children = ServantManagerAccessor.getInstance(serverId).getChildServants(descriptor.getId());
		
		Iterator<String> it = children.iterator();
		while(it.hasNext())
		{
			String childName = it.next();
			ClientServantDescriptor childDescriptor = ServantDatabase.getInstance().getDriverDescriptor(childName);
			if(childDescriptor.isVisible() && childDescriptor.isEnabled())
				allChildren.put(childName, getChildren(childDescriptor));
		}
		
		return allChildren;
	}
	
	/**
	 * Returns what the database gives for drivers of driverType, passing false as the second flag.
	 */
	public Collection getControllersOfType(String driverType)
	{
		return ServantDatabase.getInstance().getDriversOfType(driverType, false);
	}
	
	/**
	 * Checks every driver descriptor, enabled or not, and collects the servants that report
	 * started into an unordered set.
	 */
	public Set<DriverServant> getStartedControllers()
	{
		Set<DriverServant> startedCommands = new HashSet<DriverServant>();
		
		Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getDrivers().iterator();
		while (it.hasNext())
		{
			ClientServantDescriptor descriptor = it.next();
			DriverServant driver = getDriver(descriptor.getName());
			if (driver.isStarted())
				startedCommands.add(driver);
		}

		return startedCommands;
	}
	
	public void setPaused(boolean pause)
	{
		// Forwards the flag to this server's accessor as pauseSpies.
		ServantManagerAccessor.getInstance(serverId).pauseSpies(pause);
	}
	
	/**
	 * Returns null for an unknown driver name; otherwise the driver is looked up again to read its
	 * channel.
	 */
	public Long getChannel(String driverName)
	{
		DriverServant driver = getDriver(driverName);
		if(driver != null)
			return getDriver(driverName).getChannel();
		return null;
	}
	
	/**
	 * Reconnection needs both the driver's database id and its servant id; unknown names are
	 * ignored.
	 */
	public void reconnectDriver(String driverName)
	{
		DriverServant driver = getDriver(driverName);
		if(driver != null)
			ServantManagerAccessor.getInstance(serverId).reconnectDriver(driver.getDatabaseId(), driver.getId());
	}
	
	public Set<String> getDriverTypes()
	{
		return ServantDatabase.getInstance().getDriverTypes();
	}
}
