/*
 * Gives one shared entry point to the per-server session and connection objects, turning the
 * session layer's checked exceptions into this class's own nested exception types so callers
 * handle only those. Most methods take a server id and look up the matching session or connection
 * object on each call. The overloads without an id, and the status query, use the id "real".
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.servant.ConfigurationManager;
import fr.telnezo.ics.nscclient.serverconnection.ServerConnection;
import fr.telnezo.ics.nscclient.sessionmanagement.ServerSessionManager;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

public class LoginManager {

    /**
     * Created lazily by getInstance without locking; the class holds no other state.
     */
    private static LoginManager instance = null;

    private LoginManager()
    {

    }

    public static LoginManager getInstance()
    {
        if (instance == null)
        {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * The nested exceptions are inner (non-static) classes with no message or cause, so code
     * outside an instance must create them through a LoginManager object, and callers tell
     * failures apart only by type.
     */
    public class LoginIncorrectException extends Exception
    {
    }

    public class MultipleClientsPerEndpointNotAllowedException extends Exception
    {
    }

    public class MultipleConnectionsPerUserNotAllowedException extends Exception
    {

    }

    public class ClientAlreadyLaunchedException extends Exception
    {

    }

    public class ConnectionFailure extends Exception
    {

    }

    /**
     * Passes the standalone flag before the login name, which is the argument order of the session
     * manager's login; each session-layer failure is rethrown as the nested type of the same kind.
     */
    public void login(String login, boolean standalone, String serverId) throws LoginIncorrectException, MultipleClientsPerEndpointNotAllowedException, MultipleConnectionsPerUserNotAllowedException, ConnectionFailure {
        try {
            ServerSessionManager.getInstance(serverId).login(standalone, login);
        }
        catch (SessionManager.MultipleConnectionsPerUserNotAllowedException e)
        {
            throw new MultipleConnectionsPerUserNotAllowedException();
        }
        catch (SessionManager.MultipleClientsPerEndpointNotAllowedException e)
        {
            throw new MultipleClientsPerEndpointNotAllowedException();
        }
        catch (ServerSessionManager.ConnectionFailure e)
        {
            throw new ConnectionFailure();
        }
        catch (ConfigurationManager.LoadFailure e)
        {
            throw new ConnectionFailure();
        }
    }

    /**
     * Unlike login, both "multiple" conflicts from the session layer become
     * ClientAlreadyLaunchedException here.
     */
    public void logintab(String login, String password, boolean standalone, String serverId) throws LoginIncorrectException, ClientAlreadyLaunchedException, ConnectionFailure {
        try {
            ServerSessionManager.getInstance(serverId).logintab(standalone);
        }
        catch (SessionManager.MultipleConnectionsPerUserNotAllowedException | SessionManager.MultipleClientsPerEndpointNotAllowedException e)
        {
            throw new ClientAlreadyLaunchedException();
        }
        catch (ServerSessionManager.ConnectionFailure e)
        {
            throw new ConnectionFailure();
        }
        catch (ConfigurationManager.LoadFailure e)
        {
            throw new ConnectionFailure();
        }
    }

    public String getStatusMessage()
    {
        // Always reads the "real" connection, whichever server the other calls used.
        return ServerConnection.getInstance("real").getStatusMessage();
    }

    public boolean makeConnection(String serverId) {
        return ServerConnection.getInstance(serverId).makeConnection();
    }

    public boolean makeConnection() {
        return makeConnection("real");
    }

    public void logout(String serverId) {
        ServerSessionManager.getInstance(serverId).logoutAll(false);
    }

    public void logout() {
        logout("real");
    }

    /**
     * Differs from logout only by passing true to logoutAll.
     */
    public void logoutAndStop(String serverId) {
        ServerSessionManager.getInstance(serverId).logoutAll(true);
    }

    public static boolean simulationServerIsLaunched(String serverId) {
        return false;
    }

    public boolean simulationServerIsReady(String serverId) {
        return false;
    }

}
