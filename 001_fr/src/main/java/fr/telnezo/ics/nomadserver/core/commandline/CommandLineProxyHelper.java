/*
 * Converts CommandLineProxy references to and from generic CORBA forms: Any values, object
 * references marshalled on streams, and plain org.omg.CORBA.Object references. extract and read
 * both end in narrow, which either returns a reference unchanged or wraps its delegate in a
 * _CommandLineProxyStub.
 */
package fr.telnezo.ics.nomadserver.core.commandline;

public final class CommandLineProxyHelper
{
    public static void insert (org.omg.CORBA.Any a, CommandLineProxy that)
    {
	a.insert_Object (that);
    }

    public static CommandLineProxy extract (org.omg.CORBA.Any a)
    {
        return narrow (a.extract_Object ());
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        // Builds a new type code through ORB.init() on every call; nothing is cached.
        return org.omg.CORBA.ORB.init ().create_interface_tc (CommandLineProxyHelper.id (), "CommandLineProxy");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandline/CommandLineProxy:1.0";

    public static CommandLineProxy read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object (_CommandLineProxyStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, CommandLineProxy value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    public static CommandLineProxy narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof CommandLineProxy)
            return (CommandLineProxy)obj;
        else if (obj._is_a (id ()))
	{
	    // Reached only after _is_a accepts the ID, which may mean asking the remote object; the
	    // stub shares obj's delegate, so both reach the same target.
	    _CommandLineProxyStub stub = new _CommandLineProxyStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    /**
     * Like narrow without the _is_a check: any non-null reference that is not already a
     * CommandLineProxy is wrapped in a stub without being verified.
     */
    public static CommandLineProxy unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof CommandLineProxy)
            return (CommandLineProxy)obj;
	else
	{
	    _CommandLineProxyStub stub = new _CommandLineProxyStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
