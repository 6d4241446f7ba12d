package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

/**
 * Handles all the basic services on Token: belonging, access, availability,
 * notification of changes.
 */
public class TokenManager {


    /**
     * Defines operational modes tied to Token management
     */
    public enum ClientType {

        /**
         * The mode for the main client
         */
        MAIN,

        /**
         * The mode for all other clients: localClient, tabletClient, virtualClient
         * etc.
         */
        REMOTE,

        /**
         * The virtual client
         */
        VIRTUAL,

        /**
         * The tablet client;
         */
        TABLET;
    }

    /**
     * Lazily created singleton that works only against the session manager of one fixed server.
     */
    private static TokenManager instance = null;
    /**
     * Every free and ask request goes to the session manager of server "real".
     */
    private String SERVER_ID = "real";

    /**
     * Private constructor.
     */
    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (instance == null)
            instance = new TokenManager();
        return instance;
    }

    /**
     * Builds a local token event marked as owned; the event is not dispatched.
     */
    public void requireToken() {
        // The event exists only inside this method, and nothing reads it after its state is set to
        // OWNED.
        TokenEvent event = new TokenEvent(0, "?", "?");
        event.setState(TokenEvent.TokenServerState.OWNED);
    }

    /**
     * Notifies the server that the token has had a state change to free.
     */
    public void freeToken() {
        SessionManager.getInstance(SERVER_ID).releaseToken();
    }

/**
 * Notifies the server that the token has had a state change to asked.
 */
    public void askForToken() {
        SessionManager.getInstance(SERVER_ID).requestToken();
    }
}
