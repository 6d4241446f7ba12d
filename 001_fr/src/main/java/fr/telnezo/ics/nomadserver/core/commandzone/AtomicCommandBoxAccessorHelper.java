package fr.telnezo.ics.nomadserver.core.commandzone;

/**
 * Helper class for : AtomicCommandBoxAccessor
 */ 
public final class AtomicCommandBoxAccessorHelper
{
    /**
     * Insert AtomicCommandBoxAccessor into an any
     * @param a an any
     * @param t AtomicCommandBoxAccessor value
     */
    public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor t)
    {
        a.insert_Object(t);
    }

    /**
     * Extract AtomicCommandBoxAccessor from an any
     * @param a an any
     * @return the extracted AtomicCommandBoxAccessor value
     */
    public static fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor extract(org.omg.CORBA.Any a)
    {
        return narrow( a.extract_Object() );
    }

    /**
     * Return the AtomicCommandBoxAccessor TypeCode
     * @return a TypeCode
     */
    public static org.omg.CORBA.TypeCode type()
    {
        // The no-argument ORB.init() gives the singleton ORB, which serves only to build
        // TypeCodes; a new TypeCode is made on each call.
        return org.omg.CORBA.ORB.init().create_interface_tc( id(), "AtomicCommandBoxAccessor" );
    }

    /**
     * Return the AtomicCommandBoxAccessor IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    /**
     * Repository ID used by _is_a in narrow; it must match the ID the server object reports, or
     * every checked narrow fails.
     */
    private final static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor:1.0";

    /**
     * Read AtomicCommandBoxAccessor from a marshalled stream
     * @param istream the input stream
     * @return the readed AtomicCommandBoxAccessor value
     */
    public static fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor read(org.omg.CORBA.portable.InputStream istream)
    {
        // Passing the stub class lets the ORB build an _AtomicCommandBoxAccessorStub directly, so
        // narrow usually returns it through the instanceof check.
        return narrow(istream.read_Object(_AtomicCommandBoxAccessorStub.class));
    }

    /**
     * Write AtomicCommandBoxAccessor into a marshalled stream
     * @param ostream the output stream
     * @param value AtomicCommandBoxAccessor value
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor value)
    {
        ostream.write_Object(value);
    }

    /**
     * Narrow CORBA::Object to AtomicCommandBoxAccessor
     * @param obj the CORBA Object
     * @return AtomicCommandBoxAccessor Object
     */
    public static AtomicCommandBoxAccessor narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof AtomicCommandBoxAccessor)
            return (AtomicCommandBoxAccessor)obj;

        // _is_a may need a remote call to ask the object its type; the checks above avoid it for
        // null and already typed references.
        if (obj._is_a(id()))
        {
            _AtomicCommandBoxAccessorStub stub = new _AtomicCommandBoxAccessorStub();
            // The stub shares the delegate of obj, so both reach the same remote object; obj must
            // be an ObjectImpl or the cast throws ClassCastException.
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }

        throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
    }

    /**
     * Unchecked Narrow CORBA::Object to AtomicCommandBoxAccessor
     * @param obj the CORBA Object
     * @return AtomicCommandBoxAccessor Object
     */
    public static AtomicCommandBoxAccessor unchecked_narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof AtomicCommandBoxAccessor)
            return (AtomicCommandBoxAccessor)obj;

        // No type check and no remote call here: a reference of another type only fails once an
        // operation is invoked on the stub.
        _AtomicCommandBoxAccessorStub stub = new _AtomicCommandBoxAccessorStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;

    }

}
