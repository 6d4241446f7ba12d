package fr.telnezo.ics.nscclient.sessionmanagement;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.commandline.CommandLineAccessor;
import fr.telnezo.ics.nscclient.condition.ConditionManagerAccessor;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;
import fr.telnezo.ics.nscclient.log.LogSubscriber;
import fr.telnezo.ics.nscclient.notification.DataChangeSubscriber;
import fr.telnezo.ics.nscclient.notification.commandzone.ServerCommandZoneEventManager;
import fr.telnezo.ics.nscclient.ploty.PlotyInstance;
import fr.telnezo.ics.nscclient.servant.ConfigurationManager;
import fr.telnezo.ics.nscclient.survey.SurveySubscriberImpl;
import fr.telnezo.ics.nscclient.variable.VariableManagerAccessor;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to login user to a server (real or simulated)
 */
public class ServerSessionManager {

	/**
	 * Thrown when the session for this server id is not ok after init. In that case no accessor
	 * has been set up.
	 */
	public class ConnectionFailure extends Exception { }

	/**
	 * One manager per server id, created on first request and never removed.
	 */
	private static Map<String, ServerSessionManager> instances = new HashMap<String, ServerSessionManager>();

	private String serverId;

	private ServerSessionManager(String serverId) {
		this.serverId = serverId;
	}
/*
 * method to init the sessionManager 
 */
	private void init() throws ConnectionFailure {
		// init the session manager for the given server
		SessionManager.getInstance(serverId).init();
		// check if connection to the server is ok
		if (SessionManager.getInstance(serverId).isOk()) {
			// set up all the accessors with the given serverId
			DataChangeSubscriber.getInstance(serverId).init();	
			// Accessors are set up only after the session reports ok, with the data change
			// subscriber first; logintab keeps the same order for its subset.
			DataAccessor.getInstance(serverId).init();
			ServantManagerAccessor.getInstance(serverId).init();
			CommandZoneAccessor.getInstance(serverId).init();
			ServerCommandZoneEventManager.getInstance(serverId).init();
			VariableManagerAccessor.getInstance(serverId).init();
			ConditionManagerAccessor.getInstance(serverId).init();
			CommandLineAccessor.getInstance(serverId).init();
			LogSubscriber.getInstance(serverId).init();	
		} else {
			System.err.println("Failed to connect to server " + serverId);
			// throw an exeption if not connected
			throw new ConnectionFailure();
		}
	}

