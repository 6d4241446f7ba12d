/*
 * Wraps one remote servant as a bridge Controller on the client side. init reads the servant's
 * property and command descriptors through server-side list iterators and registers them in
 * PropertyDatabase and CommandDatabase under the descriptor's ID. Later queries for names, types
 * and command state read those databases or DataAccessor rather than the servant. Listener methods
 * register with the DataNotificationClient singleton, so registrations are shared rather than held
 * per servant. updateDynamicProperties repeats the property read for dynamic properties only.
 */
package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nomadserver.common.ListItem;
import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.Servant;
import fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException;
import fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor;
import fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper;
import fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor;
import fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper;
import fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptor;
import fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorHelper;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CorbaServant implements Controller
{
  /**
   * Remote servant; every call on it passes databaseId.
   */
  private Servant servant;

  /**
   * Supplies the name and type, and the ID that keys this servant's entries in the property and
   * command databases.
   */
  private ClientServantDescriptor servantDescriptor;

  // servant ID in the database
  private int databaseId;

  // Corba server ID
  private int servantId;

  
  /**
   * Thrown by getCommandState when the command name is not found.
   */
  public class UnknownPropertyException extends Exception
  {

  }

  public class UnknownCommandException extends Exception
  {

  }

  public CorbaServant(int databaseId, int servantId, Servant servant, ClientServantDescriptor servantDescriptor)
  {
    this.databaseId = databaseId;
    this.servant = servant;
    this.servantDescriptor = servantDescriptor;
    this.servantId = servantId;
  }

  /**
   * Properties load before commands; each step swallows its own iterator failure, so a failed
   * property read still lets the commands load.
   */
  public void init()
  {
    initProperties();
    initCommands();
  }

  private void initProperties()
  {
    try
    {
      ListIterator iterator = servant.getProperties(databaseId);
      try
      {
      while (iterator.hasNext())
      {
        ListItem item = iterator.next();
        PropertyDescriptor propertyDescriptor = PropertyDescriptorHelper.narrow(item);

        List<Integer> position = new ArrayList<Integer>();
        // The first ID is the property ID and the rest form its position: [7, 2, 0] gives ID 7 and
        // position [2, 0], and a one-element array gives an empty position.
        int[] positionIDs = propertyDescriptor.getIDArray();
        int id = positionIDs[0];
        for (int i = 1 ; i < positionIDs.length ; i++)
        {
          position.add(new Integer(positionIDs[i]));
        }

        // Only dynamic descriptors carry the position; both kinds are created with the same two
        // trailing zeros.
        if (propertyDescriptor.isDynamic())
        {
          PropertyDatabase.getInstance().addDynamicPropertyDescriptor(servantDescriptor.getId(),
                  new DynamicPropertyDescriptor(id, position, propertyDescriptor.getName(), propertyDescriptor.getType(), 0, 0));
        }
        else
        {
          PropertyDatabase.getInstance().addStandardPropertyDescriptor(servantDescriptor.getId(),
                  new StandardPropertyDescriptor(id, propertyDescriptor.getName(), propertyDescriptor.getType(), 0, 0));
        }
      }
      }
      finally
      {
        // Released in finally, so the server-side iterator is freed even when narrowing or
        // registration throws.
        iterator.releaseIterator();
      }
    }
    catch (IteratorFailureException e)
    {
      // The failure is printed and swallowed; descriptors read before it stay registered.
      e.printStackTrace();
    }
  }

  private void initCommands()
  {
    try
    {
      ListIterator iterator = servant.getCommands(databaseId);
      try
      {
      while (iterator.hasNext())
      {
        ListItem item = iterator.next();
        CommandDescriptor commandDescriptor = CommandDescriptorHelper.narrow(item);
        // Only the command's ID and name are kept, under the descriptor's ID.
        CommandDatabase.getInstance().addCommandDescriptor(servantDescriptor.getId(), new ClientCommandDescriptor(commandDescriptor.getID(), commandDescriptor.getName()));
      }
      }
      finally
      {
        iterator.releaseIterator();
      }
    }
    catch (IteratorFailureException e)
    {
      e.printStackTrace();
    }
  }

  public String getName()
  {
    return servantDescriptor.getName();
  }

  public String getType()
  {
    return servantDescriptor.getType();
  }

  /**
   * Returns the command state.
   *
   * @param id database ID of the servant
   * @param commandName command name
   * @throws UnknownCommandException
   * @return command state
   */
  public DataAccessor.ClientCommandState getCommandState(int id, String commandName) throws UnknownCommandException
  {
    // Looks the name up under servantId; -1 marks a name the database does not know.
    int commandId = CommandDatabase.getInstance().getCommandId(servantId, commandName);
    if (commandId != -1)
    {
      // The state comes from the DataAccessor instance named "real", for the ID the caller passes.
      return DataAccessor.getInstance("real").getCommandState(id, commandId);
    }
    else
    {
      throw new UnknownCommandException();
    }
  }

  public boolean isStarted()
  {
    try
    {
      // True only when the start command is ACTIVE; any other state, or a servant without that
      // command, gives false.
      if (getCommandState(databaseId, CommandAction.START_COMMAND_NAME) == DataAccessor.ClientCommandState.ACTIVE)
      {
        return true;
      }
    }
    catch (UnknownCommandException e)
    {
      // false
    }

    return false;
  }
  
  public String getControllerNameWithRole(String role)
  {
    try
    {
      // Lists this servant's children on the server, using databaseId.
      ListIterator iterator = servant.getChildServants(databaseId);
      try
      {
      while (iterator.hasNext())
      {
        ListItem item = iterator.next();
        ChildServantDescriptor childDescriptor = ChildServantDescriptorHelper.narrow(item);
        String nName = childDescriptor.getNName();
        if (nName.equals(role))
        {
          // Returns the first name of the first child whose NName equals the role; finally still
          // releases the iterator on this early return.
          return childDescriptor.getNameArray()[0];
        }
      }
      }
      finally
      {
        iterator.releaseIterator();
      }
    }
    catch (IteratorFailureException e)
    {
      e.printStackTrace();
    }

    // Returned when no child matches or the iteration failed.
    return "?";
  }

  public Set getCommandNames()
  {
    return CommandDatabase.getInstance().getCommandNames(servantDescriptor.getId());
  }

  public Map getPropertyNamesAndTypes()
  {
    return PropertyDatabase.getInstance().getPropertyNamesAndTypes(servantDescriptor.getId());
  }

  public int getId()
  {
    return servantId;
  }

  /**
   * The values of the servant's properties, read through the controller manager.
   */
  public HashMap<String, String> getPropertyNamesAndValues()
  {
    return ControllerManager.getInstance().getServantPropertiesValue(databaseId, servantId);
  }

  public int getDatabaseId()
  {
    return databaseId;
  }

  public void addServerPropertyChangeListener(ServerPropertyChangeListener listener)
  {
    // Goes to the shared notification client, so this class does not filter the listener's
    // notifications down to this servant.
    DataNotificationClient.getInstance().addPropertyChangeListener(listener);
  }

  public void removeServerPropertyChangeListener(ServerPropertyChangeListener listener)
  {
    DataNotificationClient.getInstance().removePropertyChangeListener(listener);
  }

  public void addServerProgressChangeListener(ServerProgressChangeListener listener)
  {
    DataNotificationClient.getInstance().addCommandProgressionChangeListener(listener);
  }

  public void removeServerProgressChangeListener(ServerProgressChangeListener listener)
  {
    DataNotificationClient.getInstance().removeCommandProgressionChangeListener(listener);
  }

  public void addServerCommandStateChangeListener(ServerCommandStateChangeListener listener)
  {
    DataNotificationClient.getInstance().addCommandStateChangeListener(listener);
  }

  public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener listener)
  {
    DataNotificationClient.getInstance().removeCommandStateChangeListener(listener);
  }

  public void addServerResetCommandListener(ServerResetCommandListener listener)
  {

  }

  public void removeServerResetCommandListener(ServerResetCommandListener listener)
  {

  }

  public String toString()
  {
    return servantDescriptor.getName();
  }

  public Controller getLinkedController()
  {
    // The servant is its own linked controller.
    return this;
  }

  public String getPropertyType(String propertyName)
  {
    // Null for a property name this servant does not have.
    return (String)getPropertyNamesAndTypes().get(propertyName);
  }

  public void updateDynamicProperties()
  {
    // Remove the dynamic properties
    PropertyDatabase.getInstance().removeDynamicPropertyDescriptors(servantDescriptor.getId());
    // Dropping the descriptors and the managed properties first means dynamic properties the
    // server no longer reports disappear after the reread.
    PropertyManager.getInstance().removeDynamicProperties(servantDescriptor.getId());

    try
    {
      ListIterator iterator = servant.getProperties(databaseId);
      try
      {
      while (iterator.hasNext())
      {
        ListItem item = iterator.next();
        PropertyDescriptor propertyDescriptor = PropertyDescriptorHelper.narrow(item);

        List<Integer> position = new ArrayList<Integer>();
        int[] positionIDs = propertyDescriptor.getIDArray();
        int id = positionIDs[0];
        for (int i = 1; i < positionIDs.length; i++)
        {
          position.add(new Integer(positionIDs[i]));
        }

        // Only dynamic descriptors are added again; the standard ones registered by init stay
        // untouched.
        if (propertyDescriptor.isDynamic())
        {
          PropertyDatabase.getInstance().addDynamicPropertyDescriptor(servantDescriptor.getId(),
                  new DynamicPropertyDescriptor(id, position, propertyDescriptor.getName(), propertyDescriptor.getType(), 0, 0));
        }
      }
      }
      finally
      {
        iterator.releaseIterator();
      }
    }
    catch (IteratorFailureException e)
    {
      e.printStackTrace();
    }
  }

}
