/*
 * Carries a ServantManager reference as an out or inout argument. _read overwrites value with what
 * ServantManagerHelper reads and narrows, and _write passes value to ServantManagerHelper
 * unchanged.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.portable.Streamable;

/**
 * A holder for ServantManager
 */
public final class ServantManagerHolder implements Streamable
{    
    public ServantManager value;

    public ServantManagerHolder()
    {
    }
    
    public ServantManagerHolder(final ServantManager initial)
    {
        value = initial;
    }

    /**
     * Builds a new TypeCode through ORB.init() on every call and does not cache it.
     */
    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.core.ServantManagerHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
        value = fr.telnezo.ics.nomadserver.core.ServantManagerHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
        fr.telnezo.ics.nomadserver.core.ServantManagerHelper.write(out, value);
    }
}
