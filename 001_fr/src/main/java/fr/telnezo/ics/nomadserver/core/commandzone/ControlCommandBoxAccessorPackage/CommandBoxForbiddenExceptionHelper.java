/*
 * Marshals CommandBoxForbiddenException for CORBA. The encoded form is the repository id alone,
 * because the exception TypeCode declares no members. write puts the id on a stream and read takes
 * it back after checking it. insert wraps write so the encoding lands in an Any, and extract hands
 * the Any's stream to read.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper. Please see {@link fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException}.
 */
public final class CommandBoxForbiddenExceptionHelper
{

	/**
	 * Cached TypeCode, filled by the first call to type.
	 */
	private static TypeCode _type = null;

	public static TypeCode type ()
	{
		if (_type == null)
		{
			_type = ORB.init ().create_exception_tc (CommandBoxForbiddenExceptionHelper.id (), "CommandBoxForbiddenException", new StructMember[]
				{});
		}
		return _type;
	}

	public static void insert (Any any, CommandBoxForbiddenException s)
	{
		OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, s);
		// Loads the bytes written above back into the Any under the exception TypeCode, which was
		// set on the Any just before.
		any.read_value (out.create_input_stream (), type ());
	}

	public static CommandBoxForbiddenException extract (Any any)
	{
		return read (any.create_input_stream ());
	}

	public static String id ()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/CommandBoxForbiddenException:1.0";
	}

	public static CommandBoxForbiddenException read (InputStream istream)
	{
		CommandBoxForbiddenException value = null;
		String _id = istream.read_string ();
		// Any other id leaves the stream unread as this type and raises MARSHAL.
		if (!_id.equals (id ()))
			throw new MARSHAL ("wrong id: " + _id);
		// The reason string of the rebuilt exception is its repository id, not the text given when
		// it was first thrown.
		value = new CommandBoxForbiddenException (_id);
		return value;
	}

	public static void write (OutputStream ostream, CommandBoxForbiddenException value)
	{
		// write the repository id
		ostream.write_string (id ());
	}

}
