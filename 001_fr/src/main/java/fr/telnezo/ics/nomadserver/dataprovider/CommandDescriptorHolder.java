/*
 * Carries a CommandDescriptor reference for CORBA out and inout parameters, passing streaming and
 * the TypeCode through to CommandDescriptorHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class CommandDescriptorHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until set by the constructor or by _read; _write sends it as it is.
   */
  public fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor value = null;

  public CommandDescriptorHolder ()
  {
  }

  public CommandDescriptorHolder (fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.type ();
  }

}
