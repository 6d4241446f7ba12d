package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level;
import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type;

/**
 * <pre>
 * interface LogSubscriber
 * {
 * 	void setID( in unsigned long subscriberID );
 * 	unsigned long getID();
 * 	void notifyXML( in string message ); // notify log in XML format
 * 	void notify( in Type logType, in Level logLevel, in string message, in unsigned long commandID, in unsigned long servantID );
 * };
 * </pre>
 */
public interface LogSubscriberOperations
{

	/**
	 * <pre>
	 * void setID( in unsigned long subscriberID );
	 * </pre>
	 */
	public void setID(int subscriberID);


	/**
	 * <pre>
	 * unsigned long getID();
	 * </pre>
	 */
	public int getID();


	/**
	 * <pre>
	 * void notifyXML( in string message );
	 * </pre>
	 */
	public void notifyXML(String message);


	/**
	 * <pre>
	 * void notify( in Type logType, in Level logLevel, in string message, in unsigned long commandID, in unsigned long servantID );
	 * </pre>
	 */
	public void _notify(Type logType, Level logLevel, String message, int commandID, int servantID);

} // interface LogSubscriberOperations
