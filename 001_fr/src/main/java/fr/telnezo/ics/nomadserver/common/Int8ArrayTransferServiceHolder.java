/*
 * Holds an Int8ArrayTransferService reference in a Streamable so it can be passed as an out or
 * inout parameter. _type, _read and _write all go through Int8ArrayTransferServiceHelper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int8ArrayTransferServiceHolder implements org.omg.CORBA.portable.Streamable
{
    public fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService value;

    public Int8ArrayTransferServiceHolder()
    {
    }

    public Int8ArrayTransferServiceHolder(fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with the narrowed reference. A reference that fails the helper's _is_a
        // check raises BAD_PARAM.
        value = fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper.write(_out, value);
    }
}
