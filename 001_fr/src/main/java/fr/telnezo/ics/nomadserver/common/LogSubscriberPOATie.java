package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level;
import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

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
public class LogSubscriberPOATie
	extends LogSubscriberPOA
{

	/**
	 * All four operations forward here unchanged. It must be set before the first request, or
	 * calls throw NullPointerException.
	 */
	private LogSubscriberOperations _delegate;

	private POA _poa;

	public LogSubscriberPOATie(final LogSubscriberOperations delegate)
	{
		_delegate = delegate;
	} // ctor


	public LogSubscriberPOATie(final LogSubscriberOperations delegate, final POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	} // ctor


	public LogSubscriber _this()
	{
		return LogSubscriberHelper.narrow(this._this_object());
	} // _this


	public LogSubscriber _this(final ORB orb)
	{
		return LogSubscriberHelper.narrow(this._this_object(orb));
	} // _this


	public LogSubscriberOperations _delegate()
	{
		return _delegate;
	} // _delegate


	public void _delegate(final LogSubscriberOperations delegate)
	{
		_delegate = delegate;
	} // _delegate


	/**
	 * A POA supplied to the constructor wins over the Servant default.
	 */
	public POA _default_POA()
	{
		if (_poa != null) return _poa;
		return super._default_POA();
	} // _default_POA


	/**
	 * subscriberID is an unsigned long held in an int. The delegate sees negative numbers for
	 * values above 2147483647.
	 */
	public void setID(final int subscriberID)
	{
		_delegate.setID(subscriberID);
	} // setID


	public int getID()
	{
		return _delegate.getID();
	} // getID


	public void notifyXML(final String message)
	{
		_delegate.notifyXML(message);
	} // notifyXML


	/**
	 * This is named _notify because Object.notify() is final. Remote callers still invoke the
	 * operation as notify.
	 */
	public void _notify(final Type logType, final Level logLevel, final String message, final int commandID, final int servantID)
	{
		_delegate._notify(logType,logLevel,message,commandID,servantID);
	} // _notify

} // class LogSubscriberPOATie
