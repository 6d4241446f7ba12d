/*
 * Serves the driver catalogue for one server session. init copies driver descriptors from the
 * session's servant manager into ServantDatabase; lookups then resolve a name to a descriptor
 * there and to a live CorbaDriver through the servant manager. getInstalledDrivers turns the
 * server's parent-child links into nested maps of names. setPaused pauses or resumes the servant
 * manager's notification spies.
 */
package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.sessionmanagement.ServerSessionManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CorbaDriverManager extends DriverManager
{
  private String serverId;
  
  private CorbaServantManager servantManager;

  public CorbaDriverManager(String serverId)
  {
    this.serverId = serverId;
  }

  protected void init()
  {
    // Fetched on each init; methods that reach the servant manager need init to have run.
    servantManager = ServerSessionManager.getInstance(serverId).getServantManager();
    
    List driversList = servantManager.getDrivers();
    Iterator it = driversList.iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor driverDescriptor = (ClientServantDescriptor)it.next();

      // add the driver
      ServantDatabase.getInstance().addDriver(driverDescriptor);
    }
  }

  public CorbaDriver getDriver(String driverName)
  {
    ClientServantDescriptor driverDescriptor = ServantDatabase.getInstance().getDriverDescriptor(driverName);
    if (driverDescriptor != null)
    {
      CorbaDriver driver = servantManager.getDriver(driverDescriptor);
      return driver;
    }

    return null;
  }

  public String getType(String driverName)
  {
    ClientServantDescriptor driverDescriptor = ServantDatabase.getInstance().getDriverDescriptor(driverName);
    if (driverDescriptor != null)
    {
      return driverDescriptor.getType();
    }

    return null;
  }

  public Map getInstalledDrivers()
  {
    // Only enabled root drivers become top-level keys, sorted by name. Example: root R with a
    // visible, enabled child C that itself has child D gives {R={C={D={}}}}.
    Map<String, Map<String, Map<String, String>>> installedDrivers = new TreeMap<String, Map<String, Map<String, String>>>();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getDrivers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor driverDescriptor = it.next();
      if (driverDescriptor.isEnabled())
      { // for each driver
        if (driverDescriptor.isRoot())
        {
          Map<String, Map<String, String>> children = getChildren(driverDescriptor);
          installedDrivers.put(driverDescriptor.getName(), children);
        }
      }
    }
    return installedDrivers;
  }

  private Map getChildren(ClientServantDescriptor servantDescriptor)
  {
    Map<String, Map<String, String>> allChildren = new LinkedHashMap<String, Map<String, String>>();
    // Children come from the servant manager by servant ID; recursion ends at a servant with no
    // children.
    List<String> children = servantManager.getChildServants(servantDescriptor.getId());
    Iterator<String> it = children.iterator();
    while (it.hasNext())
    {
      String childName = it.next();
      ClientServantDescriptor childDescriptor = ServantDatabase.getInstance().getDriverDescriptor(childName);
      // A hidden or disabled child is skipped together with its whole subtree; children kept stay
      // in the server's order.
      if (childDescriptor.isVisible() && childDescriptor.isEnabled())
      {
        allChildren.put(childName, getChildren(childDescriptor));
      }
    }
    return allChildren;
  }

  public Collection getControllersOfType(String driverType)
  {
    // false selects drivers of the type whether visible or not.
    return ServantDatabase.getInstance().getDriversOfType(driverType, false);
  }

  public Set getStartedControllers()
  {
    // Selected devices with their names
    Set startedCommands = new HashSet();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getDrivers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor deviceDescriptor = it.next();
      // Each driver is fetched through getDriver, and the set holds CorbaDriver objects.
      CorbaDriver device = getDriver(deviceDescriptor.getName());
      if (device.isStarted())
      {
        startedCommands.add(device);
      }
    }
    return startedCommands;
  }

  /**
   * Pause or restart the notification system.<br>
   * The system will be re-initialized when the pause status is set to false.
   *
   * @param paused true to pause, false to restart
   */
  public void setPaused(boolean paused)
  {
    // Spies change state first; on resume the drivers and protocols are reinitialised after the
    // spies restart.
    servantManager.pauseSpies(paused);
    if (! paused)
    {
      // re-init drivers and protocols
      servantManager.initDriversAndProtocols();
    }
  }

  /**
   * Returns the channel of a specific driver.
   * @param name name of the driver
   * @return channel
   */
  public Long getChannel(String name)
  {
    CorbaDriver device = getDriver(name);
    if (device != null)
    {
      // Null when the name is unknown or no channel was ever set on the driver.
      return getDriver(name).getChannel();
    }

    return null;
  }

  /**
   * Reconnect a driver which has been disconnected.
   * @param name driver name
   */
  public void reconnectDriver(String name)
  {
    CorbaDriver driver = getDriver(name);
    if (driver != null)
    {
      // The servant manager needs both the driver's database ID and its servant ID.
      servantManager.reconnectDriver(driver.getDatabaseId(), driver.getId());
    }
  }
}
