/*
 * Carries ConditionState over CORBA streams and Any values as its 32-bit integer code, and builds
 * the matching enum TypeCode.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

public final class ConditionStateHelper
{
	/**
	 * Created on the first type() call, then reused.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	public ConditionStateHelper() { }
	public static org.omg.CORBA.TypeCode type()
	{
	    if(_type == null) {
	        // Names must stay in code order 0 to 2, since enum TypeCode members are identified by
	        // position.
	        _type = org.omg.CORBA.ORB.init().create_enum_tc( id(),"ConditionState",
				new java.lang.String[] { "CONDITION_ACTIVE", "CONDITION_INACTIVE", "CONDITION_ON_ACTIVATION_DELAY"});
		}
	    return _type;
	}
	public static void insert(org.omg.CORBA.Any any, ConditionState s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}
    public static ConditionState extract(org.omg.CORBA.Any any)
    {
		return read(any.create_input_stream());
	}
	public static java.lang.String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/DataChangeSubscriber/ConditionState:1.0";
	}
	/**
	 * A code outside 0..2 from the peer surfaces as BAD_PARAM from from_int.
	 */
	public static ConditionState read(org.omg.CORBA.portable.InputStream in)
	{
		return ConditionState.from_int(in.read_long());
	}
	public static void write(org.omg.CORBA.portable.OutputStream out, ConditionState s)
	{
		out.write_long(s.value());
	}
}
