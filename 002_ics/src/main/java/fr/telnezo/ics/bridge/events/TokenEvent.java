/*
 * Describes token ownership by client id, endpoint and user, plus the remote-control state. The
 * owner fields are fixed at construction; the two states change only through their setters.
 */
package fr.telnezo.ics.bridge.events;

public class TokenEvent {
	
	public enum RemoteControlServerState {
		DISABLED,
		ENABLED
	}

	public enum TokenServerState {
		FREE,
		OWNED
	}
	
	/**
	 * These defaults hold until setRemoteControlState or setState is called. An event built
	 * without those calls reports a free token and disabled remote control.
	 */
	private RemoteControlServerState remoteControlState = RemoteControlServerState.DISABLED;
	private TokenServerState state = TokenServerState.FREE;
	private int ownerClientID;
	private String ownerEndpoint;
	private String user;

	public TokenEvent(int ownerClientID, String ownerEndpoint, String user) {
		this.ownerClientID = ownerClientID;
		this.ownerEndpoint = ownerEndpoint;
		this.user = user;
	}

	public void setRemoteControlState(RemoteControlServerState remoteControlState) {
		this.remoteControlState = remoteControlState;
	}
	
	public RemoteControlServerState getRemoteControlState() {
		return remoteControlState;
	}
	
	public void setState(TokenServerState state) {
		this.state = state;
	}
	
	public TokenServerState getState() {
		return state;
	}

	public int getOwnerClientID() {
		return ownerClientID;
	}

	public String getOwnerEndpoint() {
		return ownerEndpoint;
	}

	public String getUser() {
		return user;
	}
	
	
}
