/*
 * Carries a Servant reference as an out or inout argument. _read replaces value with the reference
 * that ServantHelper reads and narrows, and _write sends value through ServantHelper.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.portable.Streamable;

/**
 * A holder for Servant
 */
public final class ServantHolder implements Streamable
{    
    /**
     * Null after the no-argument constructor until _read or an assignment fills it.
     */
    public Servant value;

    public ServantHolder()
    {
    }
    
    public ServantHolder(final Servant initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.core.ServantHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
        value = fr.telnezo.ics.nomadserver.core.ServantHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
        fr.telnezo.ics.nomadserver.core.ServantHelper.write(out, value);
    }
}
