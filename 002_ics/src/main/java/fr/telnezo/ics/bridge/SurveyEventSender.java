/*
 * Keeps one sender per server id and forwards survey XML listener registration to the survey
 * subscriber of that same server, holding no listeners itself.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerSurveyXMLListener;
import fr.telnezo.ics.nscclient.survey.SurveySubscriberImpl;

import java.util.HashMap;
import java.util.Map;

public class SurveyEventSender {

    /**
     * Filled lazily by getInstance and never emptied, so each sender is kept for the rest of the
     * run.
     */
    private static Map<String, SurveyEventSender> instances = new HashMap<>();

    private String serverId;

    /**
     * Private constructor.
     */
    private SurveyEventSender(String serverId) {
        this.serverId = serverId;
    }

    /**
     * The first call for an id creates and stores the sender; later calls with an equal id string
     * return that same object.
     */
    public static SurveyEventSender getInstance(String serverId)
    {
        if (!instances.containsKey(serverId))
        {
            SurveyEventSender instance = new SurveyEventSender(serverId);
            instances.put(serverId, instance);
        }

        return instances.get(serverId);
    }

    /**
     * Adds a survey specific listener receiving survey events in XML
     * format.
     */
    public void addSurveyXMLListener(ServerSurveyXMLListener listener) {
        // The listener is registered with the subscriber for this sender's server id only.
        SurveySubscriberImpl.getInstance(serverId).addSurveyXMLListener(listener);
    }

    /**
     * Removes a survey specific listener receiving survey events.
     */
    public void removeSurveyXMLListener(ServerSurveyXMLListener listener) {
        SurveySubscriberImpl.getInstance(serverId).removeSurveyXMLListener(listener);
    }


}
