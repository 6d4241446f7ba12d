/*
 * subscribe takes a SurveySubscriber and returns an int, which SurveyPublisherPOA sends as an
 * unsigned long. unsubscribe takes such an int and returns nothing.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface SurveyPublisherOperations 
{
	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher/subscribe:1.0
    public int subscribe (fr.telnezo.ics.nomadserver.common.SurveySubscriber subscriber) ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher/unsubscribe:1.0
    public void unsubscribe (int id) ;

} // interface SurveyPublisherOperations
