package fr.telnezo.ics.nscclient.dataprovider;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The part shared by the accessors that send their requests to one responder of a nomad server
 * (DataAccessor, CommandZoneAccessor, CommandLineAccessor): the requester and its connection, the
 * client id and the check of the server errors. Each accessor is a singleton per server.
 */
public abstract class ServerAccessor {
    private static final Logger LOGGER = Logger.getLogger(ServerAccessor.class.getName());

    private String serverId;
    // the name of the responder on the server
    private String responder;
    // the name of the accessor in the messages
    private String name;
    /**
     * Null means the client id has not been asked for yet. See getClientID().
     */
    private Integer clientId;
    /**
     * Stays null until init() succeeds.
     */
    private Requester requester;

    // map between accessor classes, server ids and accessors
    private static Map<Class<?>, Map<String, ServerAccessor>> instances = new HashMap<Class<?>, Map<String, ServerAccessor>>();

    protected ServerAccessor(String serverId, String responder, String name) {
        this.serverId = serverId;
        this.responder = responder;
        this.name = name;
    }

    /**
     * The accessor of the given class for the server, made by its constructor taking the server id
     * on the first call.
     */
    protected static synchronized <A extends ServerAccessor> A getInstance(Class<A> type, String serverId) {
        if (!instances.containsKey(type)) {
            instances.put(type, new HashMap<String, ServerAccessor>());
        }
        Map<String, ServerAccessor> accessors = instances.get(type);
        if (!accessors.containsKey(serverId)) {
            try {
                Constructor<A> constructor = type.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                accessors.put(serverId, constructor.newInstance(serverId));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return type.cast(accessors.get(serverId));
    }

    /**
     * Method to (re)initialize the connection.
     */
    public synchronized void init() {
        App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        if (nomad == null) { // not connected to a server
            System.err.println("Problem to connect to the nomad server " + serverId);
            return;
        }
        System.out.println("Trying to create " + name + " requester");
        if (requester != null) {
            requester.terminate();
            requester = null;
        }
        try {
            requester = createRequester(nomad, responder);
        } catch (InitException e) {
            System.err.println("Problem to connect to the " + name + " responder: " + e.getMessage());
            return;
        }
        System.out.println("Created requester " + requester);
    }

    /**
     * Creates a requester to the responder of the application and initialises it. One whose init
     * fails is terminated before the exception goes on, so no half-made requester is left open.
     */
    public static Requester createRequester(App application, String responder) throws InitException {
        Requester created = Requester.create(application, responder);
        try {
            created.init();
        } catch (InitException e) {
            created.terminate();
            throw e;
        }
        return created;
    }

    /**
     * Method to reset the connection: terminates the requester.
     */
    public synchronized void reset() {
        if (requester != null)
            requester.terminate();
        requester = null;
        clientId = null;
    }

    protected int getClientID() {
        if (clientId == null) {
            clientId = SessionManager.getInstance(serverId).getClientId();
        }
        return clientId;
    }

    /**
     * Sends the type message and the body of one request and returns the one-part reply, or null
     * when the accessor is not connected.
     */
    protected synchronized byte[] request(Object type, byte[] message, byte[] body) {
        if (requester == null) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "request", name + " of " + serverId + " not connected, " + type + " not sent");
            return null;
        }
        requester.sendTwoParts(message, body);
        return requester.receive();
    }

    /**
     * Returns true when the response carries no error. A CLIENT_DISCONNECTED error is also passed on
     * to the client disconnected listeners.
     */
    public static boolean checkError(boolean hasError, Common.Error.Type error, String method) {
        if (!hasError)
            return true;
        LOGGER.logp(Level.WARNING, ServerAccessor.class.getName(), method, "server error " + error);
        if (error == Common.Error.Type.CLIENT_DISCONNECTED) {
            ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
        }
        return false;
    }

    /**
     * The value of a boolean reply; false when there is no reply, or it cannot be parsed or carries
     * an error.
     */
    protected boolean parseBoolean(byte[] reply, String method) {
        if (reply == null)
            return false;
        try {
            Common.BooleanResponse response = Common.BooleanResponse.parseFrom(reply);
            return checkError(response.hasError(), response.getError(), method) && response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), method, "error in parsing response");
            return false;
        }
    }
}
