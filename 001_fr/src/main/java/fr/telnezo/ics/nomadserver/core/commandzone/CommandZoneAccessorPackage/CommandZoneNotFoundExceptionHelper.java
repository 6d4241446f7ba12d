/*
 * Marshals the field-less exception over CORBA streams and through Any values, and supplies its
 * TypeCode, built the first time it is needed. insert and extract delegate to write and read, and
 * the encoding is only the repository id string, which read compares against id().
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandZoneNotFoundException"
 */

public final class CommandZoneNotFoundExceptionHelper
{
	/**
	 * Null until type() first builds it; reused afterwards.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					CommandZoneNotFoundExceptionHelper.id(),
					"CommandZoneNotFoundException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, CommandZoneNotFoundException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static CommandZoneNotFoundException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/CommandZoneNotFoundException:1.0";
	}

	public static CommandZoneNotFoundException read(org.omg.CORBA.portable.InputStream in)
	{
		// With only the id on the wire, a mismatch means the data is another exception, and
		// MARSHAL is thrown.
		String _id = in.read_string();
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The received id is used as the message.
		CommandZoneNotFoundException result = new CommandZoneNotFoundException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, CommandZoneNotFoundException s)
	{
		// No fields exist, so only the id is written.
		out.write_string(id());
	}
}
