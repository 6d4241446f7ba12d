package fr.telnezo.ics.client.control.login;

import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.LoginManager;

/**
 * Logs the client in a server (the instrument server or a simulation server).
 */
public class ServerConnection {

    private static final Logger LOGGER = Logger.getLogger(ServerConnection.class.getName());

    /** The login succeeded */
    public static final int OK = 0;
    /** The login or the password is wrong */
    public static final int LOGIN_INCORRECT = 1;
    /** Another client is already logged in from this place */
    public static final int CLIENT_ALREADY_LOGGED = 2;
    /** The user is already logged in from another client */
    public static final int USER_ALREADY_LOGGED = 3;
    /** The server cannot be reached */
    public static final int CONNECTION_FAILURE = 4;

    /**
     * @param login the login of the client
     * @param standalone true for a client without the instrument server
     * @param serverId the server
     * @return OK, or the reason of the failure
     */
    public int login(String login, boolean standalone, String serverId) {
        LoginManager loginManager = LoginManager.getInstance();
        try {
            loginManager.login(login, standalone, serverId);
            return OK;
        } catch (LoginManager.LoginIncorrectException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "login", "Login incorrect on " + serverId);
            return LOGIN_INCORRECT;
        } catch (LoginManager.MultipleClientsPerEndpointNotAllowedException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "login", "A client is already logged in on " + serverId);
            return CLIENT_ALREADY_LOGGED;
        } catch (LoginManager.MultipleConnectionsPerUserNotAllowedException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "login", "The user is already logged in on " + serverId);
            return USER_ALREADY_LOGGED;
        } catch (LoginManager.ConnectionFailure e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "login", "Cannot reach " + serverId);
            return CONNECTION_FAILURE;
        }
    }
}
