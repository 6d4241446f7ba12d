/*
 * Conversion helpers for descriptor references. insert and extract move them into and out of Any
 * values, read and write put them on streams, and narrow turns a generic object reference into a
 * typed one.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandBoxDescriptorHelper 
{
	public static void insert (org.omg.CORBA.Any any, CommandBoxDescriptor s)
	{
		any.insert_Object(s);
	}

	public static CommandBoxDescriptor extract (org.omg.CORBA.Any any)
	{  return narrow (any.extract_Object () );
	}

	public static org.omg.CORBA.TypeCode type ()
	{
		// Builds the interface TypeCode on every call, using the singleton ORB returned by
		// ORB.init().
		return org.omg.CORBA.ORB.init ().create_interface_tc (id (), "CommandBoxDescriptor");
	}

	public static String id ()
	{
		return _id;
	}

	private final static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxDescriptor:1.0";

	public static CommandBoxDescriptor read (org.omg.CORBA.portable.InputStream in)
	{
		return narrow(in.read_Object(_CommandBoxDescriptorStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream _out, CommandBoxDescriptor s)
	{
		_out.write_Object((org.omg.CORBA.Object)s);
	}

	public static CommandBoxDescriptor narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;

		if (obj instanceof CommandBoxDescriptor)
		  return (CommandBoxDescriptor)obj;

		// A remote _is_a check confirms the target supports this interface. On success, a local
		// stub shares the original reference's delegate; otherwise BAD_PARAM is thrown.
		if (obj._is_a(id())){
			_CommandBoxDescriptorStub stub = new _CommandBoxDescriptorStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
	}

	public static CommandBoxDescriptor unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;

		if (obj instanceof CommandBoxDescriptor)
			return (CommandBoxDescriptor)obj;

		// There is no _is_a check here, so a wrong type only shows up when a call is made through
		// the stub.
		_CommandBoxDescriptorStub stub = new _CommandBoxDescriptorStub();
		stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
		return stub;
	}

}
