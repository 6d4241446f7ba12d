/*
 * Converts ConditionManager references to and from CORBA Any values and streams, and turns plain
 * object references into typed ones. extract and read both end in narrow, so every incoming
 * reference gets the same null, local-instance and type checks. insert and write pass the
 * reference through as given. type builds an interface TypeCode from _id using the default ORB.
 */
package fr.telnezo.ics.nomadserver.core;

final public class ConditionManagerHelper
{
    /**
     * Repository id that narrow checks and type embeds; it is the same string ConditionManagerPOA
     * reports, so references to that servant pass the check.
     */
    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager:1.0";

    public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.ConditionManager that)
    {
        a.insert_Object(that);
    }

    public static fr.telnezo.ics.nomadserver.core.ConditionManager extract(org.omg.CORBA.Any a)
    {
        return narrow(a.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        return org.omg.CORBA.ORB.init().create_interface_tc(fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.id(), "ConditionManager");
    }

    public static String id()
    {
        return _id;
    }

    public static fr.telnezo.ics.nomadserver.core.ConditionManager read(org.omg.CORBA.portable.InputStream istream)
    {
        return narrow(istream.read_Object(_ConditionManagerStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.ConditionManager value)
    {
        ostream.write_Object(value);
    }

    /**
     * A null reference gives null and a local ConditionManager is cast directly; anything else
     * must answer _is_a for this id, which may cost a remote call, or BAD_PARAM is thrown.
     */
    public static fr.telnezo.ics.nomadserver.core.ConditionManager narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.core.ConditionManager)
            return (fr.telnezo.ics.nomadserver.core.ConditionManager)obj;
        else if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        else
        {
            _ConditionManagerStub stub = new _ConditionManagerStub();
            // The new stub reuses the existing delegate, so it reaches the same remote object
            // through the same ORB without a fresh lookup.
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

    /**
     * Same as narrow but without the _is_a test, so no remote call is made and a reference of
     * another type is still wrapped.
     */
    public static fr.telnezo.ics.nomadserver.core.ConditionManager unchecked_narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.core.ConditionManager)
            return (fr.telnezo.ics.nomadserver.core.ConditionManager)obj;
        else
        {
            _ConditionManagerStub stub = new _ConditionManagerStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

}
