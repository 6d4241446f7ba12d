package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level;
import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.LevelHelper;
import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type;
import fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.TypeHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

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
public abstract class LogSubscriberPOA
	extends Servant
	implements InvokeHandler, LogSubscriberOperations
{

	/**
	 * The wire name "notify" dispatches to _notify, because java.lang.Object already declares a
	 * final notify(). Case numbers must match the switch below.
	 */
	private static final Hashtable _methods = new Hashtable();

	static
	{
		_methods.put("setID",new java.lang.Integer(0));
		_methods.put("getID",new java.lang.Integer(1));
		_methods.put("notifyXML",new java.lang.Integer(2));
		_methods.put("notify",new java.lang.Integer(3));
	} // static

	/**
	 * This must equal LogSubscriberHelper.id(), since _is_a answers from this list.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/LogSubscriber:1.0"};

	/**
	 * This is the CORBA Object Reference, get it with:
	 * <pre>
	 * org.omg.CORBA.Object corbaObj = orb.string_to_object(&lt;IOR string&gt;);
	 * ...
	 * xxxHandle = XxxHelper.narrow(corbaObj);
	 * </pre>
	 */
	public LogSubscriber _this()
	{
		return LogSubscriberHelper.narrow(this._this_object());
	} // _this


	public LogSubscriber _this(final ORB orb)
	{
		return LogSubscriberHelper.narrow(this._this_object(orb));
	} // _this


	public OutputStream _invoke(final String opName, final InputStream _in, final ResponseHandler handler)
		throws SystemException
	{
		OutputStream _out = null;
		java.lang.Integer __method = (java.lang.Integer)_methods.get(opName);
		// Unknown operation names get BAD_OPERATION before anything is read from _in.
		if (__method == null) throw new BAD_OPERATION(opName + " not found");
		switch (__method.intValue())
		{
		// setID
			case 0:
			{
				// An IDL unsigned long lands in a Java int. Values above 2147483647 arrive
				// negative, for example 4294967295 becomes -1.
				int _arg0=_in.read_ulong();
				_out = handler.createReply();
				setID(_arg0);
				break;
			}

		// getID
			case 1:
			{
				// no args
				_out = handler.createReply();
				// The int is sent as unsigned long, so a negative getID() reaches the client as a
				// large value, for example -1 becomes 4294967295.
				_out.write_ulong(getID());
				break;
			}

		// notifyXML
			case 2:
			{
				String _arg0=_in.read_string();
				_out = handler.createReply();
				notifyXML(_arg0);
				break;
			}

		// notify
			case 3:
			{
				// Arguments must be read in IDL order: Type, Level, message, commandID, servantID.
				// Swapping any read misaligns the rest of the stream.
				Type _arg0=TypeHelper.read(_in);
				Level _arg1=LevelHelper.read(_in);
				String _arg2=_in.read_string();
				int _arg3=_in.read_ulong();
				int _arg4=_in.read_ulong();
				_out = handler.createReply();
				_notify(_arg0,_arg1,_arg2,_arg3,_arg4);
				break;
			}

		// Every number in _methods has a case. _out stays null only if a table entry lacks one.
		default:
		} // switch
		return _out;
	} // _invoke


	public String[] _all_interfaces(final POA poa, final byte[] obj_id)
	{
		return ids;
	} // _all_interfaces
} // class LogSubscriberPOA
