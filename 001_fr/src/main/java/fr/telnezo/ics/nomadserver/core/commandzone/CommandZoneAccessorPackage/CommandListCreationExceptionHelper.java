/*
 * Writes the field-less exception to, and reads it from, CORBA streams and Any values, and keeps a
 * TypeCode built on first use. insert and extract wrap write and read, and the stream holds just
 * the repository id string, which read checks before constructing anything.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandListCreationException"
 */

public final class CommandListCreationExceptionHelper
{
	/**
	 * Set on the first type() call and shared by all later calls.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					CommandListCreationExceptionHelper.id(),
					"CommandListCreationException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, CommandListCreationException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static CommandListCreationException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/CommandListCreationException:1.0";
	}

	public static CommandListCreationException read(org.omg.CORBA.portable.InputStream in)
	{
		// The id is the whole payload, so a different id means the stream describes another
		// exception, and MARSHAL is thrown.
		String _id = in.read_string();
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The id just read becomes the exception's message.
		CommandListCreationException result = new CommandListCreationException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, CommandListCreationException s)
	{
		// Nothing from the instance is sent, since the exception has no fields.
		out.write_string(id());
	}
}
