/*
 * Collects survey XML notifications from one server's "survey_publisher" and hands them to the
 * registered listeners on whichever thread calls readAndDispatch(). subscribe() starts a
 * background thread that receives two-frame messages and queues the XML text of SurveyXML ones in
 * pendingXMLMessages. readAndDispatch() drains that queue and passes each message to every
 * listener. unsubscribe() cancels the subscriber, waits for the thread to end, and only then
 * terminates the subscriber. One instance exists per server id.
 */
package fr.telnezo.ics.nscclient.survey;

import fr.telnezo.ics.bridge.listeners.ServerSurveyXMLListener;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.coms.Subscriber;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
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

public class SurveySubscriberImpl {

	/**
	 * A LinkedHashSet keeps listeners in registration order when they are notified and holds each
	 * listener once.
	 */
	private Set<ServerSurveyXMLListener> surveyXMLListeners =
		new LinkedHashSet<ServerSurveyXMLListener>();
	/**
	 * Filled by the receiver thread and emptied by readAndDispatch(); always accessed under its
	 * own monitor.
	 */
	private List<String> pendingXMLMessages = new ArrayList<String>();
	private Subscriber subscriber;
	private Thread subscriberThread;
	private static Map<String, SurveySubscriberImpl> instances = new HashMap<>();
	private String serverId;

	private SurveySubscriberImpl(String serverId){
		this.serverId = serverId;
	}

	public static SurveySubscriberImpl getInstance(String serverId){
		if (!instances.containsKey(serverId)){
			SurveySubscriberImpl instance = new SurveySubscriberImpl(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);
	}

	/**
	 * Returns the live map itself, so callers see instances that are added later.
	 */
	public static Map<String, SurveySubscriberImpl> getInstances(){
		return instances;
	}

	public void addSurveyXMLListener(ServerSurveyXMLListener listener) {
		synchronized (surveyXMLListeners){
			if(!surveyXMLListeners.contains(listener)) surveyXMLListeners.add(listener);
		}
	}

	public void removeSurveyXMLListener(ServerSurveyXMLListener listener) {
		synchronized (surveyXMLListeners){
			if (surveyXMLListeners.contains(listener)) surveyXMLListeners.remove(listener);
		}
	}

	public void subscribe(){
		App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server "+serverId);
			return;
		}
		String surveyPublisherName = "survey_publisher";
		System.out.println("Trying to connect survey subscriber to " + surveyPublisherName);
		subscriber = Subscriber.create(nomad, surveyPublisherName);
		subscriber.init();
		System.out.println("Connected survey subscriber " + subscriber);
		// Each message has two frames: the first holds the notification type, and the second holds
		// the MessageXML body. Types other than SurveyXML are printed and dropped.
		subscriberThread = new Thread(new Runnable(){
			@Override
			public void run(){
				while (true){
					byte[][] data = subscriber.receiveTwoParts();
					// null data ends the loop (subscriber canceled)
					if (data == null) return;
					try {
						if (NotificationMessage.Message.parseFrom(data[0]).getType() ==
						NotificationMessage.Message.Type.SurveyXML){
							notifySurveyXML(NotificationMessage.MessageXML.parseFrom(
								new ByteArrayInputStream(data[1])));
						}
						else
							System.out.println("Unable to process "+
							NotificationMessage.Message.parseFrom(data[0]).getType());
					} catch (IOException e) {
						System.err.println("Cannot parse notification survey message");
					}
				}
			}
		});
		subscriberThread.start();
	}

	/**
	 * cancel() makes receiveTwoParts() return null, which ends the loop so that join() returns.
	 * Clearing the field afterwards makes a second call return early.
	 */
	public void unsubscribe(){
		if (subscriber == null) {
			System.out.println("The survey subscriber is null");
			return;
		}
		System.out.println("Unsubscribing survey with catch of the exceptions...");
		try {
			subscriber.cancel();
			subscriberThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		try {
			subscriber.terminate();
		} catch (Exception e){
			e.printStackTrace();
		}
		subscriber = null;
		System.out.println("Unsubscribed from the survey");
	}

	/**
	 * Runs on the receiver thread and only queues the text; listeners are called later from
	 * readAndDispatch().
	 */
	public void notifySurveyXML(NotificationMessage.MessageXML surveyMessage) {
		synchronized (pendingXMLMessages){
			pendingXMLMessages.add(surveyMessage.getMessage());
		}
	}

	/**
	 * Takes a snapshot of the queue under the lock and then notifies without holding that lock, so
	 * the receiver can keep queuing meanwhile. For example, three queued messages reach each
	 * listener in the order they arrived.
	 */
	public void readAndDispatch() {
		ArrayList<String> messages;
		synchronized (pendingXMLMessages){
			messages = new ArrayList<String>(pendingXMLMessages);
			pendingXMLMessages.clear();
		}
		Iterator<String> it = messages.iterator();
		while (it.hasNext()) {
			String message = it.next();
			notifyServerXMLListeners(message);
		}
	}

	public void notifyServerXMLListeners(final String message) {
		// The listener lock is held during the callbacks, and a copy of the set is iterated so a
		// listener may add or remove listeners inside updateSurvey.
		synchronized (surveyXMLListeners){
			Iterator<ServerSurveyXMLListener> it =
				new ArrayList<ServerSurveyXMLListener>(surveyXMLListeners).iterator();
			while(it.hasNext()) {
				ServerSurveyXMLListener aListener = it.next();
				aListener.updateSurvey(message);
			}
		}
	}

}
