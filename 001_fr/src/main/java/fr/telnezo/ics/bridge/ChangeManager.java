/*
 * Polls each event source of the client once per call and hands it the chance to deliver what it
 * has read: the data notification client, then the command zone client, then every log subscriber
 * and every survey subscriber. The single shared instance is created on first request.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.log.LogSubcriberImpl;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.survey.SurveySubcriberImpl;

import java.util.Iterator;
import java.util.Map;

public class ChangeManager
{
    private static ChangeManager instance = null;

    private ChangeManager()
    {
    }

    public static ChangeManager getInstance()
    {
        if( instance == null )
            instance = new ChangeManager();
        return instance;
    }
    
    /**
     * All sources are polled in sequence on the caller's thread, so each one must finish
     * dispatching before the next is read, and a slow listener delays the later sources.
     */
    public void readAndDispatch()
    {
        // dispatch data events
        DataNotificationClient.getInstance().readAndDispatch();
        // dispatch command zone events
        CommandZoneEventClient.getInstance().readAndDispatch();
        // dispatch log events
        Map<String, LogSubcriberImpl> logSubscriberMap = LogSubcriberImpl.getInstances();
        // The subscriber map is read anew on every call, so subscribers registered between calls
        // are included; an empty map simply skips this step.
        Iterator<Map.Entry<String, LogSubcriberImpl>> it = logSubscriberMap.entrySet().iterator();
        while( it.hasNext() ) {
            LogSubcriberImpl logSubscriber = it.next().getValue();
            logSubscriber.readAndDispatch();
        }
        // dispatch survey events
        Map<String, SurveySubcriberImpl> surveySubscriberMap = SurveySubcriberImpl.getInstances();
        Iterator<Map.Entry<String, SurveySubcriberImpl>> it2 = surveySubscriberMap.entrySet().iterator();
        while( it2.hasNext() ) {
            SurveySubcriberImpl surveySubscriber = it2.next().getValue();
            surveySubscriber.readAndDispatch();
        }
    }

    public void readAndDispatchALotOfEvents()
    {
    }
}
