package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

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
public final class LogSubscriberHelper
{

	public static void insert(final Any a, final LogSubscriber that)
	{
		a.insert_Object(that);
	} // insert


	public static LogSubscriber extract(final Any a)
	{
		return narrow(a.extract_Object());
	} // extract


	public static TypeCode type()
	{
		// A fresh interface TypeCode is built from id() on every call.
		return ORB.init().create_interface_tc(id(),"LogSubscriber");
	} // type

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/LogSubscriber:1.0";
	} // id


	public static LogSubscriber read(final InputStream in)
	{
		// The stub class lets the stream create a _LogSubscriberStub for references from other
		// processes.
		return narrow(in.read_Object(_LogSubscriberStub.class));
	} // read

	public static void write(final OutputStream out, final LogSubscriber that)
	{
		out.write_Object(that);
	} // write


	/**
	 * Null stays null, and a local LogSubscriber is returned directly. Other references are
	 * verified through _is_a, which may call the remote object. Wrong types raise BAD_PARAM.
	 */
	public static LogSubscriber narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof LogSubscriber) return (LogSubscriber)that;
		if (that._is_a(id()))
		{
			_LogSubscriberStub stub = new _LogSubscriberStub();

			stub._set_delegate(
			((ObjectImpl)that)._get_delegate());

			return stub;
		}

		throw new BAD_PARAM("Narrow failed");
	} // narrow


	/**
	 * The type check is skipped. A non-LogSubscriber reference is still wrapped, and it fails only
	 * when an operation reaches the remote side.
	 */
	public static LogSubscriber unchecked_narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof LogSubscriber) return (LogSubscriber)that;

		_LogSubscriberStub stub = new _LogSubscriberStub();

		stub._set_delegate(
		((ObjectImpl)that)._get_delegate());

		return stub;
	} // unchecked_narrow
} // class LogSubscriberHelper
