/*
 * Wraps one servant on the client side as a Controller. Its name and type come from its
 * ClientServantDescriptor, while commands, properties and current values are looked up in the
 * shared singletons CommandDatabase, PropertyDatabase, ControllerManager and DataAccessor.
 * Listener registration is handed to the single DataNotificationClient, so this class does not
 * filter listeners by servant. The servant id and database id given to the constructor select
 * which entries those lookups return.
 */
package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Servant implements Controller {

	private ClientServantDescriptor servantDescriptor;
	private int databaseId;
	private int servantId;
	
	public class UnknownPropertyException extends Exception {};
	public static class UnknownCommandException extends Exception {};

	public Servant(int databaseId, int servantId, ClientServantDescriptor descriptor) {
		
		this.databaseId = databaseId;
		this.servantDescriptor = descriptor;
		this.servantId = servantId;
	}
	
	public String getName() {
		return servantDescriptor.getName();
	}
	
	public String getType() {
		return servantDescriptor.getType();
	}

	/**
	 * Resolves the command name to an id for this servant, with -1 meaning unknown. It then asks
	 * the DataAccessor of the server mapped to the given database id for that command's state. The
	 * databaseId parameter shadows the field.
	 */
	public DataAccessor.ClientCommandState getCommandState(int databaseId, String commandName) throws UnknownCommandException {

		int id = CommandDatabase.getInstance().getCommandId(servantId, commandName);
		if(id != -1) {
			String serverId = DataAccessor.getServerId(databaseId);
			DataAccessor accessor = DataAccessor.getInstance(serverId);
			return accessor.getCommandState(0, id);
		} else {
			throw new UnknownCommandException();
		}
	}

	/**
	 * True only when the start command exists and its state is ACTIVE; an unknown start command
	 * counts as not started.
	 */
	public boolean isStarted() {

		try {
			DataAccessor.ClientCommandState state = getCommandState(databaseId, CommandAction.START_COMMAND_NAME);
			if(state == DataAccessor.ClientCommandState.ACTIVE) {
				return true;
			}
		} catch (UnknownCommandException e) {
		}
		return false;
	}

	public String getControllerNameWithRole(String role) {
		
		return ControllerManager.getInstance().getControllerNameWithRole(this, role);				
	}

	/**
	 * Looks up by the descriptor's id, not by the servantId field that getCommandState uses.
	 */
	public Set getCommandNames() {

		return CommandDatabase.getInstance().getCommandNames(servantDescriptor.getId());
	}

	public Map getPropertyNamesAndTypes() {

		return PropertyDatabase.getInstance().getPropertyNamesAndTypes(servantDescriptor.getId());
	}

	/**
	 * Values come from ControllerManager, keyed by this servant's database id and servant id.
	 */
	public HashMap<String, String> getPropertyNamesAndValues() {

		return ControllerManager.getInstance().getServantPropertiesValue(databaseId, servantId);
	}
	
	public int getId() {
		return servantId;
	}
	
	public int getDatabaseId() {
		return databaseId;
	}
	
	/**
	 * Add and remove calls must pass the same listener object to the shared notification client.
	 */
	public void addServerPropertyChangeListener(ServerPropertyChangeListener listener) {
		DataNotificationClient.getInstance().addPropertyChangeListener(listener);
	}

	public void removeServerPropertyChangeListener(ServerPropertyChangeListener listener) {
		DataNotificationClient.getInstance().removePropertyChangeListener(listener);
	}

	public void addServerProgressChangeListener(ServerProgressChangeListener listener) {
		
		DataNotificationClient.getInstance().addCommandProgressionChangeListener(listener);
	}

	public void removeServerProgressChangeListener(ServerProgressChangeListener listener) {
		
		DataNotificationClient.getInstance().removeCommandProgressionChangeListener(listener);
	}

	public void addServerCommandStateChangeListener(ServerCommandStateChangeListener listener) {
		
		DataNotificationClient.getInstance().addCommandStateChangeListener(listener);
	}

	public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener listener) {
		
		DataNotificationClient.getInstance().removeCommandStateChangeListener(listener);		
	}

	public void addServerResetCommandListener(ServerResetCommandListener listener) {

	}

	public void removeServerResetCommandListener(ServerResetCommandListener listener) {
		
	}
	
	@Override
	public String toString() {
		
		return servantDescriptor.getName();
	}

	/**
	 * A servant is its own linked controller.
	 */
	@Override
	public Controller getLinkedController() {
		return this;
	}

	/**
	 * Fetches the whole name-to-type map from PropertyDatabase on each call and reads one entry.
	 */
	@Override
	public String getPropertyType(String propertyName) {
		return (String)getPropertyNamesAndTypes().get(propertyName);				
	}
	
	/**
	 * Hands this servant to ControllerManager, which does the refresh.
	 */
	@Override
	public void updateDynamicProperties() {
		ControllerManager.getInstance().updateDynamicProperties(this);
	}

}
