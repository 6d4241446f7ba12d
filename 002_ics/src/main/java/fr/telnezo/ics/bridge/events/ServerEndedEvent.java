/*
 * Carries the integer end state of a server and maps it to a message key for display.
 */
package fr.telnezo.ics.bridge.events;

public class ServerEndedEvent {
	
	private int state;

	public ServerEndedEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
	
	/**
	 * Four state values map to keys. Any other value falls through to the empty key string.
	 */
	public String getMessage() {
		String messageKey = "";
		switch (getState()) {
			case 32:
				messageKey = "serverEndedOnErrorMessage";
				break;
			case 256:
				messageKey = "serverEndedOnKilledMessage";
				break;
			case 64:
				messageKey = "serverEndedOnSuccessMessage";
				break;
			case 128:
				messageKey = "serverEndedOnStoppedMessage";
				break;
			default:
				break;
		}
		return messageKey;
	}

}
