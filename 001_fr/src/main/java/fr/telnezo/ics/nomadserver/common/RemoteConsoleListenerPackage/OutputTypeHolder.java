/*
 * Wraps a changeable OutputType reference for the CORBA Streamable interface and hands reading,
 * writing and typing to OutputTypeHelper.
 */
package fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage;

public final class OutputTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null after the no-argument constructor, and it must be set before _write, which reads its
   * code.
   */
  public fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType value = null;

  public OutputTypeHolder ()
  {
  }

  public OutputTypeHolder (fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // A bad code throws BAD_PARAM before the assignment, so value keeps its earlier content.
    value = fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.type ();
  }

}
