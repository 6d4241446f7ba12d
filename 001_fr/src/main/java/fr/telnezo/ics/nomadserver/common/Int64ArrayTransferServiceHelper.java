/*
 * Converts generic CORBA object references to the Int64ArrayTransferService type and carries such
 * references in streams and Any values. read decodes a reference and passes it through narrow.
 * insert and write store it as a plain object. extract narrows what it takes out. narrow confirms
 * the remote type with _is_a before wrapping the reference's delegate in a new stub, while
 * unchecked_narrow wraps it without that check.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int64ArrayTransferServiceHelper
{
    public static void insert(org.omg.CORBA.Any any, fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService s)
    {
        any.insert_Object(s);
    }

    public static fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService extract(org.omg.CORBA.Any any)
    {
        return narrow(any.extract_Object());
    }

    /**
     * Builds a new interface TypeCode on every call. Nothing is cached here, unlike the sequence
     * helpers.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        return org.omg.CORBA.ORB.init().create_interface_tc(id(), "Int64ArrayTransferService");
    }

    public static String id()
    {
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int64ArrayTransferService:1.0";
    }

    public static fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService read(org.omg.CORBA.portable.InputStream in)

    {
        // Passing the stub class tells the stream which class to build for the reference it reads.
        return narrow((org.omg.CORBA.Object) in.read_Object(_Int64ArrayTransferServiceStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService s)
    {
        _out.write_Object((org.omg.CORBA.Object) s);
    }

    public static fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService narrow(org.omg.CORBA.Object obj)
    {
        // Order matters. Null is passed through, and an object already of the local type is
        // returned without any remote call. Only otherwise is _is_a asked, and that may go over
        // the network; a false answer gives BAD_PARAM.
        if (obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService)
            return (fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService) obj;
        else if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        else
        {
            // The new stub shares the original reference's delegate, so both refer to the same
            // remote object.
            _Int64ArrayTransferServiceStub stub = new  _Int64ArrayTransferServiceStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
            return stub;
        }
    }
    /**
     * Same as narrow but without the _is_a check, so a reference of another type is still wrapped
     * without error.
     */
    public static fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService unchecked_narrow(org.omg.CORBA.Object obj)
    {
        if(obj == null)
            return null;
        else if (obj instanceof fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService)
            return (fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService) obj;
        else
        {
            _Int64ArrayTransferServiceStub stub = new  _Int64ArrayTransferServiceStub();
            // The cast requires obj to be an ObjectImpl; any other kind of object raises
            // ClassCastException.
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
            return stub;
        }
    }
}
