package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "SurveySubscriber"
 */



public interface SurveySubscriberOperations {


	/**
	 *	Mapped from operation "setID"
	 */
	public void setID(int id);

	/**
	 *	Mapped from operation "getID"
	 */
	public int getID();

	/**
	 *	Mapped from operation "notifyXML"
	 */
	public void notifyXML(String message);
} // interface SurveySubscriberOperations
