package fr.telnezo.ics.nscclient.serverconnection;

import fr.telnezo.ics.cameo.Application;
import fr.telnezo.ics.cameo.ConnectionTimeout;
import fr.telnezo.ics.cameo.Server;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.util.List;

/**
 * Class to manage the instance of the server application
 */
public class ServerInstance {

	/**
	 * Created on first use. init() must run before getApplicationInstance or startApplication,
	 * because server is only assigned there.
	 */
	private static ServerInstance instance;

	/* connection settings*/
	private Server server;
	private String nomadServerEndpoint = null;

	public static ServerInstance getInstance() {
		if (instance == null) {
			instance = new ServerInstance();
		}
		return instance;
	}

	/**
	 * Init the server
	 */
	public void init() {
		if (ConfigManager.getInstance().isMainClient()) {
			nomadServerEndpoint = ConfigManager.getInstance().getNomadServerEndpoint();
		}
		else {	
			nomadServerEndpoint = "tcp://"+SessionManager.getInstance("real").getInstrumentName() + ":7000";
		}
		server = new Server(nomadServerEndpoint);
		System.out.println("in serverinstance after new Server("+nomadServerEndpoint+")");
	}

	/**
	 * Get the application instance, given an id or "real"
	 * The simulated server gets an id when it's started
	 * @param serverId "real" for the nomad server, the simulated server id otherwise
	 * @return Cameo application instance or null
	 */
	public Application.Instance getApplicationInstance(String serverId) {
		Application.Instance nomad = null;
		System.out.println("server id "+serverId);
		if (serverId.equals("real")) {
			// Names are tried in this order and the first existing instance wins. If none exists,
			// the last connected instance is returned rather than null, so callers still check
			// exists().
			String[] nomadAppNames = new String[] { "ns", "nsd", "nsg", "nsv" };
			try {
				for (String appName : nomadAppNames) {
					nomad = server.connect(appName);
					if (nomad.exists()) {
						break;
					}	
				}
			}
			catch (ConnectionTimeout e) {
				System.err.println("Timeout while connecting nomad server");
			}
		}
		else {
			try {
				List<Application.Instance> nomadApps = server.connectAll("nssim");
				for (Application.Instance app: nomadApps) {
					// Here serverId must parse as an integer. A non-numeric id throws
					// NumberFormatException, which is not caught.
					if(app.exists() && app.getId() == Integer.parseInt(serverId)) {
						nomad = app;
						break;
					}
				}	
			}
			catch (ConnectionTimeout e) {
				System.err.println("Timeout while connecting nomad server");
			}
		}
		return nomad;
	}

	/**
	 * Start a new cameo application
	 * @param serverId "real" to start the nomad server, any other id to start a simulated server
	 * @return new Cameo application instance or null
	 */
	public Application.Instance startApplication(String serverId) {
		try {
			if (!serverId.equals("real")) {
				// Any id other than "real" starts a new simulated server. The id is not passed, so
				// the new instance gets its own id.
				return server.start("nssim");
			}
			else {
				return server.start("ns");
			}
		}
		catch (ConnectionTimeout e) {
			System.err.println("Timeout while starting nomad server");
			return null;
		}
	}

	/**
	 * Return Nomad server endpoint
	 * @return the endpoint of the nomad server
	 */
	public String getNomadServerEndpoint() {
		return nomadServerEndpoint;
	}
}
