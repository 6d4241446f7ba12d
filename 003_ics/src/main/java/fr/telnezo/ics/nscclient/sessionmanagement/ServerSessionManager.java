/*
 * Keeps one session manager per server id and drives the client's connect, login and teardown
 * sequence for that server. login and logintab both check the SessionManager connection and fail
 * with ConnectionFailure when it is not ok. They then initialise per-server subscribers and
 * accessors, send the login and set the logged flag. Manager configuration is done only for
 * "real", or for any other id while "real" is not logged in. logout and logoutAll undo the same
 * components, unsubscribing first and resetting afterwards, with the session requester terminated
 * last.
 */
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

public class ServerSessionManager {
    /**
     * An inner, non-static exception, so it can only be created through an enclosing instance, as
     * init and logintab do.
     */
    public class ConnectionFailure extends Exception {}

    private static Map<String,ServerSessionManager> instances = new HashMap<String,ServerSessionManager>();

    private String serverId;
    /**
     * Set only after a login or logintab that is not refused; logout and logoutAll clear it before
     * tearing anything down.
     */
    private boolean logged = false;

    private ServerSessionManager(String serverId) {
        this.serverId = serverId;
    }

    /**
     * The session connection is checked before anything else is initialised, so a failed
     * connection leaves the subscribers and accessors untouched.
     */
    private void init() throws ConnectionFailure {
        SessionManager.getInstance(serverId).init();
        if (!SessionManager.getInstance(serverId).isOk()) {
            System.err.println("Failed to connect to server "+serverId);
            throw new ConnectionFailure();
        }

        DataChangeSubscriber.getInstance(serverId).init();
        DataAccessor.getInstance(serverId).init();
        ServantManagerAccessor.getInstance(serverId).init();
        CommandZoneAccessor.getInstance(serverId).init();
        ServerCommandZoneEventManager.getInstance(serverId).init();
        VariableManagerAccessor.getInstance(serverId).init();
        ConditionManagerAccessor.getInstance(serverId).init();
        CommandLineAccessor.getInstance(serverId).init();
        LogSubscriber.getInstance(serverId).init();
    }

    /**
     * Creates the instance on first use; later calls with an equal id return that same object, so
     * its logged flag is shared by every caller.
     */
    public static ServerSessionManager getInstance(String serverId) {
        if (!instances.containsKey(serverId)) { // no instance found
            ServerSessionManager instance = new ServerSessionManager(serverId); // create a new instance
            instances.put(serverId, instance); // and put it into the hashmap
        }

        return instances.get(serverId); // return the good instance
    }

    /**
     * Does the full init, then logs in with the configured client type. A refused login runs
     * logoutAll before the exception is rethrown.
     */
    public void login(boolean standAlone, String user) throws SessionManager.MultipleConnectionsPerUserNotAllowedException, SessionManager.MultipleClientsPerEndpointNotAllowedException, ConnectionFailure, ConfigurationManager.LoadFailure {
        // init can throw ConnectionFailure before any login message reaches the server.
        init();
        try {
            SessionManager.getInstance(serverId).login(standAlone, ConfigManager.getInstance().getClientType(), user);
        } catch(SessionManager.MultipleConnectionsPerUserNotAllowedException | SessionManager.MultipleClientsPerEndpointNotAllowedException e) {
            // A refused login undoes what init set up, including terminating the session
            // requester, before the refusal reaches the caller.
            logoutAll(false);
            throw e;
        }
        // Reached only when neither refusal exception was thrown; a reply that fails to parse
        // inside SessionManager.login still counts as logged.
        logged = true;

        // do not reconfigure daughter tabs ! (previous tabs may have added drivers/controllers/resources
        // configuration should already have been set up by main client, or by himself...
        if(serverId.equals("real") || (!serverId.equals("real") && !ServerSessionManager.getInstance("real").isLogged())) {
            // The true flag here differs from the false passed by logintab.
            ConfigurationManager.initInstance(serverId, true);
            ResourceManager.initInstance(serverId);
            ControllerManager.initInstance(serverId);
            DriverManager.initInstance(serverId);
        }
    }

