package fr.telnezo.ics.nomadserver.common;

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
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public abstract class ListIteratorPOA
	extends Servant
	implements InvokeHandler, ListIteratorOperations
{

	/**
	 * This maps each IDL operation name to its case number in _invoke. Names and numbers must stay
	 * in step with the switch.
	 */
	private static final Hashtable _methods = new Hashtable();

	static
	{
		_methods.put("releaseIterator",new java.lang.Integer(0));
		_methods.put("hasNext",new java.lang.Integer(1));
		_methods.put("next",new java.lang.Integer(2));
	} // static

	/**
	 * This must equal ListIteratorHelper.id(), since _is_a answers from this list.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListIterator:1.0"};

	/**
	 * This is the CORBA Object Reference, get it with:
	 * <pre>
	 * org.omg.CORBA.Object corbaObj = orb.string_to_object(&lt;IOR string&gt;);
	 * ...
	 * xxxHandle = XxxHelper.narrow(corbaObj);
	 * </pre>
	 */
	public ListIterator _this()
	{
		return ListIteratorHelper.narrow(this._this_object());
	} // _this


	public ListIterator _this(final ORB orb)
	{
		return ListIteratorHelper.narrow(this._this_object(orb));
	} // _this


	public OutputStream _invoke(final String opName, final InputStream _in, final ResponseHandler handler)
		throws SystemException
	{
		OutputStream _out = null;
		// Unknown names are rejected with BAD_OPERATION before any reply stream is created.
		java.lang.Integer __method = (java.lang.Integer)_methods.get(opName);
		if (__method == null) throw new BAD_OPERATION(opName + " not found");
		// Each case creates the reply first and then writes the servant result into it. None of
		// the operations takes arguments, so nothing is read from _in.
		switch (__method.intValue())
		{
		// releaseIterator
			case 0:
			{
				// no args
				_out = handler.createReply();
				releaseIterator();
				break;
			}

		// hasNext
			case 1:
			{
				// no args
				_out = handler.createReply();
				_out.write_boolean(hasNext());
				break;
			}

		// next
			case 2:
			{
				// no args
				_out = handler.createReply();
				// The returned ListItem is marshalled as an object reference, not copied by value.
				ListItemHelper.write(_out,next());
				break;
			}

		// Every number stored in _methods has a case. _out can only stay null here if the table
		// gains an entry without one.
		default:
		} // switch
		return _out;
	} // _invoke


	public String[] _all_interfaces(final POA poa, final byte[] obj_id)
	{
		return ids;
	} // _all_interfaces

} // class ListIteratorPOA
