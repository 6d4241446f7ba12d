package fr.telnezo.ics.nomadserver.core.commandzone;

/**
 * Holder class for : AtomicCommandBoxAccessor
 */
final public class AtomicCommandBoxAccessorHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal AtomicCommandBoxAccessor value
     */
    public fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor value;

    /**
     * Default constructor
     */
    public AtomicCommandBoxAccessorHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public AtomicCommandBoxAccessorHolder(fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessor initial)
    {
        value = initial;
    }

    /**
     * Return the AtomicCommandBoxAccessor TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        return AtomicCommandBoxAccessorHelper.type();
    }

    /**
     * Read AtomicCommandBoxAccessor from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // The ORB uses this holder for out and inout parameters; _read replaces value with the
        // reference from the stream, which may be null.
        value = AtomicCommandBoxAccessorHelper.read(istream);
    }

    /**
     * Write AtomicCommandBoxAccessor into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // value is written as it stands; a Java null stands for a nil reference.
        AtomicCommandBoxAccessorHelper.write(ostream,value);
    }

}
