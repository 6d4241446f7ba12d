/*
 * Carries a scan accessor reference through out and inout parameters. _read and _write marshal
 * value through ScanCommandBoxAccessorHelper, and value stays null until it is set or read.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;


public final class ScanCommandBoxAccessorHolder implements Streamable
{
  public ScanCommandBoxAccessor value = null;

  public ScanCommandBoxAccessorHolder ()
  {
  }

  public ScanCommandBoxAccessorHolder (ScanCommandBoxAccessor initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = ScanCommandBoxAccessorHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ScanCommandBoxAccessorHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return ScanCommandBoxAccessorHelper.type ();
  }

}
