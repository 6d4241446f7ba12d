/*
 * Receives log notifications from one server's log publisher on a background thread and hands them
 * to listeners later, on whichever thread calls readAndDispatch. One instance exists per server
 * id, created by getInstance. init connects and starts the receiver thread, readAndDispatch must
 * then be called repeatedly to deliver what was queued, and unsubscribe stops the thread. The
 * receiver parses each two-part message, turning Log bodies into ServerLogEvent objects and LogXML
 * bodies into strings, each queued in its own pending collection guarded by its own lock.
 */
package fr.telnezo.ics.nscclient.log;

import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.bridge.listeners.ServerLogEventListener;
import fr.telnezo.ics.bridge.listeners.ServerLogXMLListener;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.coms.Subscriber;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogSubscriber {

	private Set<ServerLogEventListener> logEventListeners = new LinkedHashSet<ServerLogEventListener>();;
	/**
	 * Filled by the receiver thread and drained by readAndDispatch; both sides lock the set
	 * itself.
	 */
	private Set<ServerLogEvent> pendingChanges = new LinkedHashSet<ServerLogEvent>();

	private Set<ServerLogXMLListener> logXMLListeners = new LinkedHashSet<ServerLogXMLListener>();;
	private List<String> pendingXMLMessages = new ArrayList<String>();

	private Subscriber subscriber;

	private Thread subscriberThread;

	/**
	 * One LogSubscriber per server id, shared across the whole process.
	 */
	private static Map<String, LogSubscriber> instances = new HashMap<String, LogSubscriber>();

	private String serverId;

	private LogSubscriber(String serverId) {
		super();
		this.serverId = serverId;
	}

	/**
	 * Repeated calls with the same id return the same object, so listeners and the connection are
	 * shared.
	 */
	public static LogSubscriber getInstance(String serverId) {
		if (!instances.containsKey(serverId)) {
			LogSubscriber instance = new LogSubscriber(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}

	/**
	 * Returns the live map, so changes made through it affect getInstance.
	 */
	public static Map<String, LogSubscriber> getInstances() {
		return instances;
	}

	public void addLogEventListener(ServerLogEventListener listener) {
		synchronized (logEventListeners) {
			if (!logEventListeners.contains(listener)) {
				logEventListeners.add(listener);
			}
		}
	}

	public void removeLogEventListener(ServerLogEventListener listener) {
		synchronized (logEventListeners) {
			if (logEventListeners.contains(listener)) {
				logEventListeners.remove(listener);
			}
		}
	}

	public void addLogXMLListener(ServerLogXMLListener listener) {
		synchronized (logXMLListeners) {
			if (!logXMLListeners.contains(listener)) {
				logXMLListeners.add(listener);
			}
		}
	}

	public void removeLogXMLListener(ServerLogXMLListener listener) {
		synchronized (logXMLListeners) {
			if (logXMLListeners.contains(listener)) {
				logXMLListeners.remove(listener);
			}
		}
	}

	public void init() {
		App nomad = ServerInstance.getInstance().getApplicationInstance(
				serverId);
		// If the server has no application instance nothing is connected and subscriber stays
		// null, which makes unsubscribe return at once.
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server "
					+ serverId);
			return;
		}

		String logPublisherName = "log_publisher";
		System.out.println("Trying to connect log subscriber to "
				+ logPublisherName);
		subscriber = Subscriber.create(nomad, logPublisherName);
		subscriber.init();
		System.out.println("Connected log subscriber " + subscriber);

		subscriberThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					// Blocks until a two-part message arrives; part 0 is the header whose type
					// selects how part 1 is parsed. A null result ends the loop, which lets the
					// join in unsubscribe return.
					byte[][] data = subscriber.receiveTwoParts();
					if (data == null) {
						return;
					}
					try {
						if (NotificationMessage.Message
								.parseFrom(data[0])
								.getType()
								.equals(NotificationMessage.Message.Type.Log)) {
							notifyLog(NotificationMessage.Log
									.parseFrom(new ByteArrayInputStream(data[1])));
						} else if (NotificationMessage.Message
								.parseFrom(data[0])
								.getType()
								.equals(NotificationMessage.Message.Type.LogXML)) {
							notifyLogXML(NotificationMessage.MessageXML
									.parseFrom(new ByteArrayInputStream(data[1])));
						} else if (!NotificationMessage.Message
								.parseFrom(data[0])
								.getType()
								.equals(NotificationMessage.Message.Type.ImageDataReady)) {
							System.out.println("unable to process "
									+ NotificationMessage.Message.parseFrom(
											data[0]).getType());
						}
					} catch (IOException e) {
						// A message that fails to parse is reported and dropped, and the loop
						// keeps receiving.
						System.err
								.println("Cannot parse notification log message");
					}
				}
			}
		});
		subscriberThread.start();
	}

	public void unsubscribe() {
		if (subscriber == null || subscriberThread == null) {
			return;
		}
		System.out.println("Unsubscribing log...");
		// Cancel comes first so the blocked receive can return and the thread ends; join waits for
		// that before terminate releases the subscriber.
		subscriber.cancel();
		try {
			subscriberThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		subscriber.terminate();
		System.out.println("Unsubscribed from the log");
	}

	/**
	 * Listeners run while the set's lock is held, and a copy of the set is iterated so a listener
	 * may add or remove listeners inside updateLog.
	 */
	public void notifyServerLogEventListeners(ServerLogEvent event) {
		synchronized (logEventListeners) {
			Iterator<ServerLogEventListener> it =
				new ArrayList<ServerLogEventListener>(logEventListeners).iterator();
			while (it.hasNext()) {
				ServerLogEventListener aListener = it.next();
				aListener.updateLog(event);
			}
		}
		// An ERROR event is reported once, whatever the number of listeners.
		if (event.getLevel().equals(ServerLogEvent.LogLevel.ERROR)) {
			DataNotificationClient.getInstance().errorOccurred(
					serverId, event.getMessage());
		}
	}

	/**
	 * Same copy-then-iterate pattern as the event listeners, but with no error report.
	 */
	public void notifyServerLogXMLListeners(String message) {
		synchronized (logXMLListeners) {
			Iterator<ServerLogXMLListener> it =
				new ArrayList<ServerLogXMLListener>(logXMLListeners).iterator();
			while (it.hasNext()) {
				ServerLogXMLListener aListener = it.next();
				aListener.updateLog(message);
			}
		}
	}

	/**
	 * Copies and clears each queue under its lock, so the receiver thread waits only for the copy,
	 * and messages arriving during dispatch wait for the next call. All queued log events go out
	 * before the XML messages of the same call.
	 */
	public void readAndDispatch() {
		Set<ServerLogEvent> changes;
		synchronized (pendingChanges) {
			changes = new LinkedHashSet<ServerLogEvent>(pendingChanges);
			pendingChanges.clear();
		}
		Iterator<ServerLogEvent> c = changes.iterator();
		while (c.hasNext()) {
			ServerLogEvent data = c.next();
			notifyServerLogEventListeners(data);
		}

		ArrayList<String> messages;
		synchronized (pendingXMLMessages) {
			messages = new ArrayList<String>(pendingXMLMessages);
			pendingXMLMessages.clear();
		}
		Iterator<String> m = messages.iterator();
		while (m.hasNext()) {
			String message = m.next();
			notifyServerLogXMLListeners(message);
		}
	}

	private void notifyLog(NotificationMessage.Log logMessage) {
		// Levels not matched below stay IGNORE; e.g. a WARNING message yields a WARNING event.
		ServerLogEvent.LogLevel level = ServerLogEvent.LogLevel.IGNORE;
		if (logMessage.getLevel().equals(NotificationMessage.Log.Level.INFO)) {
			level = ServerLogEvent.LogLevel.INFO;
		} else if (logMessage.getLevel().equals(
				NotificationMessage.Log.Level.WARNING)) {
			level = ServerLogEvent.LogLevel.WARNING;
		} else if (logMessage.getLevel().equals(
				NotificationMessage.Log.Level.ERROR)) {
			level = ServerLogEvent.LogLevel.ERROR;
		} else if (logMessage.getLevel().equals(
				NotificationMessage.Log.Level.DEBUG)) {
			level = ServerLogEvent.LogLevel.DEBUG;
		} else if (logMessage.getLevel().equals(
				NotificationMessage.Log.Level.SYNC)) {
			level = ServerLogEvent.LogLevel.SYNC;
		}

		// The event is only queued here; listeners see it when readAndDispatch next runs.
		ServerLogEvent event = new ServerLogEvent(level, logMessage.getMessage());
		synchronized (pendingChanges) {
			pendingChanges.add(event);
		}
	}

	private void notifyLogXML(NotificationMessage.MessageXML logMessage) {
		synchronized (pendingXMLMessages) {
			// Only the text of the message is kept, appended in arrival order.
			pendingXMLMessages.add(logMessage.getMessage());
		}
	}
}
