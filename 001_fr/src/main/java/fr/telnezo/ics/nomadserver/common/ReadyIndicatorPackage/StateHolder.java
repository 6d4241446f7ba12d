/*
 * Wraps a changeable State reference for the CORBA Streamable interface and hands reading, writing
 * and typing to StateHelper.
 */
package fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage;

public final class StateHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null after the no-argument constructor, and it must be set before _write, which reads its
   * code.
   */
  public fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State value = null;

  public StateHolder ()
  {
  }

  public StateHolder (fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // A bad code throws BAD_PARAM before the assignment, so value keeps its earlier content.
    value = fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.type ();
  }

}
