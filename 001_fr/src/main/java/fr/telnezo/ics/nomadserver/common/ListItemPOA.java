package fr.telnezo.ics.nomadserver.common;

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
 * interface ListItem
 * {
 * };
 * </pre>
 */
public abstract class ListItemPOA
	extends Servant
	implements InvokeHandler, ListItemOperations
{

	/**
	 * This is the id reported by _all_interfaces. It must equal ListItemHelper.id() or _is_a
	 * checks against this servant fail.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

	/**
	 * This is the CORBA Object Reference, get it with:
	 * <pre>
	 * org.omg.CORBA.Object corbaObj = orb.string_to_object(&lt;IOR string&gt;);
	 * ...
	 * xxxHandle = XxxHelper.narrow(corbaObj);
	 * </pre>
	 */
	public ListItem _this()
	{
		return ListItemHelper.narrow(this._this_object());
	}

	public ListItem _this(final ORB orb)
	{
		return ListItemHelper.narrow(this._this_object(orb));
	}


	/**
	 * ListItem declares no operations, so every request name ends in BAD_OPERATION and no reply is
	 * ever created.
	 */
	public OutputStream _invoke(final String opName, final InputStream _in, final ResponseHandler handler)
		throws SystemException
	{
		// the interface has no operations
		throw new BAD_OPERATION(opName + " not found");
	} // _invoke


	/**
	 * poa and obj_id are ignored. Every servant of this class reports the same single id.
	 */
	public String[] _all_interfaces(final POA poa, final byte[] obj_id)
	{
		return ids;
	}

}
