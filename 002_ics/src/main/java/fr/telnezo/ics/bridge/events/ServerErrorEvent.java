/*
 * Reports an error from a named controller on a server. Equality and hashing depend only on the
 * trimmed error message. So two events with the same text from different servers or controllers
 * compare equal, and a hash set keeps one copy per message.
 */
package fr.telnezo.ics.bridge.events;

public class ServerErrorEvent {
	
	private String serverId;
	private String controllerType;
	private boolean comesFromSimulatedServer;
	private String controllerName;
	private String errorMessage;

	public ServerErrorEvent(String serverId, String controllerType, String controllerName, String errorMessage) {
		this.serverId = serverId;
		this.controllerType = controllerType;
		this.controllerName = controllerName;
		// Trimming makes messages that differ only in surrounding whitespace equal. A null message
		// throws here.
		this.errorMessage = errorMessage.trim();
	}
	
	public String getServerId() {
		return serverId;
	}
	
	public String getControllerType() {
		return controllerType;
	}
	
	public String getControllerName() {
		return controllerName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ServerErrorEvent)) return false;
		
		ServerErrorEvent otherOne = (ServerErrorEvent)obj;
		
		if (otherOne.getErrorMessage().equals(errorMessage))
			return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		StringBuilder id = new StringBuilder("errorevent");
		id.append(errorMessage);
		return id.toString().hashCode();
	}

	public boolean comesFromSimulatedServer() {
		return comesFromSimulatedServer;
	}

}
