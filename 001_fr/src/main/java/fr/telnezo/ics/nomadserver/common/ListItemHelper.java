/*
 * Static helpers that move ListItem object references in and out of CORBA Anys and streams, and
 * turn generic CORBA objects into ListItem. Both read and extract pass through narrow, so a
 * reference that is neither a local ListItem nor reports the ListItem repository id fails with
 * BAD_PARAM.
 */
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
 * interface ListItem
 * {
 * };
 * </pre>
 */
public final class ListItemHelper
{

	public static void insert(final Any a, final ListItem that)
	{
		a.insert_Object(that);
	}

	public static ListItem extract(final Any a)
	{
		return narrow(a.extract_Object());
	}


	public static TypeCode type()
	{
		return ORB.init().create_interface_tc(id(),"ListItem");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0";
	}

	public static ListItem read(final InputStream in)
	{
		return narrow(in.read_Object(_ListItemStub.class));
	}


	public static void write(final OutputStream out, final ListItem that)
	{
		out.write_Object(that);
	}


	/**
	 * Returns a local ListItem as is. Otherwise it asks the object via _is_a, which may contact
	 * the remote side, and wraps that reference's delegate in a new _ListItemStub. Null maps to
	 * null.
	 */
	public static ListItem narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof ListItem) return (ListItem)that;
		if (that._is_a(id()))
		{
			_ListItemStub stub = new _ListItemStub();

			stub._set_delegate(
			((ObjectImpl)that)._get_delegate());

			return stub;
		}

		throw new BAD_PARAM("Narrow failed");
	} // narrow


	/**
	 * Like narrow but without the _is_a check, so any non-null reference is wrapped in a stub
	 * whatever its real type.
	 */
	public static ListItem unchecked_narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof ListItem) return (ListItem)that;
		
		_ListItemStub stub = new _ListItemStub();

		stub._set_delegate(
		((ObjectImpl)that)._get_delegate());

		return stub;
	} // unchecked_narrow

}
