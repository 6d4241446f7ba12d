/*
 * Per-server facade that routes log event and log XML listener registrations to the log subscriber
 * with the same server id. It holds no listeners itself and looks up the subscriber on every call.
 * Events reach those listeners when ChangeManager.readAndDispatch polls the log subscribers.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerLogEventListener;
import fr.telnezo.ics.bridge.listeners.ServerLogXMLListener;
import fr.telnezo.ics.nscclient.log.LogSubcriberImpl;

import java.util.HashMap;
import java.util.Map;

public class LogEventSender
{
    // instance: key=serverId / value=instance
    private static Map<String, LogEventSender> instances = new HashMap<String, LogEventSender>();
    private String serverId;

    private LogEventSender(String serverId)
    {
        this.serverId = serverId;
    }

    /**
     * Creates one sender per server id on first request and returns that same object on later
     * calls with the same id.
     */
    public static LogEventSender getInstance(String serverId)
    {
        if(!instances.containsKey(serverId)) {
            LogEventSender instance = new LogEventSender(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    // Log events

    public void addLogEventListener(ServerLogEventListener listener)
    {
        LogSubcriberImpl.getInstance(serverId).addLogEventListener(listener);
    }

    public void removeLogEventListener(ServerLogEventListener listener)
    {
        LogSubcriberImpl.getInstance(serverId).removeLogEventListener(listener);
    }

    // Log xml

    public void addLogXMLListener(ServerLogXMLListener listener)
    {
        LogSubcriberImpl.getInstance(serverId).addLogXMLListener(listener);
    }

    public void removeLogXMLListener(ServerLogXMLListener listener)
    {
        LogSubcriberImpl.getInstance(serverId).removeLogXMLListener(listener);
    }
}
