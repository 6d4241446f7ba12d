/*
 * Moves the field-less exception between CORBA streams and Any values, and supplies a TypeCode
 * built the first time it is requested. insert and extract delegate to write and read, and the
 * only thing sent is the repository id string, so both ends must agree on id().
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandBoxForbiddenException"
 */

public final class CommandBoxForbiddenExceptionHelper
{
	/**
	 * Stays null until the first type() call, then holds the same TypeCode for every later call.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					CommandBoxForbiddenExceptionHelper.id(),
					"CommandBoxForbiddenException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, CommandBoxForbiddenException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static CommandBoxForbiddenException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/CommandBoxForbiddenException:1.0";
	}

	public static CommandBoxForbiddenException read(org.omg.CORBA.portable.InputStream in)
	{
		String _id = in.read_string();
		// Because the id is the whole payload, any other id means the stream holds a different
		// exception, which is refused with MARSHAL.
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The received id is stored as the message.
		CommandBoxForbiddenException result = new CommandBoxForbiddenException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, CommandBoxForbiddenException s)
	{
		// Nothing from the instance is written, since the exception carries no fields.
		out.write_string(id());
	}
}
