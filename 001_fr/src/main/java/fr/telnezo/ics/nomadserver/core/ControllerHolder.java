/*
 * Holds one Controller reference for out and inout parameters; _read and _write go through
 * ControllerHelper, so incoming references are narrowed exactly as ControllerHelper.read does.
 */
package fr.telnezo.ics.nomadserver.core;

final public class ControllerHolder implements org.omg.CORBA.portable.Streamable
{
    public Controller value;

    public ControllerHolder() {}

    public ControllerHolder(Controller initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.core.ControllerHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = fr.telnezo.ics.nomadserver.core.ControllerHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        fr.telnezo.ics.nomadserver.core.ControllerHelper.write(o, value);
    }

}
