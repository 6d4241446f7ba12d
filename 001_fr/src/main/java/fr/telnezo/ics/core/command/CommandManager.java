package fr.telnezo.ics.core.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.servant.Servant;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException;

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
		// The controller must be a Servant; any other Controller type throws
		// ClassCastException here.
		int servantId = ((Servant) controller).getId();
		Map allCommands = (HashMap) controllerCommands.get(controller);
		Command command = null;
		if (allCommands.containsKey(commandName)) {
			command = (Command) allCommands.get(commandName);
		} else {
			int id = CommandDatabase.getInstance().getCommandId(servantId,
					commandName);
			if (id != -1) {
				command = new Command(((Servant) controller)
						.getDatabaseId(), id, commandName);
				allCommands.put(commandName, command);
			}
		}
		return command;
	}

	/**
	 * As getCommand, but with mandatory true a command the controller does not have raises
	 * CommandNotFoundException (recorded as a configuration error of the given kind of plugin);
	 * otherwise null is returned.
	 */
	public Command getCommand(Controller controller, String commandName, boolean mandatory,
			ConfigurationException.PluginType pluginType) throws CommandNotFoundException {
		Command command = getCommand(controller, commandName);
		if (command == null && mandatory) {
			throw new CommandNotFoundException(commandName, controller.getType(), controller.getName(),
					getClass().getName(), "getCommand", pluginType);
		}
		return command;
	}
}
