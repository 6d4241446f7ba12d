/*
 * Marshals CommandState as its integer code and describes it with an enum TypeCode whose member
 * names follow the codes in order.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

public final class CommandStateHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	public CommandStateHelper() { }
	public static org.omg.CORBA.TypeCode type()
	{
	    if(_type == null) {
	        // The name order must match the codes, INACTIVE at index 0 up to RESTARTING at 7,
	        // since only the code travels on the wire.
	        _type = org.omg.CORBA.ORB.init().create_enum_tc( id(),"CommandState",
				new java.lang.String[] { "INACTIVE", "PENDING", "STARTING", "ACTIVE", "PAUSED", "PAUSING", "STOPPING", "RESTARTING"});
		}
	    return _type;
	}
	public static void insert(org.omg.CORBA.Any any, CommandState s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}
    public static CommandState extract(org.omg.CORBA.Any any)
    {
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/CommandState:1.0";
	}
	public static CommandState read(org.omg.CORBA.portable.InputStream in)
	{
		// An unknown code from the stream surfaces as BAD_PARAM from from_int.
		return CommandState.from_int(in.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream out, CommandState s)
	{
		out.write_long(s.value());
	}
}
