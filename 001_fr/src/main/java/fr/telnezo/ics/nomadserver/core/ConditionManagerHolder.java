/*
 * Holds one ConditionManager reference so it can travel as an out or inout argument; _read and
 * _write go through ConditionManagerHelper, so a reference read here is narrowed exactly as
 * ConditionManagerHelper.read does.
 */
package fr.telnezo.ics.nomadserver.core;

final public class ConditionManagerHolder implements org.omg.CORBA.portable.Streamable
{
    public ConditionManager value;

    public ConditionManagerHolder() {}

    public ConditionManagerHolder(ConditionManager initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.type();
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.write(o, value);
    }

}
