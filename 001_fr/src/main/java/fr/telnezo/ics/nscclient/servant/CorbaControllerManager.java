/*
 * Serves the client's controller catalogue for one server session. init copies controller
 * descriptors from that session's servant manager into the shared ServantDatabase and then builds
 * two type-to-names indexes. Most lookups resolve a name to a descriptor in the database and then
 * ask the servant manager for the live CorbaController. init must run before any method that uses
 * servantManager or the indexes, and reloadControllers repeats it after clearing the database's
 * controllers. The manager also listens for server configuration changes and refreshes the dynamic
 * properties of the servant concerned.
 */
package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.sessionmanagement.ServerSessionManager;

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

public class CorbaControllerManager extends ControllerManager implements ServerConfigurationChangeListener
{
  /**
   * Key handed to ServerSessionManager.getInstance in init to reach this session's servant
   * manager.
   */
  private String serverId;

  /**
   * Names of controllers that are both enabled and visible, grouped by type in database iteration
   * order; replaced by a new map on each init.
   */
  private HashMap<String, LinkedHashSet<String>> visibleControllerNamesByType;

  /**
   * Names of all enabled controllers grouped by type, visible or not; replaced by a new map on
   * each init.
   */
  private HashMap<String, LinkedHashSet<String>> allControllerNamesByType;

  /**
   * Assigned by init and null before it, so lookups that reach the servant manager need init to
   * have run.
   */
  private CorbaServantManager servantManager;

  public CorbaControllerManager(String serverId)
  {
    this.serverId = serverId;
    // Registers the manager as its own configuration listener, so server configuration changes
    // reach configurationChanged.
    this.addConfigurationChangeListener(this);
  }

  protected void init()
  {
    // Fetched again on every init, so a reload uses the session's current servant manager.
    servantManager = ServerSessionManager.getInstance(serverId).getServantManager();

    List controllersList = servantManager.getControllers();

    Iterator it = controllersList.iterator();
    while (it.hasNext())
    {
      // The list is raw, and the cast expects every element to be a ClientServantDescriptor.
      ClientServantDescriptor controllerDescriptor = (ClientServantDescriptor)it.next();

      // add the controller
      ServantDatabase.getInstance().addController(controllerDescriptor);
    }

    // compute some information
    fillControllerNamesByTypeMaps();
  }

  public CorbaController getController(String controllerName)
  {
    // An unknown name yields null without calling the servant manager.
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
    if (controllerDescriptor != null)
    {
      CorbaController controller = servantManager.getController(controllerDescriptor);
      return controller;
    }

    return null;
  }

  public CorbaController cloneController(String controllerName)
  {
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
    if (controllerDescriptor != null)
    {
      // Same name lookup as getController, but the servant manager is asked for a clone of the
      // controller; an unknown name again gives null.
      CorbaController controller = servantManager.cloneController(controllerDescriptor);
      return controller;
    }
    return null;
  }

  public void removeController(String controllerName)
  {
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
    if (controllerDescriptor != null)
    {
      servantManager.removeController(controllerDescriptor);
    }
  }

  public CorbaController getControllerForCommandLine(String controllerName)
  {
    // Uses the database's command-line lookup instead of the plain name lookup; the live
    // controller is then fetched in the same way.
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptorForCommandLine(controllerName);
    if (controllerDescriptor != null)
    {
      CorbaController controller = servantManager.getController(controllerDescriptor);
      return controller;
    }

    return null;
  }

  public Set<String> getControllersOfType(String type, boolean onlyVisibleOnes)
  {
    return ServantDatabase.getInstance().getControllersOfType(type, onlyVisibleOnes);
  }

  public boolean controllerIsEnabled(String controllerName)
  {
    return ServantDatabase.getInstance().controllerIsEnabled(controllerName);
  }

  public HashMap<String, LinkedHashMap<String, String>> getPropertiesForGeneric()
  {
    return servantManager.getPropertiesForGeneric();
  }

  public String getType(String controllerName)
  {
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
    if (controllerDescriptor != null)
    {
      return controllerDescriptor.getType();
    }

    return null;
  }

