/*
 * Moves BaseArrayTransferService references in and out of CORBA streams and Any values, and
 * narrows a plain CORBA object to this interface, wrapping its delegate in a
 * _BaseArrayTransferServiceStub when needed. Both read and extract end in narrow.
 */
package fr.telnezo.ics.nomadserver.common;

public final class BaseArrayTransferServiceHelper
{
    public static void insert (org.omg.CORBA.Any a, BaseArrayTransferService that)
    {
	a.insert_Object (that);
    }

    public static BaseArrayTransferService extract (org.omg.CORBA.Any a)
    {
        return narrow (a.extract_Object ());
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        // Builds a fresh interface TypeCode from id() and the interface name on each call.
        return org.omg.CORBA.ORB.init ().create_interface_tc (BaseArrayTransferServiceHelper.id (), "BaseArrayTransferService");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0";

    public static BaseArrayTransferService read (org.omg.CORBA.portable.InputStream istream)
    {
        // The stub class lets the ORB create the proxy type directly; narrow then handles null and
        // the type check.
        return narrow (istream.read_Object (_BaseArrayTransferServiceStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, BaseArrayTransferService value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * Order of checks: null passes through, a local instance of the interface is returned
     * unchanged, then the remote _is_a decides between a new stub and BAD_PARAM.
     */
    public static BaseArrayTransferService narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof BaseArrayTransferService)
            return (BaseArrayTransferService)obj;
        else if (obj._is_a (id ()))
	{
	    _BaseArrayTransferServiceStub stub = new _BaseArrayTransferServiceStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    public static BaseArrayTransferService unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof BaseArrayTransferService)
            return (BaseArrayTransferService)obj;
	else
	{
	    _BaseArrayTransferServiceStub stub = new _BaseArrayTransferServiceStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
