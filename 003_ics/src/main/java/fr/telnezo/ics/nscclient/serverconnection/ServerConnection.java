package fr.telnezo.ics.nscclient.serverconnection;

import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.events.ServerEndedEvent;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.State;

import java.util.HashMap;
import java.util.Map;

/**
 * One connection per server id, shared through a static map. statusMessage holds a message key
 * that moves from init to connecting to connected.
 */
public class ServerConnection {
    private String serverId;
    private String statusMessage;
    private App serverInstance;
    private Thread connectedToServerThread;
    private static Map<String,ServerConnection> instances = new HashMap<String,ServerConnection>();

    private ServerConnection(String serverId) {
        this.serverId = serverId;
        statusMessage = "serverConnectionInitMessage";
    }

    /**
     * Creates the instance for an id on first request, so the same id always yields the same
     * object.
     */
    public static ServerConnection getInstance(String serverId) {
        if (!instances.containsKey(serverId)) { // no instance found
            ServerConnection instance = new ServerConnection(serverId); // create a new instance
            instances.put(serverId, instance); // and put it into the hashmap
        }

        return instances.get(serverId); // return the good instance
    }

    /**
     * Only the "real" server is watched. The thread blocks until the application finishes, and
     * only the two end states tested below raise a ServerEndedEvent; any other state is just
     * printed.
     */
    private void startConnectedToServerThread() {
        if("real".equals(serverId)){
            connectedToServerThread = new Thread(new Runnable() {
                public void run() {
                    int serverState = serverInstance.waitFor();
                    System.out.println("server state : "+ State.toString(serverState));
                    // the server application has ended
                    if(serverState == State.KILLED || serverState == State.STOPPED){
                        ServerEndedEvent event = new ServerEndedEvent(serverState);
                        ErrorManager.getInstance(serverId).notifyServerEndedListeners(event);
                    }
                }
            });
            connectedToServerThread.start();
        }
    }

    /**
     * Attaches to a running application or starts one, and returns false when starting fails or
     * the RUNNING state is not reached. Blocks until the RUNNING state or an end state is reached.
     */
    public boolean makeConnection() {
        serverInstance = ServerInstance.getInstance().getApplicationInstance(serverId);

        if (serverInstance == null) {
            System.out.println("The server does not exist");
            // start the server
            serverInstance = ServerInstance.getInstance().startApplication(serverId);
            if(serverInstance==null) return false;
        } // else server exists

        statusMessage = "serverConnectingMessage";

        //wait for the server to reach the state RUNNING(2)
        System.out.println("Waiting for the state RUNNING of "+serverInstance);
        int reachedState = serverInstance.waitFor(State.RUNNING);
        if (reachedState != State.RUNNING) {
            System.out.println("Server did not reach RUNNING : " + State.toString(reachedState));
            return false;
        }

        statusMessage = "serverConnectedMessage";
        // Each successful call starts another watcher thread for "real".
        startConnectedToServerThread();
        System.out.println("Server is running");        
        return true;
    }

    public boolean serverExists() {
        if (serverInstance == null)
            serverInstance = ServerInstance.getInstance().getApplicationInstance(serverId);
        if (serverInstance != null ) return true;
        else return false;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Cancelling the application makes the watcher's waitFor return, so join can finish. Without a
     * watcher thread nothing is cancelled.
     */
    public void reset() {
        if(connectedToServerThread!=null){
            serverInstance.cancel();
            try {
                connectedToServerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