    /**
     * A lighter login: only the session connection, data change subscriber, data accessor and
     * servant manager accessor are set up. The login uses client type "tablet" and sends no user.
     */
    public void logintab(boolean standAlone) throws SessionManager.MultipleClientsPerEndpointNotAllowedException, SessionManager.MultipleConnectionsPerUserNotAllowedException, ServerSessionManager.ConnectionFailure, ConfigurationManager.LoadFailure {
        SessionManager.getInstance(serverId).init();
        if (!SessionManager.getInstance(serverId).isOk()) {
            System.err.println("Failed to connect to server "+serverId);
            throw new ConnectionFailure();
        }

        DataChangeSubscriber.getInstance(serverId).init();
        DataAccessor.getInstance(serverId).init();
        ServantManagerAccessor.getInstance(serverId).init();

        try {
            SessionManager.getInstance(serverId).login(standAlone, "tablet");
        } catch(SessionManager.MultipleConnectionsPerUserNotAllowedException | SessionManager.MultipleClientsPerEndpointNotAllowedException e) {
            // Same unwinding as in login, though logoutAll also resets accessors that this path
            // never initialised.
            logoutAll(false);
            throw e;
        }
        logged = true;

        // do not reconfigure daughter tab ! (previous tabs may have added or removed devices)
        // configuration already set up by main client, or... by himself
        if(serverId.equals("real") || (!serverId.equals("real") && !ServerSessionManager.getInstance("real").isLogged())) {
            // Same configuration rule as login, but with false as the ConfigurationManager flag.
            ConfigurationManager.initInstance(serverId, false);
            ResourceManager.initInstance(serverId);
            ControllerManager.initInstance(serverId);
            DriverManager.initInstance(serverId);
        }
    }

    /**
     * Has no exception guards, so if any unsubscribe throws, the later unsubscribes and every
     * reset are skipped; logoutAll guards each unsubscribe.
     */
    public void logout() {
        logged = false;
        ServerCommandZoneEventManager.getInstance(serverId).reset();

        LogSubscriber.getInstance(serverId).unsubscribe();
        SurveySubscriberImpl.getInstance(serverId).unsubscribe();
        DataChangeSubscriber.getInstance(serverId).unsubscribe();
        // PlotyInstance has a single instance rather than one per server id, so only the "real"
        // session unsubscribes it.
        if(serverId.equals("real")) {
            // unsubscribes ploty
            PlotyInstance.getInstance().unsubscribe();
        }

        DataAccessor.getInstance(serverId).reset();
        ServantManagerAccessor.getInstance(serverId).reset();
        CommandLineAccessor.getInstance(serverId).reset();
        ConditionManagerAccessor.getInstance(serverId).reset();
        VariableManagerAccessor.getInstance(serverId).reset();
        CommandZoneAccessor.getInstance(serverId).reset();
        // Terminating the session requester comes after every accessor reset, ending the server
        // link last.
        SessionManager.getInstance(serverId).reset();
    }
    
    /**
     * Performs the same steps in the same order as logout, but each unsubscribe is wrapped so that
     * one failure is printed and the rest still run. The resets are not wrapped.
     */
    public void logoutAll(boolean stop) {
        logged = false;
        ServerCommandZoneEventManager.getInstance(serverId).reset();
        
        try{
        	LogSubscriber.getInstance(serverId).unsubscribe();
        } catch (Exception e){
        	System.out.println("Cannot unsubscribe log");
        }
        try{
        	SurveySubscriberImpl.getInstance(serverId).unsubscribe();
        } catch (Exception e){
        	System.out.println("Cannot unsubscribe survey");
        }
        try{
        	DataChangeSubscriber.getInstance(serverId).unsubscribe();
        } catch (Exception e){
        	System.out.println("Cannot unsubscribe data change");
        }
        if(serverId.equals("real")) {
            // unsubscribes ploty
        	try{
        		PlotyInstance.getInstance().unsubscribe();
        	} catch (Exception e){
            	System.out.println("Cannot unsubscribe data change");
            }
        }

        // The resets run unguarded, so an exception here still stops the remaining resets.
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

    /**
     * True from a login until the logout.
     */
    public boolean isLogged() {
        return logged;
    }
}
