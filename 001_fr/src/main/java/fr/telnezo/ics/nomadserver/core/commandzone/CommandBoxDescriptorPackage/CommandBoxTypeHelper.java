/*
 * Marshals the command box kind as one CORBA long carrying its code, and builds the matching enum
 * TypeCode lazily. insert and extract pass an Any through write and read.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage;

/**
 *	Generated from IDL definition of enum "CommandBoxType"
 */

public final class CommandBoxTypeHelper
{
	/**
	 * Created on the first type() call and then reused; its name list must match codes 0 to 4 in
	 * order.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null) 
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
			_type =
				orb.create_enum_tc (
					CommandBoxTypeHelper.id(), 
					"CommandBoxType",
					new String[] { "ATOMIC", "SCAN", "FOR_LOOP", "GENERIC", "CONTROL" }
				);
		}
		return _type;
	}

	public static void insert (org.omg.CORBA.Any any, CommandBoxType s)
	{
		any.type (type ());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		write (out, s);
	}

	public static CommandBoxType extract (org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
		return read (in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxDescriptor/CommandBoxType:1.0";
	}

	public static CommandBoxType read (org.omg.CORBA.portable.InputStream in)
	{
		int value = 0;
		// A code outside 0 to 4, such as 9, makes from_int throw BAD_PARAM.
		value = in.read_long ();
		return CommandBoxType.from_int (value);
	}

	public static void write (org.omg.CORBA.portable.OutputStream out, CommandBoxType s)
	{
		// Writes only value(); the name travels in the TypeCode, not in the stream.
		out.write_long (s.value ());
	}

}
