package fr.telnezo.ics.nscclient.commandline;

import fr.telnezo.ics.nomadserver.accessors.CommandLineRequests.CommandLineMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandLineRequests.CommandLineRequest;
import fr.telnezo.ics.nscclient.dataprovider.ServerAccessor;

/**
 * This class is used to send the commands typed in the command line to the nomad server
 * (responder "command_line") and to pause, restart or stop them. It is a singleton per server.
 */
public class CommandLineAccessor extends ServerAccessor {
	private CommandLineAccessor(String serverId) {
		super(serverId, "command_line", "command line");
	}

	public static CommandLineAccessor getInstance(String serverId) {
		return getInstance(CommandLineAccessor.class, serverId);
	}

	/**
	 * Sends one request and returns the value of the reply; false when not connected or refused.
	 */
	private synchronized boolean request(CommandLineMessage.Type type, CommandLineRequest.Builder request) {
		return parseBoolean(request(type, CommandLineMessage.newBuilder().setType(type).build().toByteArray(),
				request.setClientID(getClientID()).build().toByteArray()), type.name());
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