  public Map getInstalledControllers()
  {
    // TreeMap keys sort the families; names within a family keep database order. For example,
    // enabled and visible A and C in family F and B in family E give {E=[B], F=[A, C]}, and a
    // hidden or disabled controller is left out.
    Map<String, List<String>> installedControllers = new TreeMap<String, List<String>>();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor controllerDescriptor = it.next();
      if (controllerDescriptor.isEnabled() && controllerDescriptor.isVisible())
      {
        String group = controllerDescriptor.getFamily();

        List<String> groupMembers = installedControllers.get(group);
        if (groupMembers == null)
        {
          groupMembers = new ArrayList<String>();
          installedControllers.put(group, groupMembers);
        }

        // Store the controller name
        groupMembers.add(controllerDescriptor.getName());
      }
    }
    return installedControllers;
  }

  public Map getInstalledCommands()
  {
    Map<String, List<String>> installedCommands = new TreeMap<String, List<String>>();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor controllerDescriptor = it.next();
      // Same grouping as getInstalledControllers, with the extra rule that the controller must be
      // usable on the command line.
      if (controllerDescriptor.isCommand() && controllerDescriptor.isEnabled() && controllerDescriptor.isVisible())
      {
        String group = controllerDescriptor.getFamily();
        List members = installedCommands.get(group);
        if (members == null)
        {
          members = new ArrayList<String>();
          installedCommands.put(group, members);
        }
        members.add(controllerDescriptor.getName());
      }
    }
    return installedCommands;
  }

  /**
   * Fills the HashMaps which store all the controllers based on each type.
   * One map stores all the controllers and one store only the visible ones.
   */
  private void fillControllerNamesByTypeMaps()
  {
    // Stores the visible controllers
    visibleControllerNamesByType = new HashMap<String, LinkedHashSet<String>>();

    // Stores all the controllers
    allControllerNamesByType = new HashMap<String, LinkedHashSet<String>>();

    // Example: enabled visible A of type X, enabled hidden B of type X and disabled C of type X
    // give all {X=[A, B]} and visible {X=[A]}.
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
    while(it.hasNext())
    {
      ClientServantDescriptor controllerDescriptor = it.next();

      // fill the maps only if a controller is enabled
      if (controllerDescriptor.isEnabled())
      {
        String controllerType = controllerDescriptor.getType();

        // store the controller in all the controllers map
        if(! allControllerNamesByType.containsKey(controllerType))
        {
          // A type's set is created when its first enabled controller is met.
          allControllerNamesByType.put(controllerType, new LinkedHashSet<String>());
        }
        LinkedHashSet<String> controllerNames = allControllerNamesByType.get(controllerType);
        // LinkedHashSet keeps first-insertion order, which is the display order, and a repeated
        // name is stored once.
        controllerNames.add(controllerDescriptor.getName());

        // store the controller in the visible controllers map only if the controller is also visible
        if (controllerDescriptor.isVisible())
        {
          if(! visibleControllerNamesByType.containsKey(controllerType))
          {
            visibleControllerNamesByType.put(controllerType, new LinkedHashSet<String>());
          }

          // The same local variable is reused for the visible set of this type.
          controllerNames = visibleControllerNamesByType.get(controllerType);
          controllerNames.add(controllerDescriptor.getName());
        }
      }
    }
  }

  public Set getStartedControllers()
  {
    // Selected device with their names
    Set startedCommands = new HashSet();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor deviceDescriptor = it.next();
      // Each check goes through getController and the servant manager; the set holds
      // CorbaController objects, not names.
      CorbaController device = getController(deviceDescriptor.getName());
      if (device.isStarted())
      {
        startedCommands.add(device);
      }
    }
    return startedCommands;
  }

  public Set getCommandsOfType(String type)
  {
    Set commandsOfType = new HashSet();
    Iterator<ClientServantDescriptor> it = ServantDatabase.getInstance().getControllers().iterator();
    while (it.hasNext())
    {
      ClientServantDescriptor controllerDescriptor = it.next();
      // Unlike getInstalledCommands, visibility is not checked; the names come back in an
      // unordered HashSet.
      if (controllerDescriptor.getType().equals(type) && controllerDescriptor.isCommand() && controllerDescriptor.isEnabled())
      {
        commandsOfType.add(controllerDescriptor.getName());
      }
    }
    return commandsOfType;
  }

  public String getFamily(String controllerName)
  {
    ClientServantDescriptor controllerDescriptor = ServantDatabase.getInstance().getControllerDescriptor(controllerName);
    if (controllerDescriptor != null)
    {
      return controllerDescriptor.getFamily();
    }

    return null;
  }

  public LinkedHashSet<String> getControllersOfTypeInDisplayOrder(String controllerType, boolean onlyVisibleOnes)
  {
    if (onlyVisibleOnes)
    {
      // Returns the stored set itself, so a caller's changes alter the index; a type with no
      // matching controller gives null.
      return visibleControllerNamesByType.get(controllerType);
    }
    else
    {
      return allControllerNamesByType.get(controllerType);
    }
  }

  public void createDynamicPropertiesForController(Controller controller)
  {
    // A Controller that is not a CorbaController makes this cast throw ClassCastException.
    CorbaController corbaController = (CorbaController)controller;
    corbaController.updateDynamicProperties();
  }

  /* -----------------------------------
   * ServerConfigurationChangeListener
   * ----------------------------------- */

  public void configurationChanged(int servantID, ClientEnableState enable)
  {
    // get the servant
    CorbaServant servant = servantManager.getServant(servantID);
    // An unknown servant ID is ignored, and the enable state is not consulted: any change triggers
    // a refresh.
    if (servant != null)
    {
      // update dynamic properties
      servant.updateDynamicProperties();
    }
  }


  /**
   * Reload the controllers and the commands.
   */
  public void reloadControllers()
  {
    // Clear the servant map
    ServantDatabase.getInstance().clearControllers();

    // Reinitialize the servants
    this.init();
  }
}
