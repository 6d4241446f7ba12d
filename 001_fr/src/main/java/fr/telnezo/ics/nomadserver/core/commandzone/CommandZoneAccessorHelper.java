/*
 * Conversion helpers for command-zone accessor references: Any insertion and extraction, stream
 * marshalling through the stub class, and checked or unchecked narrowing from a generic reference.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandZoneAccessorHelper 
{
	public static void insert (org.omg.CORBA.Any any, CommandZoneAccessor s)
	{
		any.insert_Object(s);
	}

	public static CommandZoneAccessor extract (org.omg.CORBA.Any any)
	{
		return narrow(any.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type ()
	{
		// Creates the TypeCode afresh on each call through the singleton ORB.
		return org.omg.CORBA.ORB.init().create_interface_tc (id(), "CommandZoneAccessor");
	}

	public static String id ()
	{
		final String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor:1.0";
		return _id;
	}

	/**
	 * Reads the reference with the stub class as the expected local type, then narrows it; a null
	 * reference comes back as null.
	 */
	public static CommandZoneAccessor read (org.omg.CORBA.portable.InputStream in)
	{
		return narrow(in.read_Object(_CommandZoneAccessorStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream _out, CommandZoneAccessor s)
	{
		_out.write_Object(s);
	}

	public static CommandZoneAccessor narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;

		if (obj instanceof CommandZoneAccessor)
			return (CommandZoneAccessor)obj;

		// Remote type check: a match yields a new stub bound to the same delegate, and a mismatch
		// throws BAD_PARAM.
		if (obj._is_a(id())){
			_CommandZoneAccessorStub stub = new _CommandZoneAccessorStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
	}

	public static CommandZoneAccessor unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;

		if (obj instanceof CommandZoneAccessor)
			return (CommandZoneAccessor)obj;

		_CommandZoneAccessorStub stub = new _CommandZoneAccessorStub();
		stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		return stub;
	}

}