	public static ServerSessionManager getInstance(String serverId) {
		if (!instances.containsKey(serverId)) {
			ServerSessionManager instance = new ServerSessionManager(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}

	public void login(boolean standAlone, String user)
			throws SessionManager.MultipleConnectionsPerUserNotAllowedException,
			SessionManager.MultipleClientsPerEndpointNotAllowedException,
			ConnectionFailure, ConfigurationManager.LoadFailure {
		// call the init method
		init();
		// As in logintab, a refused login runs logoutAll, and the caller receives the exception
		// unchanged.
		try {/* login can throw the two following exceptions
				*MultipleConnectionsPerUserNotAllowedException
				*MultipleClientsPerEndpointNotAllowedException
			*/
			SessionManager.getInstance(serverId).login(standAlone, 
						ConfigManager.getInstance().getClientType(), user);
		} catch (SessionManager.MultipleConnectionsPerUserNotAllowedException
				| SessionManager.MultipleClientsPerEndpointNotAllowedException e) {
			logoutAll(false);
			throw e; // rethrown to the caller
		}
		// The shared managers are set up for the "real" server, or for another id only when the
		// "real" session is not logged. Because isLogged always returns true, only the "real" id
		// reaches this block.
		if (serverId.equals("real") || //if the serverid equals "real"
			(!serverId.equals("real") && !ServerSessionManager.getInstance("real").isLogged())) { 
			/*or if it's not real and the real server is not logged, 
			  initialize ConfigurationManager, ResourceManager, ControllerManager and driverManager
			*/
			ConfigurationManager.initInstance(serverId, true);
			ResourceManager.initInstance(serverId);
			ControllerManager.initInstance(serverId);
			DriverManager.initInstance(serverId);
		}
	}

	/**
	 * Tablet login sets up only the data change subscriber and the data and servant accessors. It
	 * logs in with client type "tablet" and no user name.
	 */
	public void logintab(boolean standAlone)
			throws SessionManager.MultipleClientsPerEndpointNotAllowedException,
			SessionManager.MultipleConnectionsPerUserNotAllowedException,
			ConnectionFailure, ConfigurationManager.LoadFailure {
		SessionManager.getInstance(serverId).init();
		if (SessionManager.getInstance(serverId).isOk()) {
			DataChangeSubscriber.getInstance(serverId).init();
			DataAccessor.getInstance(serverId).init();
			ServantManagerAccessor.getInstance(serverId).init();
		} else {
			System.err.println("Failed to connect to server " + serverId);
			throw new ConnectionFailure();
		}
		try {
			SessionManager.getInstance(serverId).login(standAlone, "tablet");
		} catch (SessionManager.MultipleConnectionsPerUserNotAllowedException
				| SessionManager.MultipleClientsPerEndpointNotAllowedException e) {
			// If login exception is throw first logoutAll and then throw the exception 
			logoutAll(false);
			throw e;
		}
		if (serverId.equals("real") || 
				(!serverId.equals("real") && !ServerSessionManager.getInstance("real").isLogged())) {
			ConfigurationManager.initInstance(serverId, false);
			ResourceManager.initInstance(serverId);
			ControllerManager.initInstance(serverId);
			DriverManager.initInstance(serverId);
		}
		
	}

	/**
	 * Method used to unsubscribe from log and survey events AND data change 
	 */
	public void logout() {
		// calling the reset method that will reset all accessor to the default state
		ServerCommandZoneEventManager.getInstance(serverId).reset();
		// Unlike logoutAll, an exception from any unsubscribe here skips all the remaining
		// unsubscribes and resets.
		LogSubscriber.getInstance(serverId).unsubscribe();
		SurveySubscriberImpl.getInstance(serverId).unsubscribe();
		DataChangeSubscriber.getInstance(serverId).unsubscribe();
		// Ploty is unsubscribed only for the "real" server with ploty version 2.
		if (serverId.equals("real") && ConfigManager.getInstance().getPlotyVersion()==2)
			PlotyInstance.getInstance().unsubscribe();
		DataAccessor.getInstance(serverId).reset();
		ServantManagerAccessor.getInstance(serverId).reset();
		CommandLineAccessor.getInstance(serverId).reset();
		ConditionManagerAccessor.getInstance(serverId).reset();
		VariableManagerAccessor.getInstance(serverId).reset();
		CommandZoneAccessor.getInstance(serverId).reset();
		// The session is reset last, after every accessor and subscriber tied to this server id.
		SessionManager.getInstance(serverId).reset();
	}

	public void logoutAll(boolean stop) {
		
		// calling the reset method that will reset all accessor to the default state
		ServerCommandZoneEventManager.getInstance(serverId).reset();
		// Each unsubscribe is caught on its own so that one failure does not skip the later
		// unsubscribes or the resets.
		try {
			LogSubscriber.getInstance(serverId).unsubscribe();
		}	catch (Exception e) {
			System.out.println("Cannot unsubscribe log");
		}
		try {
			SurveySubscriberImpl.getInstance(serverId).unsubscribe();		
		}	catch (Exception e) {
			   System.out.println("Cannot unsubscribe survey");
		}
		try {
			DataChangeSubscriber.getInstance(serverId).unsubscribe();
		}	catch (Exception e) {
			System.out.println("Cannot unsubscribe data change");
		}
		if (serverId.equals("real") && ConfigManager.getInstance().getPlotyVersion()==2){
			try {
				PlotyInstance.getInstance().unsubscribe();
			}	catch (Exception e) {
				System.out.println("Cannot unsubscribe data change");
			}
		}
		DataAccessor.getInstance(serverId).reset();
		ServantManagerAccessor.getInstance(serverId).reset();
		CommandLineAccessor.getInstance(serverId).reset();
		ConditionManagerAccessor.getInstance(serverId).reset();
		VariableManagerAccessor.getInstance(serverId).reset();
		CommandZoneAccessor.getInstance(serverId).reset();
		SessionManager.getInstance(serverId).reset();
	}

	public ServantManagerAccessor getServantManagerAccessor() {
		return ServantManagerAccessor.getInstance(serverId);
	}

	public boolean isLogged() {
		return true;
	}
}
