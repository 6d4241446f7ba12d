/*
 * Marshals the field-less exception through CORBA streams and Any values, and builds its TypeCode
 * on first request. insert and extract delegate to write and read, so the entire encoding is the
 * repository id string from id().
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandConflictsException"
 */

public final class CommandConflictsExceptionHelper
{
	/**
	 * Null until type() first runs; after that the same TypeCode is returned.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					CommandConflictsExceptionHelper.id(),
					"CommandConflictsException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, CommandConflictsException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static CommandConflictsException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/CommandConflictsException:1.0";
	}

	public static CommandConflictsException read(org.omg.CORBA.portable.InputStream in)
	{
		// The payload is the id alone, so a mismatched id means the stream holds some other
		// exception, and MARSHAL is thrown.
		String _id = in.read_string();
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The id just read is used as the message.
		CommandConflictsException result = new CommandConflictsException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, CommandConflictsException s)
	{
		// No instance data is written, since the exception has no fields.
		out.write_string(id());
	}
}
