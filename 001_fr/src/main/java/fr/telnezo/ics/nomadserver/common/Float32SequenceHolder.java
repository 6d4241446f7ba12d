/*
 * Carries a float array for out and inout Float32Sequence parameters; reading replaces value with
 * a new array from the stream, and writing sends value through the sequence helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float32SequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public float value[] = null;

  public Float32SequenceHolder ()
  {
  }

  public Float32SequenceHolder (float[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.type ();
  }

}
