/*
 * Converts SurveySubscriber object references to and from Any values and portable streams, and
 * supplies the interface's repository id and TypeCode. Both read and extract pass through narrow.
 * A reference that already implements SurveySubscriber is returned as it is; any other is wrapped
 * in a _SurveySubscriberStub that shares its delegate.
 */
package fr.telnezo.ics.nomadserver.common;

public final class SurveySubscriberHelper
{
    public static void insert (org.omg.CORBA.Any a, SurveySubscriber that)
    {
	a.insert_Object (that);
    }

    public static SurveySubscriber extract (org.omg.CORBA.Any a)
    {
        return narrow (a.extract_Object ());
    }

    public static org.omg.CORBA.TypeCode type ()
    {
        // Not cached: each call builds a new interface TypeCode from id().
        return org.omg.CORBA.ORB.init ().create_interface_tc (SurveySubscriberHelper.id (), "SurveySubscriber");
    }

    public static String id ()
    {
        return _id;
    }

    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/SurveySubscriber:1.0";

    public static SurveySubscriber read (org.omg.CORBA.portable.InputStream istream)
    {
        return narrow (istream.read_Object (_SurveySubscriberStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, SurveySubscriber value)
    {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    public static SurveySubscriber narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof SurveySubscriber)
            return (SurveySubscriber)obj;
        else if (obj._is_a (id ()))
	{
	    _SurveySubscriberStub stub = new _SurveySubscriberStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
	}
        else
            throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    }

    /**
     * Skips the _is_a check and wraps any non-null reference in a stub.
     */
    public static SurveySubscriber unchecked_narrow (org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof SurveySubscriber)
            return (SurveySubscriber)obj;
	else
	{
	    _SurveySubscriberStub stub = new _SurveySubscriberStub ();
	    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
	    return stub;
        }
    }

}
