/*
 * Static helpers that move SessionManager references in and out of Any values and CORBA streams,
 * and that convert plain CORBA objects into the typed interface. read and both narrow methods end
 * in a _SessionManagerStub that shares the source object's delegate, so the stub talks to the same
 * target.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.ORB;

public final class SessionManagerHelper
{
    public static void insert(org.omg.CORBA.Any any, SessionManager s)
    {
        any.insert_Object(s);
    } // insert

    public static SessionManager extract(org.omg.CORBA.Any any)
    {
        return narrow( any.extract_Object());
    }
    public static org.omg.CORBA.TypeCode type()
    {
        // ORB.init() with no arguments returns the singleton ORB, which is enough to build a
        // TypeCode without a full ORB.
        return ORB.init().create_interface_tc(SessionManagerHelper.id(), "SessionManager");
    }

    public static String id()
    {
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionManager:1.0";
    }// id

    public static SessionManager read(org.omg.CORBA.portable.InputStream in)
    {
        return SessionManagerHelper.narrow( in.read_Object(_SessionManagerStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, SessionManager s)
    {
        _out.write_Object(s);
    }

    public static SessionManager narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof SessionManager)
            return (SessionManager)obj;
        // This check may be a remote call. When it fails, the object is not a SessionManager and
        // BAD_PARAM is thrown.
        if (obj._is_a("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionManager:1.0"))
        {
            _SessionManagerStub stub = new _SessionManagerStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
        else
        {
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        }
    }

    /**
     * Skips the _is_a test, so a wrong type only shows up when an operation is later invoked on
     * the stub.
     */
    public static SessionManager unchecked_narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        else
            if (obj instanceof SessionManager)
                return (SessionManager)obj;
            else
            {
                _SessionManagerStub stub = new _SessionManagerStub();
                stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
                return stub;
            }
    }
}
