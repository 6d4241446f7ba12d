/*
 * Marshals the IndexArray alias, an int[] sequence, as a length followed by the elements, and
 * describes it with an alias TypeCode over an unbounded sequence. read mirrors write, so the
 * length prefix must stay first on both sides.
 */
package fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage;

public final class IndexArrayHelper
{
    private static org.omg.CORBA.TypeCode _type = null;
    public static void insert(org.omg.CORBA.Any any, int[] s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }
    public static int[] extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }
    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "IndexArray", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3))));
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ChildServantDescriptor/IndexArray:1.0";
    }
    public static int[] read(org.omg.CORBA.portable.InputStream _in)
    {
        int[] _result;
        // The declared count is checked only when available() reports a positive number; for
        // example a count of 10 with 8 available raises MARSHAL, while 0 available or an
        // IOException lets the count through.
        int _l_result89 = (int) _in.read_long();
        try
        {
            int x = _in.available();
            if (x > 0 && _l_result89 > x)
                throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + x + " available and trying to assign " + _l_result89);
        } catch ( java.io.IOException ex ) {}
        // A negative count fails here with NegativeArraySizeException.
        _result = new int[_l_result89];
        _in.read_long_array(  _result, 0, _l_result89);
        return _result;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _out, int[] _s)
    {
        _out.write_long((int) _s.length);
        _out.write_long_array(_s,0 , _s.length);
    }
}
