package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * A helper for Driver
 */
public final class DriverHelper
{
    // Inserts a Driver object into an any
    public static void insert(Any a, Driver that)
    {
        a.insert_Object(that);
    }

    // Extracts a Driver object from an any
    public static Driver extract(Any a)
    {
        // Extraction goes through narrow, so a stored reference of another interface raises
        // BAD_PARAM instead of a cast error.
        return narrow(a.extract_Object());
    }

    // Get the Driver TypeCode
    public static TypeCode type()
    {
        // ORB.init() with no arguments gives the shared singleton ORB, so building the TypeCode
        // needs no application ORB.
        return ORB.init().create_interface_tc (DriverHelper.id(), "Driver");
    }

    // Get the Driver IDL ID
    public static String id()
    {
        // Must equal the first entry of DriverPOA.ids; narrow checks remote references against
        // this string.
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Driver:1.0";
    }

    // Reads a Driver from CDR input stream
    public static Driver read (InputStream is)
    {
        return narrow (is.read_Object(fr.telnezo.ics.nomadserver.core._DriverStub.class));
    }

    // Writes a Driver to CDR output stream
    public static void write (OutputStream os, Driver that)
    {
        os.write_Object (that);
    }

    // Narrow to the Driver class
    public static Driver narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof Driver)
        {
            return (Driver) that;
        }

        // _is_a may contact the object's server; a type mismatch fails here rather than on a later
        // call.
        if (!that._is_a(id()))
        {
            throw new BAD_PARAM("Narrow failed");
        }

        fr.telnezo.ics.nomadserver.core._DriverStub stub = new fr.telnezo.ics.nomadserver.core._DriverStub();
        // The stub shares the original reference's delegate, so both reach the same object.
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }

    // Unchecked narrow to the Driver class
    public static Driver unchecked_narrow(org.omg.CORBA.Object that)
    {
        if (that == null)
        {
            return null;
        }

        if (that instanceof Driver)
        {
            return (Driver) that;
        }

        // No _is_a check: any non-null reference is wrapped and a wrong type is not detected here.
        fr.telnezo.ics.nomadserver.core._DriverStub stub = new fr.telnezo.ics.nomadserver.core._DriverStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate());
        return stub;
    }
}
