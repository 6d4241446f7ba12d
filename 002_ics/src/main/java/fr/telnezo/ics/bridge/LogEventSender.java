package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerLogEventListener;
import fr.telnezo.ics.bridge.listeners.ServerLogXMLListener;
import fr.telnezo.ics.nscclient.log.LogSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * One sender per server id. Every call forwards to the log subscriber for that same id, so this
 * class keeps no listeners of its own.
 */
public class LogEventSender {

    private static Map<String, LogEventSender> instances = new HashMap<>();

    private String serverId;

    private LogEventSender(String serverId)
    {
        this.serverId = serverId;
    }

    /**
     * Creates the sender the first time an id is requested and returns that same instance
     * afterwards.
     */
    public static LogEventSender getInstance(String serverId)
    {
        if (!instances.containsKey(serverId))
        {
            LogEventSender instance = new LogEventSender(serverId);
            instances.put(serverId, instance);
        }

        return instances.get(serverId);
    }


        /**
         * Adds a standard log event listener receiving plain log messages.
         */
    public void addLogEventListener(ServerLogEventListener listener) {
        LogSubscriber.getInstance(serverId).addLogEventListener(listener);
    }

    /**
     * Removes a standard log event listener receiving plain log messages.
     */
    public void removeLogEventListener(ServerLogEventListener listener) {
        LogSubscriber.getInstance(serverId).removeLogEventListener(listener);
    }

    /**
     * Adds an XML specific log event listener receiving log events in XML
     * format.
     */
    public void addLogXMLListener(ServerLogXMLListener listener) {
        LogSubscriber.getInstance(serverId).addLogXMLListener(listener);
    }

    /**
     * Removes an XML specific log event listener receiving log events in XML
     * format.
     */
    public void removeLogXMLListener(ServerLogXMLListener listener) {
        LogSubscriber.getInstance(serverId).removeLogXMLListener(listener);
    }

}
