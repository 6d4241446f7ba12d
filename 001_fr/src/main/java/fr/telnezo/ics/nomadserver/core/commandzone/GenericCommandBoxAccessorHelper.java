/*
 * Static CORBA helper for GenericCommandBoxAccessor references. It inserts them into and extracts
 * them from Any values, reads and writes them on streams, supplies the interface TypeCode and
 * repository id, and narrows generic object references to the typed interface. When narrowing a
 * remote reference, it wraps the reference's delegate in a _GenericCommandBoxAccessorStub.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class GenericCommandBoxAccessorHelper
{
	public static void insert (Any a, GenericCommandBoxAccessor that)
	{
		a.insert_Object (that);
	}

	public static GenericCommandBoxAccessor extract (Any a)
	{
		// extract_Object must yield a reference that narrow accepts; otherwise the BAD_PARAM
		// thrown by narrow propagates.
		return narrow (a.extract_Object ());
	}

	public static TypeCode type ()
	{
		// ORB.init() with no arguments returns the singleton ORB, which is enough to build a
		// TypeCode.
		return ORB.init().create_interface_tc(GenericCommandBoxAccessorHelper.id(), "GenericCommandBoxAccessor");
	}

	public static String id ()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/GenericCommandBoxAccessor:1.0";
	}

	public static GenericCommandBoxAccessor read (InputStream istream)
	{
		// Passing the stub class lets the ORB build a _GenericCommandBoxAccessorStub directly;
		// narrow then returns it by the instanceof branch.
		return narrow (istream.read_Object (_GenericCommandBoxAccessorStub.class));
	}

	public static void write (OutputStream ostream, GenericCommandBoxAccessor value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static GenericCommandBoxAccessor narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else
			if (obj instanceof GenericCommandBoxAccessor)
				return (GenericCommandBoxAccessor)obj;
			else
				if (!obj._is_a (id ()))
					throw new BAD_PARAM ("Narrow failed");
				else
				{
					_GenericCommandBoxAccessorStub stub = new _GenericCommandBoxAccessorStub ();
					stub._set_delegate (((ObjectImpl)obj)._get_delegate ());
					return stub;
				}
	}

	/**
	 * Skips the _is_a check, so a reference of the wrong type still becomes a stub and fails only
	 * when an operation is called on it.
	 */
	public static GenericCommandBoxAccessor unchecked_narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else
			if (obj instanceof GenericCommandBoxAccessor)
				return (GenericCommandBoxAccessor)obj;
			else
			{
				_GenericCommandBoxAccessorStub stub = new _GenericCommandBoxAccessorStub ();
				stub._set_delegate (((ObjectImpl)obj)._get_delegate ());
				return stub;
			}
	}
}
