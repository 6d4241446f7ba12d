/*
 * Converts between plain CORBA references and the typed int-array service. read and extract narrow
 * whatever arrives, write and insert pass the reference on as a plain object, and type() builds an
 * interface TypeCode from the repository ID.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class Int32ArrayTransferServiceHelper
{

	public static void insert(Any any, Int32ArrayTransferService s)
	{
		any.insert_Object(s);
	}

	public static Int32ArrayTransferService extract(Any any)
	{
		return narrow(any.extract_Object());
	}

	public static TypeCode type()
	{
		// A new TypeCode is built on every call; nothing is cached.
		return ORB.init().create_interface_tc(id(), "Int32ArrayTransferService");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int32ArrayTransferService:1.0";
	}

	public static Int32ArrayTransferService read(InputStream in)
	{
		return narrow(in.read_Object(_Int32ArrayTransferServiceStub.class));
	}

	public static void write(OutputStream _out, Int32ArrayTransferService s)
	{
		_out.write_Object(s);
	}

	/**
	 * Null gives null, and an existing implementation is returned as is. An object whose _is_a
	 * rejects id() raises BAD_PARAM; otherwise a new stub takes over the object's delegate and
	 * reaches the same remote object.
	 */
	public static Int32ArrayTransferService narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof Int32ArrayTransferService)
			return (Int32ArrayTransferService) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		else
		{
			_Int32ArrayTransferServiceStub stub = new _Int32ArrayTransferServiceStub();
			stub._set_delegate(((ObjectImpl) obj)._get_delegate());
			return stub;
		}
	}

	/**
	 * Like narrow, but without the _is_a check, so any non-null object is wrapped in a stub
	 * without its type being confirmed.
	 */
	public static Int32ArrayTransferService unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof Int32ArrayTransferService)
			return (Int32ArrayTransferService) obj;
		else
		{
			_Int32ArrayTransferServiceStub stub = new _Int32ArrayTransferServiceStub();
			stub._set_delegate(((ObjectImpl) obj)._get_delegate());
			return stub;
		}
	}

}
