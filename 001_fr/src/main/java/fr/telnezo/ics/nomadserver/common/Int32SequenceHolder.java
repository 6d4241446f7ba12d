/*
 * Holds an int array in a Streamable so it can be passed as an out or inout parameter. _type,
 * _read and _write all go through Int32SequenceHelper, and _read replaces value with a newly read
 * array.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int32SequenceHolder implements org.omg.CORBA.portable.Streamable
{
    public int[] value;

    public Int32SequenceHolder()
    {
    }

    public Int32SequenceHolder(int[] initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return Int32SequenceHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = Int32SequenceHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        Int32SequenceHelper.write(out,value);
    }
}
