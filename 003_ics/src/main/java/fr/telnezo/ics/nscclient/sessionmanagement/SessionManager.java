/*
 * Wraps a request/reply Requester on the "session" responder of the application that
 * ServerInstance finds for a server id, with one instance per id. init must leave isOk true before
 * any request method is called, since each one uses sessionRequester. Almost every request sends
 * two frames: a Message holding the request type, then a protobuf body. It then blocks on one
 * receive and parses the reply. The methods are synchronized so one thread's send and receive
 * cannot interleave with another's on the same instance. login stores the client id that later
 * token, remote-control and chat requests carry, alongside the user resolved by getUser. Parse
 * failures are only printed, and a reply error of CLIENT_DISCONNECTED is broadcast to listeners.
 */
package fr.telnezo.ics.nscclient.sessionmanagement;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.common.Common.BooleanResponse;
import fr.telnezo.ics.nomadserver.common.Common.Error;
import fr.telnezo.ics.nomadserver.common.Common.Int32Response;
import fr.telnezo.ics.nomadserver.session.SessionRequests.ChatMessage;
import fr.telnezo.ics.nomadserver.session.SessionRequests.ConnectedUsersResponse;
import fr.telnezo.ics.nomadserver.session.SessionRequests.CrashMailRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.EmptyRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.GetTokenRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.LoginRefusedRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.LoginRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.Message;
import fr.telnezo.ics.nomadserver.session.SessionRequests.ReleaseTokenRequest;
import fr.telnezo.ics.nomadserver.session.SessionRequests.RemoteControlRequest;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SessionManager {
    private static final Logger LOGGER = Logger.getLogger(DataAccessor.class.getName());

    private String serverId;
    private Requester sessionRequester;
    /**
     * False until an init fully succeeds; it is what isOk reports and what ServerSessionManager
     * checks.
     */
    private boolean allOk;
    /**
     * Stays 0 until a login reply parses without a refusal; later requests send whatever value is
     * here.
     */
    private int clientId = 0;
    private String remoteUserName;
    private String password;
    private String instrumentName;
    /**
     * Filled on the first getUser call and never cleared, so a later setSessionInformation does
     * not change the user already sent.
     */
    private String user = null;

    private static Map<String,SessionManager> instances = new HashMap<String,SessionManager>();

    /**
     * The exceptions are inner, non-static classes, so they are created through this instance, as
     * login does.
     */
    public class ClientAlreadyLaunchedException extends Exception {}
    public class MultipleConnectionsPerUserNotAllowedException extends Exception {}
    public class MultipleClientsPerEndpointNotAllowedException extends Exception {}


    private SessionManager(String serverId) {
        this.serverId = serverId;
    }

    public static SessionManager getInstance(String serverId) {
        if (!instances.containsKey(serverId)) { // no instance found
            SessionManager instance = new SessionManager(serverId); // create a new instance
            instances.put(serverId, instance); // and put it into the hashmap
        }

        return instances.get(serverId); // return the good instance
    }

    /**
     * allOk becomes true only when the application is found and the requester initialises. On
     * failure it is left false, so callers must check isOk.
     */
    public synchronized void init() {
        // Cleared first so that a failed re-init reports failure even after an earlier success.
        allOk = false;
        // connect to session responder
        App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);

        if(nomad == null) {
            System.err.println("Problem to connect to the nomad server "+serverId);
            // On this early return sessionRequester keeps any previous value or stays null, and
            // reset or any request would then use it.
            return;
        }

        System.out.println("Trying to create session requester");
        try {
            // "session" picks the responder on the found application; creation and init failures
            // both end with allOk still false.
            sessionRequester = Requester.create(nomad, "session");
            sessionRequester.init();
        } catch (InitException e) {
            System.err.println("Problem to connect to the command line responder");
            return;
        }
        System.out.println("Created requester "+sessionRequester);
        allOk = true;
    }

    /**
     * Expects init to have created a requester; ServerSessionManager calls this as the final step
     * of logout and logoutAll.
     */
    public synchronized void reset() {
        sessionRequester.terminate();
    }

    private void logError(String methodName, Common.Error.Type error) {
        // Only CLIENT_DISCONNECTED leads to any action: a severe log entry and a notification to
        // ClientDisconnectedPublisher listeners. Every other error type passes silently.
        if(error == Common.Error.Type.CLIENT_DISCONNECTED) {
            LOGGER.log(Level.SEVERE, "client disconnected");
            ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
        }
    }
    
    public void login(boolean standAlone, String clientType) throws MultipleConnectionsPerUserNotAllowedException, MultipleClientsPerEndpointNotAllowedException {
        // Delegates with a null user, so the request carries no user field.
        login(standAlone, clientType, null);
    }

    public synchronized void login(boolean standAlone, String clientType, String user) throws MultipleConnectionsPerUserNotAllowedException, MultipleClientsPerEndpointNotAllowedException {
        Message type = Message.newBuilder().setType(Message.Type.Login).build();
        LoginRequest request;
        // Protobuf builder setters reject null, so the user field is set only when one is given.
        if(user != null)
            request = LoginRequest.newBuilder().setStandAlone(standAlone).setClientType(clientType).setUser(user).build();
        else
            request = LoginRequest.newBuilder().setStandAlone(standAlone).setClientType(clientType).build();

        // The type frame goes first and the body second; every two-part request below follows this
        // same order.
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        try 
        {
            Int32Response response = Int32Response.parseFrom(sessionRequester.receive());
            // Both refusals are thrown before clientId is assigned, so the previous id stays in
            // place.
            if(response.getError() == Error.Type.MULTIPLE_CONNECTIONS_PER_USER_NOT_ALLOWED) {
                throw new MultipleConnectionsPerUserNotAllowedException();
            }
            if(response.getError() == Error.Type.MULTIPLE_CLIENTS_PER_ENDPOINT_NOT_ALLOWED) {
                throw new MultipleClientsPerEndpointNotAllowedException();
            }
            // The integer value of the reply becomes the id used by all later client-specific
            // requests.
            clientId = response.getValue();
            System.out.println("Client id is "+response.getValue());
        } catch (InvalidProtocolBufferException e) 
        {
            // A parse failure throws nothing and leaves clientId unchanged, so callers proceed as
            // if the login succeeded.
            System.err.println("error in parsing response of login");
        }
    }

    /**
     * user and reason must be non-null because of the builder setters; the reply is parsed only to
     * consume it, and its content is dropped.
     */
    public synchronized void loginRefused(String user, String reason) {
        Message type = Message.newBuilder().setType(Message.Type.LoginRefused).build();
        LoginRefusedRequest request = LoginRefusedRequest.newBuilder().setUser(user).setReason(reason).build();

        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        try {
            BooleanResponse.parseFrom(sessionRequester.receive());
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of loginRefused");
        }
    }

    public synchronized void enableRemoteControl() {
        Message type = Message.newBuilder().setType(Message.Type.EnableRemoteControl).build();
        // getUser must return non-null, so a remote client needs a user name and any other client
        // an instrument name; before login, clientId 0 is sent.
        RemoteControlRequest request = RemoteControlRequest.newBuilder().setClientID(clientId).setUser(getUser()).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse response = BooleanResponse.parseFrom(sessionRequester.receive());

            // The boolean value is not returned to the caller; only an error is acted on, through
            // logError.
            if (response.hasError()) {
                logError("requestToken", response.getError());
            }
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of requestToken");
        }
    }

    public synchronized void disableRemoteControl() {
        Message type = Message.newBuilder().setType(Message.Type.DisableRemoteControl).build();
        // Mirrors enableRemoteControl, differing only in the message type.
        RemoteControlRequest request = RemoteControlRequest.newBuilder().setClientID(clientId).setUser(getUser()).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse response = BooleanResponse.parseFrom(sessionRequester.receive());

            if (response.hasError()) {
                logError("requestToken", response.getError());
            }
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of requestToken");
        }
    }

    public synchronized void requestToken() {    	
        Message type = Message.newBuilder().setType(Message.Type.GetToken).build();
        // Token requests carry the same client id and user pair as the remote-control requests.
        GetTokenRequest request = GetTokenRequest.newBuilder().setClientID(clientId).setUser(getUser()).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse response = BooleanResponse.parseFrom(sessionRequester.receive());

            if (response.hasError()) {
                logError("requestToken", response.getError());
            }
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of requestToken");
        }
    }

    public synchronized void releaseToken() {    	
        Message type = Message.newBuilder().setType(Message.Type.ReleaseToken).build();
        // Sent with the same id and user as requestToken; the outcome is reported only through
        // logError.
        ReleaseTokenRequest request = ReleaseTokenRequest.newBuilder().setClientID(clientId).setUser(getUser()).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse response = BooleanResponse.parseFrom(sessionRequester.receive());

            if (response.hasError()) {
                logError("requestToken", response.getError());
            }
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of releaseToken");
        }
    }

    public synchronized void requestSync() {
        Message type = Message.newBuilder().setType(Message.Type.Sync).build();
        // The body is an empty request, yet it is still sent as a second frame.
        EmptyRequest request = EmptyRequest.newBuilder().build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse.parseFrom(sessionRequester.receive());
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of login");
        }
    }

    public synchronized void sendChatMessage(String sender, String message, String fileName) {
        Message type = Message.newBuilder().setType(Message.Type.Chat).build();
        // Every argument, fileName included, must be non-null because the builder setters reject
        // null.
        ChatMessage request = ChatMessage.newBuilder().setClientID(clientId).setSender(sender).setMessage(message).setFileName(fileName).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse response = BooleanResponse.parseFrom(sessionRequester.receive());

            if (response.hasError()) {
                logError("requestToken", response.getError());
            }
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of sendChatMessage");
        }
    }

    public synchronized void sendCrashMail(String content) {
        Message type = Message.newBuilder().setType(Message.Type.CrashMail).build();
        // content must be non-null; the reply is consumed but not checked for an error.
        CrashMailRequest request = CrashMailRequest.newBuilder().setContent(content).build();
        sessionRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            BooleanResponse.parseFrom(sessionRequester.receive());
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of sendChatMessage");
        }
    }    

    public synchronized List<ConnectedUser> getConnectedUsers() {
        Message type = Message.newBuilder().setType(Message.Type.ConnectedUsers).build();
        // This request is sent as a single frame holding only the type, unlike the two-frame
        // requests.
        sessionRequester.send(type.toByteArray());
        // Returns null when the reply cannot be parsed, and an empty list when no users are
        // connected.
        List<ConnectedUser> result = null;
        try {
            List<fr.telnezo.ics.nomadserver.session.SessionRequests.ConnectedUser> users = ConnectedUsersResponse.parseFrom(sessionRequester.receive()).getUsersList();
            // Each server-side user record is copied into a local ConnectedUser holding its id,
            // user, client type and endpoint.
            result = new ArrayList<ConnectedUser>(users.size());
            for(fr.telnezo.ics.nomadserver.session.SessionRequests.ConnectedUser user : users) {
                result.add(new ConnectedUser(user.getClientID(), user.getUser(), user.getClientType(), user.getEndpoint()));
            }
            return result;
        } catch (InvalidProtocolBufferException e) {
            System.err.println("error in parsing response of getConnectedUsers");
        }
        return result;
    }

    public boolean isOk() {
        return allOk;
    }

    public int getClientId() {
        return clientId;
    }

    /**
     * instrumentName also feeds the endpoint chosen by ServerInstance.init for a client that is
     * not the main client.
     */
    public void setSessionInformation(String userName, String password, String instrumentName) {
        remoteUserName = userName;
        this.password = password;
        this.instrumentName = instrumentName;
    }

    public String getInstrumentName() { return instrumentName; }
    public String getUserName() {
        return remoteUserName;
    }
    private String getUser() {
        // Resolved once: a remote client takes the remote user name, any other client the
        // instrument name. A null result is not cached, so resolution is tried again on the next
        // call.
        if(user == null) {
            if(ConfigManager.getInstance().isRemoteClient())
                user = getUserName();
            else
                user = getInstrumentName();
        }
        return user;
    }
}
