/*
 * Connects the client to a server: initCommunication sets up the CORBA ORB and naming service,
 * login opens a session for one server id, and the connection and logout methods forward to the
 * connection and session objects for that id. The overloads without a server id use the id "real".
 * Three nested exception types translate the lower layers' failures into types that callers of
 * this class can catch.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.corbabase.CorbaNamingService;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;
import fr.telnezo.ics.nscclient.serverconnection.ServerConnection;
import fr.telnezo.ics.nscclient.sessionmanagement.CorbaSessionManager;
import fr.telnezo.ics.nscclient.sessionmanagement.ServerSessionManager;

import java.util.Properties;

public class LoginManager
{
    private static LoginManager instance = null;

    private LoginManager()
	{
	}

	public static LoginManager getInstance()
	{
		if( instance == null )
			instance = new LoginManager();
		return instance;
	}

	/**
	 * These are inner (non-static) classes, so each exception is tied to a LoginManager instance
	 * and can be created only from an instance context such as the methods below.
	 */
	public class LoginIncorrectException extends Exception
	{
	}
    
    public class ClientAlreadyLaunchedException extends Exception
	{
	}
    
	public class ConnectionFailure extends Exception
	{
	}
	
	public void initCommunication() throws ConnectionFailure
	{
		initCommunication(null);
	}
	
    public void initCommunication(Properties jacorbProperties) throws ConnectionFailure
    {
		// initialize the ORB
        CorbaORB.getInstance().init(jacorbProperties);

        // initialize the naming service
        CorbaNamingService.getInstance().init();
        // The naming service set-up is checked afterwards through isOk; if it reports false, the
        // call ends with ConnectionFailure.
        if (!CorbaNamingService.getInstance().isOk()) {
            throw new ConnectionFailure();
        }
    }
    
	/**
	 * Only standalone and serverId are passed to the session manager. Each lower-level exception
	 * is replaced by the matching exception of this class.
	 */
	public void login(String login, String password, boolean standalone, String serverId) throws LoginIncorrectException, ClientAlreadyLaunchedException, ConnectionFailure
	{
		try {
			ServerSessionManager.getInstance(serverId).login(standalone);
		} catch(CorbaSessionManager.ClientAlreadyLaunchedException e) {
			throw new LoginManager.ClientAlreadyLaunchedException();
		} catch(ServerSessionManager.ConnectionFailure e) {
			throw new LoginManager.ConnectionFailure();
		}
	}
	
	/**
	 * Always reports the status of the "real" connection, whatever server id was used to log in.
	 */
	public String getStatusMessage()
	{
		return ServerConnection.getInstance("real").getStatusMessage();
	}
	
	public boolean makeConnection(String serverId)
	{
		return ServerConnection.getInstance(serverId).makeConnection();
	}
	
	public boolean makeConnection()
	{
        return makeConnection("real");
	}
    
	public boolean checkConnection(String serverId)
	{
		return ServerConnection.getInstance(serverId).checkConnection();
	}
	
	public boolean checkConnection()
	{
        return checkConnection("real");
	}
    
	public void logout(String serverId)
	{
        ServerSessionManager.getInstance(serverId).logoutAll(false);
	}
	
	public void logout()
	{
        logout("real");
	}

	/**
	 * The only difference from logout is the true flag passed to logoutAll.
	 */
	public void logoutAndStop(String serverId)
	{
		ServerSessionManager.getInstance(serverId).logoutAll(true);
	}

    // simulation
	
    static public boolean simulationServerIsLaunched(String serverId)
  	{
  		return false;
  	}
    
  	public boolean simulationServerIsReady(String serverId)
  	{
  		return false;
  	}
  	
}
