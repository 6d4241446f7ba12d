/*
 * Reads and writes EnableState on CORBA streams and in Any values as a 32-bit integer code, and
 * supplies its enum TypeCode.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

public final class EnableStateHelper
{
	/**
	 * Filled on the first type() call and reused afterwards.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	public EnableStateHelper() { }
	public static org.omg.CORBA.TypeCode type()
	{
	    if(_type == null) {
	        // The order ENABLED, DISABLED, NO_CHANGE must match codes 0, 1, 2.
	        _type = org.omg.CORBA.ORB.init().create_enum_tc( id(),"EnableState",
				new java.lang.String[] { "ENABLED", "DISABLED", "NO_CHANGE"});
		}
	    return _type;
	}
	public static void insert(org.omg.CORBA.Any any, EnableState s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}
    public static EnableState extract(org.omg.CORBA.Any any)
    {
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/DataChangeSubscriber/EnableState:1.0";
	}
	public static EnableState read(org.omg.CORBA.portable.InputStream in)
	{
		return EnableState.from_int(in.read_long());
	}
	/**
	 * Only the code is written, so a null s fails with NullPointerException.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out, EnableState s)
	{
		out.write_long(s.value());
	}
}
