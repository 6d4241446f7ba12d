/*
 * Describes a state change of a named command under a named controller. The state is set after
 * construction through setState and starts as null, so isTerminated and isPaused both return false
 * until it is set.
 */
package fr.telnezo.ics.bridge.events;

public class ServerCommandStateChangeEvent {
	
	public static final String PAUSE_COMMAND = "pause";
	public static final String START_COMMAND = "start";
	public static final String CONTINUE_COMMAND = "continue"; 

	
	public enum CommandState {
		INACTIVE,
		ACTIVE,
		PAUSED,
		PAUSING,
		STOPPING,
		RESTARTING,
		PENDING,
		STARTING
	}
	private String controllerName;
	private String commandName;
	private CommandState state;

	public ServerCommandStateChangeEvent(String controllerName, String commandName) {
		this.controllerName = controllerName;
		this.commandName = commandName;
	}
	
	public String getCommandName() {
		return commandName;
	}
	
	public String getControllerName() {
		return controllerName;
	}

	public CommandState getState() {
		return state;
	}

	public void setState(CommandState state) {
		this.state = state;
	}
	
	/**
	 * Only INACTIVE counts as terminated; transitional states such as STOPPING or PAUSING do not.
	 */
	public boolean isTerminated() {
		if (state == CommandState.INACTIVE) {
			return true;
		}
		return false;
	}
	
	public boolean isPaused() {
		if (state == CommandState.PAUSED) {
			return true;
		}
		return false;
	}

}
