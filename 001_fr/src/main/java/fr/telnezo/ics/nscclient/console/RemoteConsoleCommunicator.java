/*
 * Connects one RemoteConsole to a server's remote console proxy over CORBA. up resolves the proxy,
 * publishes a local listener servant and registers it, after which the server pushes output to the
 * console through that listener. execute and quit act only while isOk is true. quit unregisters
 * and shuts the remote side down, stop only unregisters, and down releases the local servant.
 */
package fr.telnezo.ics.nscclient.console;

import fr.telnezo.ics.nomadserver.common.RemoteConsoleListener;
import fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerHelper;
import fr.telnezo.ics.nomadserver.common.RemoteConsoleProxy;
import fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyHelper;
import fr.telnezo.ics.nscclient.corbabase.CorbaNamingService;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongAdapter;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class RemoteConsoleCommunicator {
	
	private static final Logger LOGGER = Logger.getLogger(RemoteConsoleCommunicator.class.getName());
	
	private String serverContextName;
	private String remoteConsoleProxyName;
	
	private RemoteConsole remoteConsole;
	private RemoteConsoleProxy proxy;
	
	/**
	 * Set only when up completes every step, and cleared by quit and down. While it is false,
	 * execute and quit do nothing.
	 */
	private boolean isOk = false;

	private RemoteConsoleListenerImpl remoteConsoleListenerImpl;

	public RemoteConsoleCommunicator(String serverContextName, 
			String remoteConsoleProxyName, RemoteConsole remoteConsole) {
				
		this.serverContextName = serverContextName;
		this.remoteConsoleProxyName = remoteConsoleProxyName;
		this.remoteConsole = remoteConsole;
	}
	
	/**
	 * Each caught failure is logged and leaves isOk false. CORBA system exceptions are not caught
	 * here.
	 */
	public void up(String serverId) {
    	
    	try {
			
			String contextName = "NomadServer";
			if (!serverId.equals("real"))
				contextName += serverId;
			org.omg.CORBA.Object remoteConsoleObject = CorbaNamingService.getInstance().
				resolveObject(contextName, serverContextName, remoteConsoleProxyName);
				
			proxy = RemoteConsoleProxyHelper.narrow(remoteConsoleObject);
			
    		// Creates remote console listener
    		remoteConsoleListenerImpl = new RemoteConsoleListenerImpl(remoteConsole);
    		
    		// Set before registration so that errors the server sends afterwards are reported
    		// under this server id.
    		remoteConsole.setServerId(serverId);
    		
    		// Registers it to the server's remote console proxy
    		org.omg.CORBA.Object o = CorbaORB.getInstance().getPOA().servant_to_reference(remoteConsoleListenerImpl);
    		RemoteConsoleListener remoteConsoleListener = RemoteConsoleListenerHelper.narrow(o);
			proxy.addRemoteConsoleListener(remoteConsoleListener);
			
			// The POA object id is kept so down can deactivate this servant. It is separate from
			// the int ID the server assigns through setID, which stop and quit use.
			remoteConsoleListenerImpl.setByteID(CorbaORB.getInstance().getPOA().reference_to_id(o));
			isOk = true;
		
		} catch (CorbaNamingService.CORBAResolveFailureException e) {
			LOGGER.log(Level.SEVERE, "Unable to obtain " + remoteConsoleProxyName + " corba object");
		} catch (WrongPolicy e) {
			LOGGER.log(Level.SEVERE, "Unable to create RemoteConsoleListener in connection with server (WrongPolicy)");
		} catch (WrongAdapter e) {
			LOGGER.log(Level.SEVERE, "Unable to create RemoteConsoleListener in connection with server (WrongAdapter)");
		} catch (ServantNotActive e) {
			LOGGER.log(Level.SEVERE, "Unable to create RemoteConsoleListener in connection with server (ServantNotActive)");
		}
    }
    
    /**
     * The listener reference is cleared only if deactivation succeeds, while isOk is reset
     * whenever a listener existed. Without an earlier up, this only clears the proxy.
     */
    public void down() {
    	
    	proxy = null;
    	
    	if (remoteConsoleListenerImpl != null) {
    		
			try {
				CorbaORB.getInstance().getPOA().deactivate_object(remoteConsoleListenerImpl.getCorbaID());
	    		remoteConsoleListenerImpl = null;
			} catch (WrongPolicy e) {
				e.printStackTrace();
			} catch (ObjectNotActive e) {
				e.printStackTrace();
			}
    		isOk = false;
    	}
    }

    public boolean isOk() {

        return isOk; 
    }

    /**
     * Unregisters without shutting the remote console down. Any failure is ignored, and isOk and
     * the servant stay as they were.
     */
    public void stop() {

        if (proxy != null) {
        	try {
        		proxy.removeRemoteConsoleListener(remoteConsoleListenerImpl.getID());
        	} catch (Exception e) { } //ignore exceptions
        }
    }

    public void execute(String command) {

    	if (isOk) {
    		proxy.execute(command);
    	}
    }

    /**
     * Unregisters before asking the remote side to quit. The servant stays active until down is
     * called.
     */
    public void quit() {
    	
    	if (isOk) {
    		proxy.removeRemoteConsoleListener(remoteConsoleListenerImpl.getID());
    		proxy.quit();
    		isOk = false;
    	}
    }
}
