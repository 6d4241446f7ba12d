/*
 * Holds a RemoteConsoleProxy reference as a mutable CORBA parameter. Reading, writing and the
 * TypeCode are all delegated to RemoteConsoleProxyHelper, and value is null until it is set or
 * read.
 */
package fr.telnezo.ics.nomadserver.common;

public final class RemoteConsoleProxyHolder implements org.omg.CORBA.portable.Streamable
  {
    public RemoteConsoleProxy value = null;

    public RemoteConsoleProxyHolder ()
    {
    }

    public RemoteConsoleProxyHolder (RemoteConsoleProxy initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = RemoteConsoleProxyHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        RemoteConsoleProxyHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return RemoteConsoleProxyHelper.type ();
    }

}
