/*
 * Keeps one wrapper per server id and forwards every command-line operation to the
 * CommandLineProxyImpl instance looked up for that same id. The wrapper holds only the id and
 * fetches the implementation on each call, so state such as started or paused lives in the
 * implementation, not here.
 */
package fr.telnezo.ics.bridge.commandline;

import fr.telnezo.ics.nscclient.commandline.CommandLineProxyImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper for @see{CommandLineProxy} interface implementation
 */
public class CommandLineProxyWrapper {
    
    private String serverId;
   
    /**
     * Registry of wrappers keyed by server id; this class never removes an entry.
     */
    private static Map<String, CommandLineProxyWrapper> instances = new HashMap<String, CommandLineProxyWrapper>();    
    
    private CommandLineProxyWrapper(String serverId) {
    	this.serverId = serverId;
    }
    
    public static CommandLineProxyWrapper getInstance(String serverId) {
		// A wrapper is built only on the first request for an id, so later calls with an equal id
		// return that same object.
		if (!instances.containsKey(serverId)) {
			CommandLineProxyWrapper instance = new CommandLineProxyWrapper(serverId);				
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
    }
        
    public void executeCommand(String text) {
    	CommandLineProxyImpl.getInstance(serverId).executeCommand(text);    	
    }

	public void pauseCommands() {
		CommandLineProxyImpl.getInstance(serverId).pauseCommands();
	}

	public void restartCommands() {
		CommandLineProxyImpl.getInstance(serverId).restartCommands();		
	}

	public void stopCommands() {
		CommandLineProxyImpl.getInstance(serverId).stopCommands();		
	}

	public void stopAtEndCommands() {
		CommandLineProxyImpl.getInstance(serverId).stopAtEndCommands();
	}

	public boolean isStarted() {
		return CommandLineProxyImpl.getInstance(serverId).isStarted();
	}

	public boolean isPaused() {		
		return CommandLineProxyImpl.getInstance(serverId).isPaused();
	}
	
	public void setCommandLineState(boolean state) {
		CommandLineProxyImpl.getInstance(serverId).setCommandLineState(state);		
	}	

}
