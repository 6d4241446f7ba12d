/*
 * Static helpers that move ListIterator object references in and out of CORBA Anys and streams,
 * and turn generic CORBA objects into ListIterator. Both read and extract go through narrow. The
 * interface type code is built anew from ORB.init() on every type() call.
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
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public final class ListIteratorHelper
{

	public static void insert(final Any a, final ListIterator that)
	{
		a.insert_Object(that);
	} // insert


	public static ListIterator extract(final Any a)
	{
		return narrow(a.extract_Object());
	} // extract


	public static TypeCode type()
	{
		return ORB.init().create_interface_tc(id(),"ListIterator");
	} // type

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListIterator:1.0";
	} // id


	public static ListIterator read(final InputStream in)
	{
		return narrow(in.read_Object(_ListIteratorStub.class));
	} // read

	public static void write(final OutputStream out, final ListIterator that)
	{
		out.write_Object(that);
	} // write


	/**
	 * Returns a local ListIterator unchanged. Otherwise it checks the repository id with _is_a and
	 * wraps the reference's delegate in a fresh _ListIteratorStub, so hasNext, next and
	 * releaseIterator on the stub use that same delegate. Null maps to null, and any other object
	 * throws BAD_PARAM.
	 */
	public static ListIterator narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof ListIterator) return (ListIterator)that;
		if (that._is_a(id()))
		{
			_ListIteratorStub stub = new _ListIteratorStub();

			stub._set_delegate(
			((ObjectImpl)that)._get_delegate());

			return stub;
		}

		throw new BAD_PARAM("Narrow failed");
	} // narrow


	/**
	 * Wraps any non-null reference without the _is_a check.
	 */
	public static ListIterator unchecked_narrow(final org.omg.CORBA.Object that)
	{
		if (that == null) return null;
		if (that instanceof ListIterator) return (ListIterator)that;

		_ListIteratorStub stub = new _ListIteratorStub();

		stub._set_delegate(
		((ObjectImpl)that)._get_delegate());

		return stub;
	} // unchecked_narrow

}
