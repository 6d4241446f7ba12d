/*
 * Converts long arrays to and from the CORBA Int64Sequence form on streams and in Any values.
 * write sends the element count as a 32-bit long, then the 64-bit elements, and read reverses that
 * order. insert and extract use the same write and read on the Any's own streams. type builds the
 * alias TypeCode on first use and caches it in a static field.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int64SequenceHelper
{
    private static org.omg.CORBA.TypeCode _type = null;
    public static void insert(org.omg.CORBA.Any any, long[] s)
    {
        // The type is set before writing, so the Any carries the alias TypeCode together with the
        // data.
        any.type(type());
        write(any.create_output_stream(), s);
    }
    public static long[] extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }
    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "Int64Sequence", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(23))));
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int64Sequence:1.0";
    }
    public static long[] read(org.omg.CORBA.portable.InputStream _in)
    {
        long[] _result;
        // The count is 32 bits even though the elements are 64 bits. For example, 2, 5L, 7L reads
        // back as {5L, 7L}.
        int _l_result81 = (int) _in.read_long();
        try
        {
            // If the stream reports a positive number of available bytes, a count larger than that
            // number is rejected with MARSHAL before the array is allocated.
            int x = _in.available();
            if (x > 0 && _l_result81 > x)
                throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + _l_result81);
        } catch ( java.io.IOException ex ) {}
        _result = new long[_l_result81];
        _in.read_longlong_array(  _result, 0, _l_result81);
        return _result;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _out, long[] _s)
    {
        // A null array fails here with NullPointerException before anything is written.
        _out.write_long((int) _s.length);
        _out.write_longlong_array(_s,0 , _s.length);
    }
}
