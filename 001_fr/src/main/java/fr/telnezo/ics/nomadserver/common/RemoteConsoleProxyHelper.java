/*
 * Converts RemoteConsoleProxy object references to and from CORBA Any values and portable streams,
 * and supplies the interface's repository id and TypeCode. The read and extract paths both pass
 * through narrow. If the reference already implements the interface, narrow returns it unchanged;
 * otherwise it wraps the reference's ORB delegate in a new _RemoteConsoleProxyStub.
 */
package fr.telnezo.ics.nomadserver.common;

public final class RemoteConsoleProxyHelper
{
    public static void insert (org.omg.CORBA.Any a, RemoteConsoleProxy that)
    {
	a.insert_Object (that);
    }

    public static RemoteConsoleProxy extract (org.omg.CORBA.Any a)
    {
        return narrow (a.extract_Object ());
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        // Nothing is cached here. Each call builds a new interface TypeCode through the ORB
        // returned by the no-argument ORB.init().
        return org.omg.CORBA.ORB.init ().create_interface_tc (RemoteConsoleProxyHelper.id (), "RemoteConsoleProxy");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleProxy:1.0";

    public static RemoteConsoleProxy read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object (_RemoteConsoleProxyStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, RemoteConsoleProxy value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    public static RemoteConsoleProxy narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof RemoteConsoleProxy)
            return (RemoteConsoleProxy)obj;
        else if (obj._is_a (id ()))
	{
	    _RemoteConsoleProxyStub stub = new _RemoteConsoleProxyStub ();
	    // The stub takes over the original reference's delegate, so both objects reach the same
	    // target.
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    /**
     * Unlike narrow, this skips the _is_a check and wraps any non-null reference.
     */
    public static RemoteConsoleProxy unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof RemoteConsoleProxy)
            return (RemoteConsoleProxy)obj;
	else
	{
	    _RemoteConsoleProxyStub stub = new _RemoteConsoleProxyStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
