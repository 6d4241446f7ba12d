/*
 * Callback handed the log as an XML string instead of an event object.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerLogXMLListener {

	public void updateLog(String logXML);

}
