/*
 * Holds a double-array transfer service reference for out and inout parameters; _read replaces
 * value with a reference read from the stream and _write sends the current one, both through the
 * helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float64ArrayTransferServiceHolder implements org.omg.CORBA.portable.Streamable
{
  public Float64ArrayTransferService value = null;

  public Float64ArrayTransferServiceHolder ()
  {
  }

  public Float64ArrayTransferServiceHolder (Float64ArrayTransferService initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Float64ArrayTransferServiceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Float64ArrayTransferServiceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Float64ArrayTransferServiceHelper.type ();
  }

}
