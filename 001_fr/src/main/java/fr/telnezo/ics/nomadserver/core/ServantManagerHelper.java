package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * A helper for ServantManager
 */
public final class ServantManagerHelper
{
    // Inserts a ServantManager object into an any
    public static void insert(Any a, ServantManager that)
    {
        a.insert_Object(that);
    }

    // Extracts a ServantManager object from an any
    public static ServantManager extract(Any a)
    {
        // Narrowing on extraction turns a wrong interface into BAD_PARAM.
        return narrow(a.extract_Object());
    }

    // Get the ServantManager TypeCode
    public static TypeCode type()
    {
        // Singleton ORB: no application ORB is needed just to build the TypeCode.
        return ORB.init().create_interface_tc (ServantManagerHelper.id(), "ServantManager");
    }

    // Get the ServantManager IDL ID
    public static String id()
    {
        // narrow compares remote references against this ID, so it must stay in step with the
        // server side.
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager:1.0";
    }

    // Reads a ServantManager from CDR input stream
    public static ServantManager read (InputStream is)
    {
        return narrow (is.read_Object(fr.telnezo.ics.nomadserver.core._ServantManagerStub.class));
    }

    // Writes a ServantManager to CDR output stream
    public static void write (OutputStream os, ServantManager that)
    {
        os.write_Object (that);
    }

    // Narrow to the ServantManager class
    public static ServantManager narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof ServantManager)
        {
            return (ServantManager) that;
        }

        // _is_a may contact the server; a reference of another interface fails here.
        if (!that._is_a(id()))
        {
            throw new BAD_PARAM("Narrow failed");
        }

        fr.telnezo.ics.nomadserver.core._ServantManagerStub stub = new fr.telnezo.ics.nomadserver.core._ServantManagerStub();
        // The new stub shares the delegate and so the connection of the original reference.
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }

    // Unchecked narrow to the ServantManager class
    public static ServantManager unchecked_narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof ServantManager)
        {
            return (ServantManager) that;
        }

        // Skips _is_a, so no remote check is made and a wrong type passes unnoticed here.
        fr.telnezo.ics.nomadserver.core._ServantManagerStub stub = new fr.telnezo.ics.nomadserver.core._ServantManagerStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }
}
