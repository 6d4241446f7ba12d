/*
 * Per-server facade that forwards survey XML listener registrations to the survey subscriber with
 * the same server id. It holds no listeners itself, and delivery happens when ChangeManager polls
 * every survey subscriber.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerSurveyXMLListener;
import fr.telnezo.ics.nscclient.survey.SurveySubcriberImpl;

import java.util.HashMap;
import java.util.Map;

public class SurveyEventSender
{
    // instance: key=serverId / value=instance
    private static Map<String, SurveyEventSender> instances = new HashMap<String, SurveyEventSender>();
    private String serverId;

    private SurveyEventSender(String serverId)
    {
        this.serverId = serverId;
    }

    /**
     * Creates one sender per server id on first request and caches it in the static map, so
     * repeated calls with the same id return the same sender.
     */
    public static SurveyEventSender getInstance(String serverId)
    {
        if(!instances.containsKey(serverId)) {
            SurveyEventSender instance = new SurveyEventSender(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    // Survey xml
    public void addSurveyXMLListener(ServerSurveyXMLListener listener)
    {
        SurveySubcriberImpl.getInstance(serverId).addSurveyXMLListener(listener);
    }

    public void removeSurveyXMLListener(ServerSurveyXMLListener listener)
    {
        SurveySubcriberImpl.getInstance(serverId).removeSurveyXMLListener(listener);
    }
}
