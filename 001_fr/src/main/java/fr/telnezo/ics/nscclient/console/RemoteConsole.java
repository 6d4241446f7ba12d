/*
 * Base for the remote consoles: each operation goes to the communicator that a subclass
 * constructor sets. Messages from the server come back through the hook methods, and only errors
 * are acted on here, by forwarding them with the server id to the data notification client.
 */
package fr.telnezo.ics.nscclient.console;

import fr.telnezo.ics.nscclient.notification.DataNotificationClient;

public class RemoteConsole {
	
	/**
	 * Stays "real" until the communicator's up sets the actual id.
	 */
	private String serverId = "real";
	
	protected RemoteConsoleCommunicator communicator;
	
    public void up(String serverId) {
    	
        communicator.up(serverId);
    }
    
    public void down() {
    	
    	communicator.down();
    }

    public boolean isOk() {

        return communicator.isOk();
    }

    public void stop() {

       	communicator.stop();
    }

    public void execute(String command) {
    	
        communicator.execute(command);
    }

    public void quit() {
    	
        communicator.quit();
    }

    public void error(String errorMessage) {
    	
    	DataNotificationClient.getInstance().errorOccurred(serverId, errorMessage);
    }

    public void output(String outputMessage) { }

    public void startup(String startupMessage) { }

    public void shutdown(String shutdownMessage) { }
    
    public void setServerId(String serverId) {
    	
    	this.serverId = serverId;
    }
}
