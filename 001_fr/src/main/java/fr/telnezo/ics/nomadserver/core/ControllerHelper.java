/*
 * Converts Controller references to and from CORBA Any values and streams, and turns plain object
 * references into typed ones. read and extract both pass through narrow, so each incoming
 * reference meets the same checks, while insert and write store the reference as given. type
 * builds an interface TypeCode from _id using the default ORB.
 */
package fr.telnezo.ics.nomadserver.core;

final public class ControllerHelper
{
    /**
     * Repository id narrow checks; a remote object must report exactly this string for narrow to
     * accept it.
     */
    private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Controller:1.0";

    public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.Controller that)
    {
        a.insert_Object(that);
    }

    public static fr.telnezo.ics.nomadserver.core.Controller extract(org.omg.CORBA.Any a)
    {
        return narrow(a.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        return org.omg.CORBA.ORB.init().create_interface_tc(fr.telnezo.ics.nomadserver.core.ControllerHelper.id(), "Controller");
    }

    public static String id()
    {
        return _id;
    }

    public static fr.telnezo.ics.nomadserver.core.Controller read(org.omg.CORBA.portable.InputStream istream)
    {
        return narrow(istream.read_Object(_ControllerStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.Controller value)
    {
        ostream.write_Object(value);
    }

    /**
     * Null maps to null and a local Controller is cast directly; any other object must pass _is_a
     * for this id, possibly a remote call, or BAD_PARAM is thrown.
     */
    public static fr.telnezo.ics.nomadserver.core.Controller narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.core.Controller)
            return (fr.telnezo.ics.nomadserver.core.Controller)obj;
        else if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        else
        {
            _ControllerStub stub = new _ControllerStub();
            // The stub takes over the existing delegate, so calls through it reach the same object
            // and ORB.
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

    /**
     * Skips the _is_a test, so no remote call is made and an object of another type is wrapped
     * without complaint.
     */
    public static fr.telnezo.ics.nomadserver.core.Controller unchecked_narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.core.Controller)
            return (fr.telnezo.ics.nomadserver.core.Controller)obj;
        else
        {
            _ControllerStub stub = new _ControllerStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

}
