/*
 * Holds a long array in a Streamable so it can be passed as an out or inout parameter. _type,
 * _read and _write all go through Int64SequenceHelper, and _read replaces value with a newly read
 * array.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int64SequenceHolder implements org.omg.CORBA.portable.Streamable
{
    public long[] value;

    public Int64SequenceHolder()
    {
    }

    public Int64SequenceHolder(long[] initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Int64SequenceHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = Int64SequenceHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        Int64SequenceHelper.write(out,value);
    }
}
