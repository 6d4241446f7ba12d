/*
 * Carries a Driver reference as an out or inout argument in CORBA calls. _read and _write go
 * through DriverHelper, and _type builds the Driver interface TypeCode.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.portable.Streamable;

/**
 * A holder for Driver
 */
public final class DriverHolder implements Streamable
{    
    /**
     * Stays null until a constructor, _read or a direct assignment sets it.
     */
    public Driver value;

    public DriverHolder()
    {
    }
    
    public DriverHolder(final Driver initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.core.DriverHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
        value = fr.telnezo.ics.nomadserver.core.DriverHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
        fr.telnezo.ics.nomadserver.core.DriverHelper.write(out, value);
    }
}
