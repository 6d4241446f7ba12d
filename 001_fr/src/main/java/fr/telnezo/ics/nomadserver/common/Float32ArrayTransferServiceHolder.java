/*
 * Holds a float-array transfer service reference for out and inout parameters; _read replaces
 * value with a reference read from the stream and _write sends the current one, both through the
 * helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float32ArrayTransferServiceHolder implements org.omg.CORBA.portable.Streamable
{
  public Float32ArrayTransferService value = null;

  public Float32ArrayTransferServiceHolder ()
  {
  }

  public Float32ArrayTransferServiceHolder (Float32ArrayTransferService initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Float32ArrayTransferServiceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Float32ArrayTransferServiceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Float32ArrayTransferServiceHelper.type ();
  }

}
