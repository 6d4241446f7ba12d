/*
 * Converts between CommandZoneEventPublisher references and generic CORBA forms: Any values,
 * marshalling streams and plain org.omg.CORBA.Object references. Both read and extract go through
 * narrow, so callers receive the typed interface. Write and insert store the reference as an
 * ordinary object.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
* Helper class for : CommandZoneEventPublisher
*/

public final class CommandZoneEventPublisherHelper
{
	public static void insert( Any any, CommandZoneEventPublisher s )
	{
		any.insert_Object(s);
	}

	public static CommandZoneEventPublisher extract(Any any)
	{
		return narrow(any.extract_Object());
	}

	public static TypeCode type()
	{
		// Builds a new interface TypeCode on each call, using the singleton ORB returned by the
		// no-argument ORB.init().
		return ORB.init().create_interface_tc(id(), "CommandZoneEventPublisher");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneEventPublisher:1.0";
	}

	public static CommandZoneEventPublisher read(InputStream instream)
	{
    return narrow(instream.read_Object(_CommandZoneEventPublisherStub.class));
	}

	public static void write( OutputStream outstream, CommandZoneEventPublisher s )
	{
		outstream.write_Object(s);
	}


	/**
	 * Returns the object itself if it already implements the interface. Otherwise it asks the
	 * object through _is_a whether it supports this repository ID, which may be a remote call. On
	 * success it wraps the same delegate in a new stub; on failure it throws BAD_PARAM.
	 */
	public static CommandZoneEventPublisher narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		if (obj instanceof CommandZoneEventPublisher)
			return (CommandZoneEventPublisher)obj;
		if (obj._is_a(id()))
		{
			_CommandZoneEventPublisherStub stub = new _CommandZoneEventPublisherStub();
			stub._set_delegate(((ObjectImpl)obj)._get_delegate());
			return stub;
		}
		else 
			throw new BAD_PARAM("Narrow failed");
	}

	/**
	 * Skips the _is_a check, so no remote call is made, and a type mismatch only shows up once an
	 * operation is invoked.
	 */
	public static CommandZoneEventPublisher unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		if (obj instanceof CommandZoneEventPublisher)
			return (CommandZoneEventPublisher)obj;
		_CommandZoneEventPublisherStub stub = new _CommandZoneEventPublisherStub();
		stub._set_delegate(((ObjectImpl)obj)._get_delegate());
		return stub;
	}
}
