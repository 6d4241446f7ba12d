/*
 * Callback handed a survey description as an XML string.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerSurveyXMLListener {

	public void updateSurvey(String xmlDescription);

}
