package fr.telnezo.ics.nscclient.notification.commandzone;

import fr.telnezo.ics.bridge.listeners.ClientDisconnectedListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the client that the server answered a request with CLIENT_DISCONNECTED: the server no
 * longer knows this client. Listeners are called on the thread that made the request.
 */
public class ClientDisconnectedPublisher {

	private static ClientDisconnectedPublisher instance;

	private Set<ClientDisconnectedListener> listeners = new LinkedHashSet<ClientDisconnectedListener>();

	private ClientDisconnectedPublisher() {
	}

	public static synchronized ClientDisconnectedPublisher getInstance() {
		if (instance == null)
			instance = new ClientDisconnectedPublisher();
		return instance;
	}

	public synchronized void addClientDisconnectedListener(ClientDisconnectedListener listener) {
		listeners.add(listener);
	}

	public void notifyClientDisconnectedListeners() {
		Set<ClientDisconnectedListener> copy;
		synchronized (this) {
			copy = new LinkedHashSet<ClientDisconnectedListener>(listeners);
		}
		for (ClientDisconnectedListener listener : copy)
			listener.onClientDisconnected();
	}
}
