package fr.telnezo.ics.nscclient.sessionmanagement;

/*
 * Class used to store information on a connected user
 * (simple bean, all fields are filled at object creation and never changed)
 */
public class ConnectedUser {

	private int clientId;
	private String user;
	private String clientType;
	private String endpoint;
	
	/**
	 * Fields are assigned only here and there are no setters, so an instance never changes after
	 * construction.
	 */
	public ConnectedUser(int clientId, String user, String clientType, String endpoint) {
		this.clientId = clientId;
		this.user = user;
		this.clientType = clientType;
		this.endpoint = endpoint;
	}
	
	public int getClientId() {
		return clientId;
	}

	public String getUser() {
		return user;
	}

	public String getClientType() {
		return clientType;
	}

	public String getEndpoint() {
		return endpoint;
	}

	@Override
	public String toString() {
		return "clientId = " + clientId + " user = " + user + " clientType = " + clientType + " endpoint = " + endpoint;
	}
}
