/*
 * Converts Java float arrays to and from CORBA streams and Any values as a Float32Sequence,
 * writing the element count as a long and then the elements.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float32SequenceHelper
{
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float32Sequence:1.0";

  public static void insert (org.omg.CORBA.Any a, float[] that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static float[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Built on the first call and reused afterwards: an alias for an unbounded (bound 0)
      // sequence type.
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.id (), "Float32Sequence", org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int(6))));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static float[] read (org.omg.CORBA.portable.InputStream istream)
  {
    float value[] = null;
    int _len0 = istream.read_long ();
try {
      int x = istream.available ();
      // Rejects a length larger than the bytes still available: a length of 10 with 8 bytes left
      // throws MARSHAL. When available() reports 0 or throws IOException, the check is skipped.
      if (x > 0 && _len0 > x)
      {
        throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only "+
                                          x + " available and trying to assign " + _len0 );
      }
} catch (java.io.IOException ex) { }
    // A negative length makes this allocation throw NegativeArraySizeException.
    value = new float[_len0];
    istream.read_float_array (value, 0, _len0);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, float[] value)
  {
    ostream.write_long (value.length);
    ostream.write_float_array (value, 0, value.length);
  }

}
