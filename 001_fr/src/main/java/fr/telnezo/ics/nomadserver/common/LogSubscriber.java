package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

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
public interface LogSubscriber
	extends LogSubscriberOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface LogSubscriber
