/*
 * Converts the field-less exception to and from CORBA streams and Any values, and builds its
 * TypeCode lazily. insert and extract route through write and read, so the whole wire form is the
 * repository id string that read verifies.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "NoSuchCommandException"
 */

public final class NoSuchCommandExceptionHelper
{
	/**
	 * Created on the first type() call, then returned unchanged.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type =
				orb.create_exception_tc(
					NoSuchCommandExceptionHelper.id(),
					"NoSuchCommandException",
					new org.omg.CORBA.StructMember[0] );
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, NoSuchCommandException s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,s);
	}

	public static NoSuchCommandException extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/NoSuchCommandException:1.0";
	}

	public static NoSuchCommandException read(org.omg.CORBA.portable.InputStream in)
	{
		// The id is the only payload, so a mismatch means the stream holds another exception, and
		// MARSHAL is thrown.
		String _id = in.read_string();
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: "+ _id);
		// The id just read becomes the message.
		NoSuchCommandException result = new NoSuchCommandException(_id);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, NoSuchCommandException s)
	{
		// The instance contributes nothing to the stream, since it has no fields.
		out.write_string(id());
	}
}
