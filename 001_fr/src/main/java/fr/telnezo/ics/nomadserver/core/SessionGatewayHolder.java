/*
 * Holds one SessionGateway reference in a mutable value field so it can serve as an out or inout
 * argument; _read and _write pass that field through SessionGatewayHelper's stream routines.
 */
package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class SessionGatewayHolder implements Streamable
{
  public SessionGateway value;
  public SessionGatewayHolder()
  {
  }

  public SessionGatewayHolder(SessionGateway initial)
  {
    value = initial;
  }

  public TypeCode _type()
  {
    return SessionGatewayHelper.type();
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = SessionGatewayHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream _out)
  {
    SessionGatewayHelper.write(_out,value);
  }
}
