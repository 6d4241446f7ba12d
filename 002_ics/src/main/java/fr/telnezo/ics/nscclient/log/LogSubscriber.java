/*
 * Receives log notifications from a server's "log_publisher" on a background thread and hands them
 * to listeners on whatever thread calls readAndDispatch. There is one instance per server id.
 * After init, the thread reads two-part messages: the first part tells plain logs, XML logs and
 * image-ready notices apart, and the second part is decoded accordingly. Each result goes into one
 * of three pending collections, each guarded by its own lock. readAndDispatch drains copies of
 * those queues into the listeners, and unsubscribe stops the thread and releases the subscriber.
 */
package fr.telnezo.ics.nscclient.log;

import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.bridge.listeners.ServerLogEventListener;
import fr.telnezo.ics.bridge.listeners.ServerLogImageDataReadyListener;
import fr.telnezo.ics.bridge.listeners.ServerLogXMLListener;
import fr.telnezo.ics.cameo.Application;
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
    /**
     * Listener sets keep registration order, which is the order in which listeners are called.
     */
    private Set<ServerLogEventListener> logEventListeners = new LinkedHashSet<ServerLogEventListener>();
    /**
     * Because this is a set, an event equal to one already queued (by ServerLogEvent's equals) is
     * not queued again; the XML and image queues are lists and keep repeats.
     */
    private Set<ServerLogEvent> pendingChanges = new LinkedHashSet<ServerLogEvent>();
    private Set<ServerLogXMLListener> logXMLListeners = new LinkedHashSet<ServerLogXMLListener>();
    private List<String> pendingXMLMessages = new ArrayList<String>();
    /**
     * Only one image listener is held; setting a new one replaces the old, and null turns image
     * notices off.
     */
    private ServerLogImageDataReadyListener logImageDataReadyListener;
    private List<String> pendingImageDataReadyNames = new ArrayList<String>();

    private Application.Subscriber subscriber;
    private Thread subscriberThread;
    /**
     * Shared by all servers; getInstance creates an entry on the first request for an id and
     * returns that same object afterwards.
     */
    private static Map<String, LogSubscriber> instances = new HashMap<String, LogSubscriber>();

    private String serverId;

    private LogSubscriber(String serverId) {
        this.serverId = serverId;
    }

    public static LogSubscriber getInstance(String serverId) {
        if (!instances.containsKey(serverId)) {
            LogSubscriber instance = new LogSubscriber(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, LogSubscriber> getInstances() {
        return instances;
    }

    /**
     * The lock keeps registration from interleaving with a notify loop iterating the same set.
     */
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

    public void setLogImageDataReadyListener(ServerLogImageDataReadyListener listener) {
        logImageDataReadyListener = listener;
    }

    /**
     * If the server id has no application instance, it only prints an error. Subscriber and thread
     * then stay null, so unsubscribe also returns at once.
     */
    public void init() {
        Application.Instance nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        if (nomad == null) {
            System.err.println("Problem to connect to the nomad server " + serverId);
            return;
        }

        String logPublisherName = "log_publisher";
        System.out.println("Trying to connect log subscriber to " + logPublisherName);
        subscriber = Application.Subscriber.create(nomad, logPublisherName);
        System.out.println("Connected log subscriber " + subscriber);
        subscriberThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    // Blocks for the next two-part message; null ends the loop and with it the
                    // thread.
                    byte[][] data = subscriber.receiveTwoParts();
                    if (data == null) {
                        return;
                    }
                    try {
                        // Part 0 carries the message type and part 1 the body; the type decides
                        // which protobuf class parses the body.
                        if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.Log) {
                            LogSubscriber.this.notifyLog(NotificationMessage.Log.parseFrom(
                                    new ByteArrayInputStream(data[1])
                            ));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.LogXML) {
                            LogSubscriber.this.notifyLogXML(NotificationMessage.MessageXML.parseFrom(
                                    new ByteArrayInputStream(data[1])
                            ));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.ImageDataReady) {
                            LogSubscriber.this.notifyLogImageDataReady(NotificationMessage.ImageDataReady.parseFrom(
                                    new ByteArrayInputStream(data[1])
                            ));
                        } else {
                            // Unknown types are printed and skipped, and the loop keeps reading.
                            System.out.println("unable to process " + NotificationMessage.Message.parseFrom(data[0]).getType());
                        }
                    } catch (IOException e) {
                        // A message that fails to parse is dropped alone; the thread goes on
                        // reading.
                        System.err.println("Cannot parse notification log message");
                    }
                }
            }
        });
        subscriberThread.start();
    }

    /**
     * Returns early if init never connected.
     */
    public void unsubscribe() {
        if (subscriber == null || subscriberThread == null) {
            return;
        }
        System.out.println("Unsubscribing log...");
        // cancel is issued before join. join then waits for the receiving thread to finish, and
        // terminate runs only after it. An interrupt during join is printed, and terminate still
        // follows.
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
     * Listeners run while the set's lock is held, so add or remove calls from another thread wait
     * until every listener has returned. An ERROR event is then also reported to the data
     * notification client with this subscriber's server id.
     */
    public void notifyServerLogEventListeners(ServerLogEvent event) {
        synchronized (logEventListeners) {
            Iterator<ServerLogEventListener> it = logEventListeners.iterator();
            ServerLogEventListener aListener;
            while (it.hasNext()) {
                aListener = it.next();
                aListener.updateLog(event);
            }
        }
        if (event.getLevel() == ServerLogEvent.LogLevel.ERROR) {
            DataNotificationClient.getInstance().errorOccurred(serverId, event.getMessage());
        }
    }

    public void notifyServerLogXMLListeners(String message) {
        synchronized (logXMLListeners) {
            Iterator<ServerLogXMLListener> it = logXMLListeners.iterator();
            ServerLogXMLListener aListener;
            while (it.hasNext()) {
                aListener = it.next();
                aListener.updateLog(message);
            }
        }
    }

    /**
     * Locks the listener object itself, so these calls are serialized against other code that
     * locks the same listener.
     */
    public void notifyServerLogImageDataReadyListeners(String imageName) {
        if (logImageDataReadyListener != null) {
            synchronized (logImageDataReadyListener) {
                logImageDataReadyListener.updateImageData(imageName);
            }
        }
    }

    /**
     * Each queue is copied and cleared inside its lock, then dispatched outside it, so the
     * receiving thread can keep queuing while listeners run. Items arriving after the copy wait
     * for the next call. Plain logs go out first, then XML messages, then image names.
     */
    public void readAndDispatch() {
        Set<ServerLogEvent> changes;
        synchronized (pendingChanges) {
            changes = new LinkedHashSet<ServerLogEvent>(pendingChanges);
            pendingChanges.clear();
        }
        Iterator<ServerLogEvent> c = changes.iterator();
        ServerLogEvent data;
        while (c.hasNext()) {
            data = c.next();
            notifyServerLogEventListeners(data);
        }

        ArrayList<String> messages;
        synchronized (pendingXMLMessages) {
            messages = new ArrayList<String>(pendingXMLMessages);
            pendingXMLMessages.clear();
        }
        Iterator<String> m = messages.iterator();
        String message;
        while (m.hasNext()) {
            message = m.next();
            notifyServerLogXMLListeners(message);
        }

        ArrayList<String> imageNames;
        synchronized (pendingImageDataReadyNames) {
            imageNames = new ArrayList<String>(pendingImageDataReadyNames);
            pendingImageDataReadyNames.clear();
        }
        Iterator<String> n = imageNames.iterator();
        String imageName;
        while (n.hasNext()) {
            imageName = n.next();
            notifyServerLogImageDataReadyListeners(imageName);
        }
    }

    /**
     * Runs on the receiving thread and only queues the event; listeners see it on the next
     * readAndDispatch.
     */
    private void notifyLog(NotificationMessage.Log logMessage) {
        // transform the GPB Message into a ServerLogEvent
        ServerLogEvent.LogLevel level = ServerLogEvent.LogLevel.IGNORE;
        // A protobuf level matching none of the five branches keeps IGNORE.
        if (logMessage.getLevel() == NotificationMessage.Log.Level.INFO) {
            level = ServerLogEvent.LogLevel.INFO;
        } else if (logMessage.getLevel() == NotificationMessage.Log.Level.WARNING) {
            level = ServerLogEvent.LogLevel.WARNING;
        } else if (logMessage.getLevel() == NotificationMessage.Log.Level.ERROR) {
            level = ServerLogEvent.LogLevel.ERROR;
        } else if (logMessage.getLevel() == NotificationMessage.Log.Level.DEBUG) {
            level = ServerLogEvent.LogLevel.DEBUG;
        } else if (logMessage.getLevel() == NotificationMessage.Log.Level.SYNC) {
            level = ServerLogEvent.LogLevel.SYNC;
        }
        ServerLogEvent event = new ServerLogEvent(level, logMessage.getMessage());
        synchronized (pendingChanges) {
            pendingChanges.add(event);
        }
    }

    private void notifyLogXML(NotificationMessage.MessageXML logMessage) {
        synchronized (pendingXMLMessages) {
            pendingXMLMessages.add(logMessage.getMessage());
        }
    }

    private void notifyLogImageDataReady(NotificationMessage.ImageDataReady logMessage) {
        synchronized (pendingImageDataReadyNames) {
            // Path and name are joined with no separator, e.g. "/data/" and "scan.png" give
            // "/data/scan.png", so any separator has to come from the path itself.
            pendingImageDataReadyNames.add(logMessage.getImagePath() + logMessage.getImageName());
        }
    }
}
