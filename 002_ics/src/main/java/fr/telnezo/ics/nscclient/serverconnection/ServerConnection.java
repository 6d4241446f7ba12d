package fr.telnezo.ics.nscclient.serverconnection;

import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.events.ServerEndedEvent;
import fr.telnezo.ics.cameo.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to connect a client to a server (both nomad and simulated).
 */
public class ServerConnection {

	private String serverId;
	private String statusMessage; //message to be displayed in the progress dialog
	private Application.Instance serverInstance;
	private Thread connectedToServerThread;
	
	/**
	 * One connection per server id; getInstance returns the same object for every call with that
	 * id, and entries are never removed.
	 */
	private static Map<String, ServerConnection> instances = new HashMap<String, ServerConnection>();

	private ServerConnection(String serverId) {
		this.serverId = serverId;
		this.statusMessage = "serverConnectionInitMessage";
	}

	public static ServerConnection getInstance(String serverId) {
		if (!instances.containsKey(serverId)) {// If there is no instance for the current serverId, we create a new one
			ServerConnection instance = new ServerConnection(serverId); 
			instances.put(serverId, instance);// We add that instance to the map "instances" with the serverId as key 
		}
		return instances.get(serverId);// Return the instance with the appropriate id 
	}
	
	/**
	 * Starts the thread waiting for the server to exit.
	 * If the server ends with state 256 or 128, the server ended listeners are notified.
	 */
	private void startConnectedToServerThread(){
		// Connected to server thread, waiting for the server to exit
		if ("real".equals(serverId)) {
			// Only the "real" server is watched. For any other id no thread is created, so reset()
			// has nothing to stop.
			connectedToServerThread = new Thread(new Runnable() {
				public void run() {
					// Blocks until the server instance ends. reset() calls cancelWaitFor so that
					// this call returns and the thread can be joined.
					int serverState = serverInstance.waitFor();
					System.out.println("server state : " + Application.State.toString(serverState));
					// Only these two end states reach the server ended listeners; any other state
					// is printed and dropped.
					if (serverState == 256 || serverState == 128) {
						ServerEndedEvent event = new ServerEndedEvent(serverState);
						ErrorManager.getInstance(serverId).notifyServerEndedListeners(event);
					}
				}
			});

			connectedToServerThread.start();
		}
	}

	/**
	 * Tries to connect to the server
	 * @return true if the connection was made successfully, false otherwise
	 */
	public boolean makeConnection() {
		// get the instance with the given id or with deploy name
		serverInstance = ServerInstance.getInstance().getApplicationInstance(serverId);
		// A missing or ended instance is replaced by a newly started one. False is returned only
		// when that start also fails.
		if (serverInstance == null || !serverInstance.exists()) {// If the instance has not been found, we start one 
			System.out.println("The server does not exist");
			serverInstance = ServerInstance.getInstance().startApplication(serverId);
			if (serverInstance == null || !serverInstance.exists()) // If the instance was not started properly 
				return false;
		}
		// The status goes from the init message to connecting, then to connected; getStatusMessage
		// reads it for the progress dialog.
		statusMessage = "serverConnectingMessage";
		System.out.println("Waiting for the state RUNNING of " + serverInstance);
		// The watch thread starts only after this wait returns.
		serverInstance.waitFor(2);
		statusMessage = "serverConnectedMessage";
		startConnectedToServerThread();	
		System.out.println("Server is running");
		return true;
	}
	
	public boolean serverExists(){
		if(serverInstance==null)
			serverInstance = ServerInstance.getInstance().getApplicationInstance(serverId);
		return serverInstance != null && serverInstance.exists();
	}
	
	
	/**
	 * Get the status message for the current server state
	 * @return the status message
	 */
	public String getStatusMessage() {
		return statusMessage;
	}
	
	/**
	 * Reset this server connection.
	 */
	public void reset(){
		// stop the thread that keeps track of the server state, if it was started
		if (connectedToServerThread != null){
			// cancelWaitFor must come before join; otherwise join would block until the server
			// itself exits.
			serverInstance.cancelWaitFor();	
			try {
				connectedToServerThread.join();
			} 
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
