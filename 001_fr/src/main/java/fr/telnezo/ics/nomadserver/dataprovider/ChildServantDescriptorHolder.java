/*
 * Carries a ChildServantDescriptor reference for CORBA out and inout parameters, leaving streaming
 * and the TypeCode to ChildServantDescriptorHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class ChildServantDescriptorHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until the constructor or _read sets it; _write sends whatever it holds.
   */
  public fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor value = null;

  public ChildServantDescriptorHolder ()
  {
  }

  public ChildServantDescriptorHolder (fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.type ();
  }

}
