/*
 * Keeps one session client per server id and talks to that server's "session" responder through a
 * single shared requester. init() looks up the server's application instance and creates the
 * requester, and login() then stores the client id from the server's reply; the token,
 * remote-control and chat requests send that id. Each request sends a type frame, plus a body
 * frame for most types, then blocks on one reply; the request methods are synchronized so each
 * send is paired with its own receive. Replies with a CLIENT_DISCONNECTED error are passed on to
 * ClientDisconnectedPublisher listeners, and replies that cannot be parsed are only reported on
 * stderr.
 */
package fr.telnezo.ics.nscclient.sessionmanagement;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.Application;
import fr.telnezo.ics.cameo.RequesterCreationException;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.session.SessionRequests;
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
	private Application.Requester sessionRequester;
	/**
	 * Set to true only after init() has both the server instance and the requester.
	 */
	private boolean allOk;
	/**
	 * Stays 0 until a login reply sets it, so any request sent before login carries client id 0.
	 */
	private int clientId=0;
	private String remoteUserName;
	private String password;
	private String instrumentName;
	/**
	 * A value of 0 means "not fetched yet"; getPlotyVersion() caches the server's answer here.
	 */
	private int plotyVersion=0;
	/**
	 * Filled by getUser() on first use and kept from then on, so a later setSessionInformation()
	 * call does not change the name sent with requests.
	 */
	private String user=null;
	/**
	 * Holds one SessionManager per server id; getInstance() adds entries lazily and nothing here
	 * removes them.
	 */
	private static Map<String, SessionManager> instances = new HashMap<>();

	public class ClientAlreadyLaunchedException extends Exception {
	}

	/**
	 * Thrown by login when the server's reply carries the
	 * MULTIPLE_CONNECTIONS_PER_USER_NOT_ALLOWED error.
	 */
	public class MultipleConnectionsPerUserNotAllowedException extends Exception {
	}

	/**
	 * Thrown by login when the server's reply carries the
	 * MULTIPLE_CLIENTS_PER_ENDPOINT_NOT_ALLOWED error.
	 */
	public class MultipleClientsPerEndpointNotAllowedException extends Exception {
	}

	private SessionManager(String serverId){
		this.serverId = serverId;
	}

	/**
	 * Repeated calls with an equal id return the same object; the first call only constructs it,
	 * and init() must still be called on it.
	 */
	public static SessionManager getInstance(String serverId){
		if (!instances.containsKey(serverId)){
			SessionManager instance = new SessionManager(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}


	/**
	 * Must succeed before any request method is used: on either failure it returns early,
	 * sessionRequester stays unset and isOk() returns false.
	 */
	public synchronized void init() {
		// Cleared first so that a failed re-run of init() leaves isOk() false, even after an
		// earlier success.
		allOk = false;
		Application.Instance nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server "+serverId);
			return;
		}
		System.out.println("Trying to create session requester");
		try {
			sessionRequester = Application.Requester.create(nomad, "session");
		}catch (RequesterCreationException e){
			System.err.println("Problem to connect to the command line responder");
			return;
		}
		System.out.println("Created requester " + sessionRequester);
		allOk=true;
	}

	/**
	 * Terminates the shared requester; init() has to create a new one before further requests are
	 * sent.
	 */
	public synchronized void reset(){
		sessionRequester.terminate();
	}

	/**
	 * Only CLIENT_DISCONNECTED has an effect: it is logged as severe and broadcast to the
	 * disconnection listeners. Other error types are dropped.
	 */
	private void logError(String methodName, Common.Error.Type error){
		if (error == Common.Error.Type.CLIENT_DISCONNECTED){
			LOGGER.log(Level.SEVERE, "client disconnected");
			ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
		}
	}

	/**
	 * Passes a null user, so the LoginRequest is built without a user field.
	 */
	public void login(boolean standAlone, String clientType) throws
		MultipleConnectionsPerUserNotAllowedException, MultipleClientsPerEndpointNotAllowedException {
		login(standAlone, clientType, null);
	}


	public synchronized void login(boolean standAlone, String clientType, String user)
	throws MultipleConnectionsPerUserNotAllowedException,
	MultipleClientsPerEndpointNotAllowedException {
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.Login).build();
		SessionRequests.LoginRequest request;
		// The user field is set only when one is given, because generated protobuf setters reject
		// null.
		if (user != null) {
			request = SessionRequests.LoginRequest.newBuilder()
				.setStandAlone(standAlone)
				.setClientType(clientType)
				.setUser(user).build();
		}
		else {
			request = SessionRequests.LoginRequest.newBuilder()
				.setStandAlone(standAlone)
				.setClientType(clientType).build();
		}
		// The first frame names the request type and the second carries its body; the later
		// requests use the same two-frame layout.
		sessionRequester.sendTwoParts( type.toByteArray(),request.toByteArray());
		try {
			// Both error checks run before the value is read, so a refused login throws and leaves
			// clientId as it was.
			Common.Int32Response response = Common.Int32Response.parseFrom(sessionRequester.receive());
			if (response.getError() == Common.Error.Type.MULTIPLE_CONNECTIONS_PER_USER_NOT_ALLOWED) {
				throw new MultipleConnectionsPerUserNotAllowedException();
			}
			if (response.getError() == Common.Error.Type.MULTIPLE_CLIENTS_PER_ENDPOINT_NOT_ALLOWED) {
				throw new MultipleClientsPerEndpointNotAllowedException();
			}
			clientId = response.getValue();
			System.out.println("Client id is "+response.getValue());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of login");
		}
	}

	/**
	 * Tells the server that a login by user was refused for the given reason; the boolean reply is
	 * parsed but its content is not used.
	 */
	public synchronized void loginRefused(String user, String reason) {
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.LoginRefused).build();
		SessionRequests.LoginRefusedRequest request = SessionRequests.LoginRefusedRequest.newBuilder()
			.setUser(user)
			.setReason(reason).build();
		sessionRequester.sendTwoParts( type.toByteArray(),request.toByteArray());
		try {
			Common.BooleanResponse.parseFrom(sessionRequester.receive());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of loginRefused");
		}
	}

	/**
	 * Sends the client id from login and the name from getUser(); an error in the reply goes
	 * through logError.
	 */
	public synchronized void enableRemoteControl() {
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.EnableRemoteControl).build();
		SessionRequests.RemoteControlRequest request = SessionRequests.RemoteControlRequest.newBuilder()
			.setClientID(clientId)
			.setUser(getUser()).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(sessionRequester.receive());
			if (response.hasError()) logError("requestToken",response.getError());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of requestToken");
		}
	}

	/**
	 * Mirrors enableRemoteControl(), with only the message type changed.
	 */
	public synchronized void disableRemoteControl() {
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.DisableRemoteControl).build();
		SessionRequests.RemoteControlRequest request = SessionRequests.RemoteControlRequest.newBuilder()
			.setClientID(clientId)
			.setUser(getUser()).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(sessionRequester.receive());
			if (response.hasError()) logError("requestToken",response.getError());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of requestToken");
		}
	}

	/**
	 * Asks for the token for this client id and user; the reply is only checked for an error.
	 */
	public synchronized void requestToken(){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.GetToken).build();
		SessionRequests.GetTokenRequest request = SessionRequests.GetTokenRequest.newBuilder()
			.setClientID(clientId)
			.setUser(getUser()).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(sessionRequester.receive());
			if (response.hasError()) logError("requestToken",response.getError());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of requestToken");
		}
	 }

	 /**
	  * Hands the token back under the same client id and user; the reply is only checked for an
	  * error.
	  */
	 public synchronized void releaseToken(){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.ReleaseToken).build();
		SessionRequests.ReleaseTokenRequest request = SessionRequests.ReleaseTokenRequest.newBuilder()
			.setClientID(clientId)
			.setUser(getUser()).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(sessionRequester.receive());
			if (response.hasError()) logError("requestToken",response.getError());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of releaseToken");
		}
	 }

	 /**
	  * Sync has no payload, so an empty request fills the body frame; the reply's content is not
	  * used.
	  */
	 public synchronized void requestSync(){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.Sync).build();
		SessionRequests.EmptyRequest request = SessionRequests.EmptyRequest.newBuilder().build();
		sessionRequester.sendTwoParts( type.toByteArray(),request.toByteArray());
		try {
			Common.BooleanResponse.parseFrom(sessionRequester.receive());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of login");
		}
	}

	/**
	 * All three strings go into protobuf setters, so none of them may be null.
	 */
	public synchronized void sendChatMessage(String sender, String message, String fileName){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.Chat).build();
		SessionRequests.ChatMessage request = SessionRequests.ChatMessage.newBuilder()
			.setClientID(clientId)
			.setSender(sender)
			.setMessage(message)
			.setFileName(fileName).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(sessionRequester.receive());
			if (response.hasError()) logError("requestToken", response.getError());
		}catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of sendChatMessage");
		}
	}

	/**
	 * Sends the type frame alone, with no body; the reply's value is the version, or 0 if the
	 * reply cannot be parsed.
	 */
	public synchronized int getServerPlotyVersion(){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.PlotyVersion).build();
		sessionRequester.send(type.toByteArray());
		int version = 0;
		try {
			version = Common.Int32Response.parseFrom(sessionRequester.receive()).getValue();
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of getPlotyVersion");
		}
		return version;
	}

	/**
	 * Forwards the crash report text to the server; the boolean reply is parsed but not used.
	 */
	public synchronized void sendCrashMail(String content){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.CrashMail).build();
		SessionRequests.CrashMailRequest request = SessionRequests.CrashMailRequest.newBuilder()
			.setContent(content).build();
		sessionRequester.sendTwoParts( type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse.parseFrom(sessionRequester.receive());
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of sendChatMessage");
		}
	}

	/**
	 * Copies each server entry into a client-side ConnectedUser, in the order the server sent
	 * them. The method returns null, not an empty list, when the reply cannot be parsed.
	 */
	public synchronized List<ConnectedUser> getConnectedUsers(){
		SessionRequests.Message type = SessionRequests.Message.newBuilder()
			.setType(SessionRequests.Message.Type.ConnectedUsers).build();
		sessionRequester.send(type.toByteArray());
		List<ConnectedUser> result = null;
		try {
			List<SessionRequests.ConnectedUser> users =
				SessionRequests.ConnectedUsersResponse.parseFrom(sessionRequester.receive())
			.getUsersList();
			result = new ArrayList<ConnectedUser>(users.size());
			for (SessionRequests.ConnectedUser user : users){
				result.add(new ConnectedUser(user.getClientID(), user.getUser(),
				user.getClientType(), user.getEndpoint()));
			}
			return result;
		} catch (InvalidProtocolBufferException e) {
			System.err.println("error in parsing response of getConnectedUsers");
		}
		return result;
	}

	public boolean isOk(){
		return allOk;
	}

	public int getClientId(){
		return this.clientId;
	}

	/**
	 * getUser() reads userName or instrumentName from here, so this should run before the first
	 * request that sends a user.
	 */
	public void setSessionInformation(String userName, String password, String instrumentName){
		this.remoteUserName = userName;
		this.password = password;
		this.instrumentName = instrumentName;
	}

	public String getInstrumentName(){
		return this.instrumentName;
	}

	public String getUserName(){
		return this.remoteUserName;
	}

	/**
	 * Queries the server only while the cached value is 0. For example, if the first call fetches
	 * 3, later calls return 3 with no round trip; a failed parse leaves 0, so the next call asks
	 * again.
	 */
	public int getPlotyVersion(){
		if (plotyVersion == 0) plotyVersion = getServerPlotyVersion();
		return plotyVersion;
	}

	/**
	 * Remote clients send the user name and local clients send the instrument name. The result is
	 * cached only once it is non-null, so the lookup is retried until a name is available.
	 */
	private String getUser(){
		if (user==null){
			if (ConfigManager.getInstance().isRemoteClient()) user = getUserName();
			else user = getInstrumentName();
		}
		return user;
	}

}
