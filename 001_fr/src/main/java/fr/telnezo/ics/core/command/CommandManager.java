package fr.telnezo.ics.core.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.servant.CorbaServant;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the instantiation of Command objects. It ensures that a
 * unique instance is got for any command.
 */
public class CommandManager {

	/**
	 * Created on the first getInstance call.
	 */
	private static CommandManager instance = null;

	private Map controllerCommands;

	private CommandManager() {

	}

	/**
	 * Gets the singleton instance
	 * 
	 * @return the singleton
	 */
	public static CommandManager getInstance() {
		if (instance == null) {
			instance = new CommandManager();
		}
		return instance;
	}

	/**
	 * Gets the unique instance of a specified command.
	 * 
	 * @param controller
	 *            the controller concerned for this request
	 * @param commandName
	 *            the command name concerned for this request
	 */
	public Command getCommand(Controller controller, String commandName) {
		// Commands are cached by controller, then by name. A name is cached only once an id is
		// found, so an unknown name (id -1) is looked up again on every call and returns null.
		if (controllerCommands == null) {
			controllerCommands = new HashMap();
		}
		if (!controllerCommands.containsKey(controller)) {
			controllerCommands.put(controller, new HashMap());
		}
		// The controller must be a CorbaServant; any other Controller type throws
		// ClassCastException here.
		int servantId = ((CorbaServant) controller).getId();
		Map allCommands = (HashMap) controllerCommands.get(controller);
		Command command = null;
		if (allCommands.containsKey(commandName)) {
			command = (Command) allCommands.get(commandName);
		} else {
			int id = CommandDatabase.getInstance().getCommandId(servantId,
					commandName);
			if (id != -1) {
				command = new Command(((CorbaServant) controller)
						.getDatabaseId(), id, commandName);
				allCommands.put(commandName, command);
			}
		}
		return command;
	}
}
