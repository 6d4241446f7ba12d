/*
 * Carries a ForLoopType as a mutable argument holder. Typing, reading and writing are all passed
 * on to ForLoopTypeHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

/**
 * Holder for ForLoopType values
 */ 
public final class ForLoopTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until it is set or read. Writing while it is null fails inside
   * ForLoopTypeHelper.write.
   */
  public ForLoopType value = null;

  public ForLoopTypeHolder ()
  {
  }

  public ForLoopTypeHolder (ForLoopType initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ForLoopTypeHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream in)
  {
    value = ForLoopTypeHelper.read (in);
  }

  public void _write (org.omg.CORBA.portable.OutputStream out)
  {
    ForLoopTypeHelper.write (out, value);
  }
}
