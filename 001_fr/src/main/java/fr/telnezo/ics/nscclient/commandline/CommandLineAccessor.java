package fr.telnezo.ics.nscclient.commandline;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.nomadserver.accessors.CommandLineRequests.CommandLineMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandLineRequests.CommandLineRequest;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to send the commands typed in the command line to the nomad server
 * (responder "command_line") and to pause, restart or stop them. It is a singleton per server.
 */
public class CommandLineAccessor {
	private static final Logger LOGGER = Logger.getLogger(CommandLineAccessor.class.getName());

	private String serverId;
	private Integer clientId;
	private Requester commandLineRequester;

	private static Map<String, CommandLineAccessor> instances = new HashMap<String, CommandLineAccessor>();

	private CommandLineAccessor(String serverId) {
		this.serverId = serverId;
	}

	public static synchronized CommandLineAccessor getInstance(String serverId) {
		if (!instances.containsKey(serverId))
			instances.put(serverId, new CommandLineAccessor(serverId));
		return instances.get(serverId);
	}

	public synchronized void init() {
		App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server " + serverId);
			return;
		}
		System.out.println("Trying to create command line requester");
		try {
			commandLineRequester = Requester.create(nomad, "command_line");
			commandLineRequester.init();
		} catch (InitException e) {
			System.err.println("Problem to connect to the command line responder: " + e.getMessage());
			return;
		}
		System.out.println("Created requester " + commandLineRequester);
	}

	public synchronized void reset() {
		if (commandLineRequester != null)
			commandLineRequester.terminate();
		commandLineRequester = null;
		clientId = null;
	}

	private int getClientID() {
		if (clientId == null)
			clientId = SessionManager.getInstance(serverId).getClientId();
		return clientId;
	}

	/**
	 * Sends one request and returns the value of the reply; false when not connected or refused.
	 */
	private synchronized boolean request(CommandLineMessage.Type type, CommandLineRequest.Builder request) {
		if (commandLineRequester == null) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "request", "command line of " + serverId + " not connected, " + type + " not sent");
			return false;
		}
		CommandLineMessage message = CommandLineMessage.newBuilder().setType(type).build();
		commandLineRequester.sendTwoParts(message.toByteArray(), request.setClientID(getClientID()).build().toByteArray());
		try {
			Common.BooleanResponse response = Common.BooleanResponse.parseFrom(commandLineRequester.receive());
			if (response.hasError()) {
				LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "server error " + response.getError());
				if (response.getError() == Common.Error.Type.CLIENT_DISCONNECTED)
					ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
				return false;
			}
			return response.getValue();
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "error in parsing response");
			return false;
		}
	}

	public void executeCommand(String command) {
		request(CommandLineMessage.Type.ExecuteCommand, CommandLineRequest.newBuilder().setCommand(command));
	}

	public void pauseCommands() {
		request(CommandLineMessage.Type.PauseCommands, CommandLineRequest.newBuilder());
	}

	public void restartCommands() {
		request(CommandLineMessage.Type.RestartCommands, CommandLineRequest.newBuilder());
	}

	public void stopCommands() {
		request(CommandLineMessage.Type.StopCommands, CommandLineRequest.newBuilder());
	}

	public void stopAtEndCommands() {
		request(CommandLineMessage.Type.StopAtEndCommands, CommandLineRequest.newBuilder());
	}

	public boolean isStarted() {
		return request(CommandLineMessage.Type.IsStarted, CommandLineRequest.newBuilder());
	}

	public boolean isPaused() {
		return request(CommandLineMessage.Type.IsPaused, CommandLineRequest.newBuilder());
	}

	public void setCommandLineState(boolean state) {
		request(CommandLineMessage.Type.SetCommandLineState, CommandLineRequest.newBuilder().setState(state));
	}
}
