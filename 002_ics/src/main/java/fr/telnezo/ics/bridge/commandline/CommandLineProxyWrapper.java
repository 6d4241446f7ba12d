/*
 * Gives each server id one shared wrapper that forwards command-line control calls to the
 * CommandLineAccessor for that same id. getInstance creates a wrapper on the first request for an
 * id and returns the stored one after that. Every other method looks up the accessor again by
 * serverId at call time, then passes its arguments and results through unchanged.
 */
package fr.telnezo.ics.bridge.commandline;

import fr.telnezo.ics.nscclient.commandline.CommandLineAccessor;

import java.util.HashMap;
import java.util.Map;

public class CommandLineProxyWrapper {
	
	private String serverId;
	
	/**
	 * Registry of wrappers keyed by server id. Entries are added but never removed, so a wrapper
	 * lasts as long as the class is loaded.
	 */
	private static Map<String, CommandLineProxyWrapper> instances = new HashMap<String, CommandLineProxyWrapper>();
	
	private CommandLineProxyWrapper(String serverId) {
		this.serverId = serverId;
	}
	
	public static CommandLineProxyWrapper getInstance(String serverId) {
		if (!instances.containsKey(serverId)) {
			CommandLineProxyWrapper instance = new CommandLineProxyWrapper(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}
	
	public void executeCommand(String cmd) {
		CommandLineAccessor.getInstance(serverId).executeCommand(cmd);
	}

	public void pauseCommands() {
		CommandLineAccessor.getInstance(serverId).pauseCommands();
	}
	
	public void restartCommands() {
		CommandLineAccessor.getInstance(serverId).restartCommands();
	}

	public void stopCommands() {
		CommandLineAccessor.getInstance(serverId).stopCommands();
	}

	public void stopAtEndCommands() {
		CommandLineAccessor.getInstance(serverId).stopAtEndCommands();
	}

	public boolean isStarted() {
		return CommandLineAccessor.getInstance(serverId).isStarted();
	}

	public boolean isPaused() {
		return CommandLineAccessor.getInstance(serverId).isPaused();
	}
	
	public void setCommandLineState(boolean commandLineState) {
		CommandLineAccessor.getInstance(serverId).setCommandLineState(commandLineState);
	}

}
