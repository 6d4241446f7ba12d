/*
 * Polls every event source of the client once per readAndDispatch call, in a fixed order: data
 * notifications, command zone events, command zone sync events, the ploty instance when
 * configured, then each registered log subscriber and each survey subscriber. Each source's own
 * readAndDispatch does the delivery, so a caller drives dispatching by calling this method
 * repeatedly.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.log.LogSubscriber;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventClient;
import fr.telnezo.ics.nscclient.ploty.PlotyInstance;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.nscclient.survey.SurveySubscriberImpl;

import java.util.Iterator;
import java.util.Map;

public class ChangeManager
{
    private static ChangeManager instance = null;
	
    private ChangeManager()
    {
    }
	    
    /**
     * Creates the single instance on the first call and returns that same instance afterwards;
     * nothing replaces it.
     */
    public static ChangeManager getInstance()
    {
	if (instance == null)
	    instance = new ChangeManager();
				
	return instance;
    }
	
    public void readAndDispatch()
    {
	DataNotificationClient.getInstance().readAndDispatch();
	CommandZoneEventClient.getInstance().readAndDispatch();
	CommandZoneSyncEventClient.getInstance().readAndDispatch();
	// The ploty instance is polled only when the configuration gives ploty version 2.
	if (ConfigManager.getInstance().getPlotyVersion() == 2)
	    {
		PlotyInstance.getInstance().readAndDispatch();
	    }
	// The map comes from LogSubscriber's static registry, so every subscriber registered there is
	// polled, in the map's iteration order.
	Map<String, LogSubscriber> logSubscriberMap = LogSubscriber.getInstances();
	Iterator<Map.Entry<String, LogSubscriber>> it = logSubscriberMap.entrySet().iterator();
	while(it.hasNext())
	    {       		
		LogSubscriber logSubscriber = it.next().getValue();
		logSubscriber.readAndDispatch();
	    }
	// Survey subscribers come from SurveySubscriberImpl's static registry and are polled after all
	// log subscribers.
	Map<String, SurveySubscriberImpl> surveySubscriberMap = SurveySubscriberImpl.getInstances();
	Iterator<Map.Entry<String, SurveySubscriberImpl>> it2 = surveySubscriberMap.entrySet().iterator();
	while(it2.hasNext())
	    {       		
		SurveySubscriberImpl surveySubscriber = it2.next().getValue();
		surveySubscriber.readAndDispatch();
	    }
    }
	
    public void readAndDispatchALotOfEvents()
    {
    }
}
