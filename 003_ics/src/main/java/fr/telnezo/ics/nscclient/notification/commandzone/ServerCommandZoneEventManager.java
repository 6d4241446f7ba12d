/*
 * getInstance keeps one manager per server id in a static map. init finds the server's
 * application, creates and initialises a subscriber, then starts a daemon thread that reads
 * two-part messages until receiveTwoParts returns null and passes each to processMessage.
 * processMessage reads the type from the header and sends Sync bodies through this server's sync
 * notifier and the rest to the CommandZoneEventClient queue. reset cancels the subscriber, waits
 * for the thread, then terminates the subscriber.
 */
package fr.telnezo.ics.nscclient.notification.commandzone;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.coms.Subscriber;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEvent;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEventMessage;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventNotifier;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.ICommandZoneSyncEvent;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * One subscriber per server id to the publisher "command_zone_publisher": it receives on a
 * background thread the command zone events, queued into CommandZoneEventClient, and the changes
 * other clients made to the command zone, turned into sync events for CommandZoneSyncEventClient.
 */
public class ServerCommandZoneEventManager {

	/**
	 * Locked by the class lock in getInstance; managers are never removed.
	 */
	private static Map<String, ServerCommandZoneEventManager> instances = new HashMap<String, ServerCommandZoneEventManager>();

	private String serverId;
	private Subscriber subscriber;
	private Thread subscriberThread;
	private CommandZoneSyncEventNotifier syncEventNotifier;

	private ServerCommandZoneEventManager(String serverId) {
		this.serverId = serverId;
		this.syncEventNotifier = new CommandZoneSyncEventNotifier(serverId);
	}

	public static synchronized ServerCommandZoneEventManager getInstance(String serverId) {
		if (!instances.containsKey(serverId))
			instances.put(serverId, new ServerCommandZoneEventManager(serverId));
		return instances.get(serverId);
	}

	public void init() {
		App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server " + serverId);
			// No subscriber is created here, so a later reset does nothing.
			return;
		}
		String publisherName = "command_zone_publisher";
		System.out.println("Trying to connect command zone subscriber to " + publisherName);
		subscriber = Subscriber.create(nomad, publisherName);
		subscriber.init();
		System.out.println("Connected command zone subscriber " + subscriber);
		// The thread keeps its own reference, so it reads from this subscriber even after reset
		// sets the field to null.
		final Subscriber currentSubscriber = subscriber;
		subscriberThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					// null once the subscriber is cancelled
					byte[][] message = currentSubscriber.receiveTwoParts();
					if (message == null)
						break;
					// The first part is the header, the second the body.
					processMessage(message[0], message[1]);
				}
			}
		}, "command zone subscriber " + serverId);
		// Daemon, so the thread does not keep the JVM running.
		subscriberThread.setDaemon(true);
		subscriberThread.start();
	}

	/**
	 * Queues one publication; a message that does not parse is reported and dropped.
	 */
	void processMessage(byte[] header, byte[] body) {
		try {
			// The header only gives the type; the body is parsed according to it.
			CommandZoneEventMessage.Type type = CommandZoneEventMessage.parseFrom(header).getType();
			if (type == CommandZoneEventMessage.Type.Sync) {
				ICommandZoneSyncEvent event = syncEventNotifier.processMessage(NotificationMessage.CommandZoneSync.parseFrom(body));
				// The notifier may return no event; nothing is queued then.
				if (event != null)
					CommandZoneSyncEventClient.getInstance().eventOccurred(event);
			} else {
				CommandZoneEventClient.getInstance().eventOccurred(type, CommandZoneEvent.parseFrom(body));
			}
		} catch (InvalidProtocolBufferException e) {
			System.err.println("Cannot parse command zone notification: " + e.getMessage());
		}
	}

	/**
	 * Stops the receiving thread and closes the subscriber.
	 */
	public void reset() {
		if (subscriber != null) {
			// Cancelling first makes receiveTwoParts return null, so the thread leaves its loop
			// and the join below returns.
			subscriber.cancel();
			try {
				if (subscriberThread != null)
					subscriberThread.join();
			} catch (InterruptedException e) {
				// The interrupt flag is set again; the subscriber is still terminated below.
				Thread.currentThread().interrupt();
			}
			// Runs after the join, so the thread no longer reads from the subscriber.
			subscriber.terminate();
			subscriber = null;
			subscriberThread = null;
		}
	}
}
