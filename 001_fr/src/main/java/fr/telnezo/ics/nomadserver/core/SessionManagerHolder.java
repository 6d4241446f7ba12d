/*
 * Holds one SessionManager reference in a mutable value field so it can serve as an out or inout
 * argument; _read and _write pass that field through SessionManagerHelper's stream routines.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class SessionManagerHolder implements Streamable
{
  public SessionManager value;
  public SessionManagerHolder()
  {
  }

  public SessionManagerHolder(SessionManager initial)
  {
    value = initial;
  }

  public TypeCode _type()
  {
    return SessionManagerHelper.type();
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = SessionManagerHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream _out)
  {
    SessionManagerHelper.write(_out,value);
  }
}
