/*
 * Marshals DataChangeSubscriber references for CORBA calls and Any values and converts generic
 * CORBA objects to this interface; wrapping copies the object's delegate into a new
 * _DataChangeSubscriberStub, so the stub talks to the same target.
 */
package fr.telnezo.ics.nomadserver.common;

public final class DataChangeSubscriberHelper
{
    public static void insert (org.omg.CORBA.Any a, DataChangeSubscriber that)
    {
	a.insert_Object (that);
    }

    public static DataChangeSubscriber extract (org.omg.CORBA.Any a)
    {
        // extract_Object yields an untyped reference; narrow gives it the DataChangeSubscriber
        // type or throws BAD_PARAM.
        return narrow (a.extract_Object ());
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        return org.omg.CORBA.ORB.init ().create_interface_tc (DataChangeSubscriberHelper.id (), "DataChangeSubscriber");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/DataChangeSubscriber:1.0";

    public static DataChangeSubscriber read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object (_DataChangeSubscriberStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, DataChangeSubscriber value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * A local instance is returned unchanged; only other references cost an _is_a call.
     */
    public static DataChangeSubscriber narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof DataChangeSubscriber)
            return (DataChangeSubscriber)obj;
        else if (obj._is_a (id ()))
	{
	    _DataChangeSubscriberStub stub = new _DataChangeSubscriberStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    /**
     * Unlike narrow, this never calls _is_a, so it makes no check against the remote side and
     * never throws BAD_PARAM itself.
     */
    public static DataChangeSubscriber unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof DataChangeSubscriber)
            return (DataChangeSubscriber)obj;
	else
	{
	    _DataChangeSubscriberStub stub = new _DataChangeSubscriberStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
