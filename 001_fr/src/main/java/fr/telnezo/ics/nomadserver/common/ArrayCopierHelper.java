/*
 * Converts ArrayCopier object references to and from CORBA streams and Any values, and turns a
 * plain CORBA object into a typed ArrayCopier by wrapping its delegate in a _ArrayCopierStub.
 * Reading and extracting both end in narrow, so they share its type check.
 */
package fr.telnezo.ics.nomadserver.common;

public final class ArrayCopierHelper
{
    public static void insert (org.omg.CORBA.Any a, ArrayCopier that)
    {
	a.insert_Object (that);
    }

    public static ArrayCopier extract (org.omg.CORBA.Any a)
    {
        return narrow (a.extract_Object ());
    }

    /**
     * A new interface TypeCode is built on every call; nothing is cached.
     */
    public static org.omg.CORBA.TypeCode type ()
    {
        return org.omg.CORBA.ORB.init ().create_interface_tc (ArrayCopierHelper.id (), "ArrayCopier");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ArrayCopier:1.0";

    public static ArrayCopier read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object (_ArrayCopierStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, ArrayCopier value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * Null gives null, and an object that already is an ArrayCopier is returned as is; otherwise
     * the remote side is asked through _is_a, and a mismatch throws BAD_PARAM.
     */
    public static ArrayCopier narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof ArrayCopier)
            return (ArrayCopier)obj;
        else if (obj._is_a (id ()))
	{
	    _ArrayCopierStub stub = new _ArrayCopierStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    /**
     * Skips the _is_a check, so any non-null reference that is not already an ArrayCopier is
     * wrapped without asking the remote side.
     */
    public static ArrayCopier unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof ArrayCopier)
            return (ArrayCopier)obj;
	else
	{
	    _ArrayCopierStub stub = new _ArrayCopierStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
