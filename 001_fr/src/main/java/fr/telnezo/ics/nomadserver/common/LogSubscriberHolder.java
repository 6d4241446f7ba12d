package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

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
public final class LogSubscriberHolder
	implements Streamable
{

	/**
	 * This carries a LogSubscriber reference for out and inout parameters. _read replaces value
	 * with the decoded reference, and the holder never checks it for null.
	 */
	public LogSubscriber value;

	public LogSubscriberHolder()
	{
	}

	public LogSubscriberHolder(final LogSubscriber initialValue)
	{
		value = initialValue;
	} // ctor

	public TypeCode _type()
	{
		return LogSubscriberHelper.type();
	} // _type


	public void _read(final InputStream in)
	{
		value = LogSubscriberHelper.read(in);
	} // _read


	public void _write(final OutputStream out)
	{
		LogSubscriberHelper.write(out,value);
	} // _write

} // class LogSubscriberHolder
