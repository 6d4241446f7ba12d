/*
 * Marshals the execution-state enum as a single CORBA long that holds its code, and builds its
 * enum TypeCode once, on demand. insert and extract run write and read over an Any's streams.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage;

/**
 *	Generated from IDL definition of enum "ExecutionState"
 */

public final class ExecutionStateHelper
{
	/**
	 * Created on the first type() call; its member names must stay in code order, 0 to 3, to match
	 * ExecutionState.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null) 
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
			_type =
				orb.create_enum_tc (
					ExecutionStateHelper.id(), 
					"ExecutionState",
					new String[] { "CONSTRUCTION", "RUNNING", "PAUSED", "FINISHED" }
				);
		}
		return _type;
	}

	public static void insert (org.omg.CORBA.Any any, ExecutionState s)
	{
		any.type (type ());
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		write (out, s);
	}

	public static ExecutionState extract (org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream ();
		return read (in);
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/ExecutionState:1.0";
	}

	public static ExecutionState read (org.omg.CORBA.portable.InputStream in)
	{
		int value = 0;
		// An unknown code in the stream, such as 7, makes from_int throw BAD_PARAM.
		value = in.read_long ();
		return ExecutionState.from_int (value);
	}

	public static void write (org.omg.CORBA.portable.OutputStream out, ExecutionState s)
	{
		// Only the integer code is written; the names live in the TypeCode, not in the stream.
		out.write_long (s.value ());
	}

}
