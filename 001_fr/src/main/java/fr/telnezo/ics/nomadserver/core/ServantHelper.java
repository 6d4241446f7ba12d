package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * A helper for Servant
 */
public final class ServantHelper
{
    // Inserts a Servant object into an any
    public static void insert(Any a, Servant that)
    {
        a.insert_Object(that);
    }

    // Extracts a Servant object from an any
    public static Servant extract(Any a)
    {
        // Goes through narrow, so a reference that is not a Servant raises BAD_PARAM.
        return narrow(a.extract_Object());
    }

    // Get the Servant TypeCode
    public static TypeCode type()
    {
        // Uses the singleton ORB, which is enough to build a TypeCode.
        return ORB.init().create_interface_tc (ServantHelper.id(), "Servant");
    }

    // Get the Servant IDL ID
    public static String id()
    {
        // Equals the second entry of DriverPOA.ids, which is why a Driver reference passes the
        // _is_a check below.
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0";
    }

    // Reads a Servant from CDR input stream
    public static Servant read (InputStream is)
    {
        return narrow (is.read_Object(fr.telnezo.ics.nomadserver.core._ServantStub.class));
    }

    // Writes a Servant to CDR output stream
    public static void write (OutputStream os, Servant that)
    {
        os.write_Object (that);
    }

    // Narrow to the Servant class
    public static Servant narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof Servant)
        {
            return (Servant) that;
        }

        // May be a remote call; a mismatch fails here with BAD_PARAM.
        if (!that._is_a(id()))
        {
            throw new BAD_PARAM("Narrow failed");
        }

        fr.telnezo.ics.nomadserver.core._ServantStub stub = new fr.telnezo.ics.nomadserver.core._ServantStub();
        // The stub reuses the delegate, so it reaches the same object as the original reference.
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }

    // Unchecked narrow to the Servant class
    public static Servant unchecked_narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof Servant)
        {
            return (Servant) that;
        }

        // No _is_a check; any non-null reference is wrapped without verification.
        fr.telnezo.ics.nomadserver.core._ServantStub stub = new fr.telnezo.ics.nomadserver.core._ServantStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }
}
