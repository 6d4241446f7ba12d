/*
 * Encodes and decodes the field-less exception for CORBA streams and Any values, and provides a
 * lazily built TypeCode. insert and extract call write and read, so the exception crosses the wire
 * only as its repository id string.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandBoxNotFoundException"
 */

public final class CommandBoxNotFoundExceptionHelper
{
	/**
	 * Built on the first type() call, then reused.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					CommandBoxNotFoundExceptionHelper.id(),
					"CommandBoxNotFoundException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, CommandBoxNotFoundException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static CommandBoxNotFoundException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/CommandBoxNotFoundException:1.0";
	}

	public static CommandBoxNotFoundException read(org.omg.CORBA.portable.InputStream in)
	{
		// The id is the entire payload, so a mismatch means the data describes another exception,
		// and MARSHAL is thrown.
		String _id = in.read_string();
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The id just read becomes the message of the returned exception.
		CommandBoxNotFoundException result = new CommandBoxNotFoundException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, CommandBoxNotFoundException s)
	{
		// No instance state is written, since the exception carries no fields.
		out.write_string(id());
	}
}
