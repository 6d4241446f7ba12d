package fr.telnezo.ics.nscclient.dataprovider;

import fr.telnezo.ics.nscclient.servant.ClientCommandDescriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ComandDatabase provide a unique table mapping Commands and Servant.
 * Ids are used to uniquely define each element of it.
 * 
 * @see ClientCommandDescriptor
 * 
 */

public class CommandDatabase {

	/** Unique instance of this class (singleton) */
	private static CommandDatabase instance = null;

	/** Map of the CommandDescriptors using the unique id of the Command */
	private Map<Integer, ClientCommandDescriptor> commands;
	
	/** Map of the command ids sorted by the unique id of the Servant they are attached to */
	private Map<Integer, Set<Integer>> commandsByServant;
	
	/**
	 * Returns the unique CommandDatabase object for the application.
	 * 
	 * @return the command database
	 */
	public static CommandDatabase getInstance() {
		// Created and initialised on the first call only; after resetInstance the next call starts
		// with empty maps and earlier commands are gone.
		if (instance == null) {
			instance = new CommandDatabase();
			instance.init();
		}
		return instance;

	}
	
	/** Resets the singleton instance of this class */
	public static void resetInstance() {
		instance = null;
	}
	
	/** init members variables */
	private void init() {
		commands = new HashMap<Integer, ClientCommandDescriptor>();
		commandsByServant = new HashMap<Integer, Set<Integer>>();
	}
	
	/**
	 * Adds a new command into the database.
	 * 
	 * @param servantId
	 *            the id of the servant the command belongs to
	 * @param commandDescriptor
	 *            the command descriptor
	 */
	public void addCommandDescriptor(int servantId,
			ClientCommandDescriptor commandDescriptor) {
		
		// Registers the command in the unique list of commands
		commands.put(commandDescriptor.getId(), commandDescriptor);
		
		// Adds the command in the set of commands belonging to this servant
		// Creates the set if not already here on first arrival
		if (!commandsByServant.containsKey(servantId)) {
			Set set = new HashSet<Integer>();
			commandsByServant.put(servantId, set);
		}
		// Re-adding a command id replaces its descriptor in commands and leaves one entry in the
		// set; an id added under two servants sits in both sets.
		commandsByServant.get(servantId).add(commandDescriptor.getId());
		
	}
	
	/**
	 * Returns the id of the command, given its name.
	 * 
	 * @param servantId
	 *            the id of the servant the command belongs to
	 * @param commandName
	 *            name of the command
	 * 
	 * @return id of the command, -1 if not found.
	 */
	public int getCommandId(int servantId, String commandName) {
		Iterator iterator;
		int commandId;
		ClientCommandDescriptor descriptor;
		// Sets are hash-ordered, so if two commands of one servant share a name, which id comes
		// back is not fixed.
		Set set = commandsByServant.get(servantId);
		if (set != null) {
			iterator = set.iterator();
			while (iterator.hasNext()) {
				commandId = ((Integer) iterator.next()).intValue();
				descriptor = commands.get(commandId);
				if (descriptor.getName().equals(commandName)) {
					return commandId;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Returns the set of the names available for all the commands to a given servant.
	 * 
	 * @param servantId
	 *            the id of the servant 
	 *            
	 * @return a Set of String containing the command names
	 */
	public Set getCommandNames(int servantId) {
		Iterator iterator;
		int commandId;
		// Always a new set, empty for an unknown servant; changing it leaves the database
		// untouched.
		Set<String> commandNames = new HashSet<String>();
		if(commandsByServant.get(servantId) != null){
			iterator = commandsByServant.get(servantId).iterator();
			while (iterator.hasNext()) {
				commandId = ((Integer) iterator.next()).intValue();
				commandNames.add(commands.get(commandId).getName());
			}
			return commandNames;
		}
		return commandNames;
	}
	
	/**
	 * Returns the id of the command for a servant, given its name.
	 * 
	 * @param servantId
	 *            the id of the servant
	 * @param commandName
	 *            name of the command
	 * 
	 * @return id of the command, -1 if not found.
	 */
	public int getCommandIdForServant(int servantId, String commandName) {
		Iterator iterator;
		int commandId;
		Set commandIds = commandsByServant.get(servantId);
		if (commandIds != null) {
					iterator = commandIds.iterator();
					while (iterator.hasNext()) {
						commandId = ((Integer) iterator.next()).intValue();
						if(commands.get(commandId).getName().equals(commandName)) {
								return commandId;
						}
					}
				}
		return -1;
	}
	
	/**
	 * Returns the name of the command given by Id.
	 * 
	 * @param commandId
	 *            the id of the command
	 * 
	 * @return name of the command
	 */
	public String getCommandName(int commandId) {
		// An unknown id makes get return null, so this throws NullPointerException rather than
		// returning a default.
		return commands.get(commandId).getName();
	}
	
	/** 
	 * Returns the id of the servant owning a command.
	 * 
	 * @param commandId the id of the command
	 * 
	 * @return the id of the servant or -1 if no servant owns this command
	 */
	public int getServantIdForCommand(int commandId) {
		Iterator iterator;
		Map.Entry servantProperties;
		Set properties;
		// Scans every servant; for an id registered under several servants, the first one met in
		// hash order wins.
		iterator = commandsByServant.entrySet().iterator();
		while (iterator.hasNext()) {
			servantProperties = (Map.Entry) iterator.next();
			properties = (Set) servantProperties.getValue();
			if (properties.contains(commandId)) {
				return ((Integer) servantProperties.getKey()).intValue();
			}
		}
		return -1;
	}
}
