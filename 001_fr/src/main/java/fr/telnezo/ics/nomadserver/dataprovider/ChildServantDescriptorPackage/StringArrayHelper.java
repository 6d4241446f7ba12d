/*
 * Marshals the StringArray alias, a String[] sequence, as a count followed by each string in index
 * order, and describes it with an alias TypeCode over an unbounded string sequence; insert and
 * extract go through write and read.
 */
package fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage;

/**
 *	Generated from IDL definition of alias "StringArray"
 */

public final class StringArrayHelper
{
	public static void insert (org.omg.CORBA.Any any, String[] s) {
		any.type (type ());
		write (any.create_output_stream (),s);
	}
	public static String[] extract (org.omg.CORBA.Any any) {
		return read (any.create_input_stream ());
	}
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init ().create_alias_tc (StringArrayHelper.id (), "StringArray",org.omg.CORBA.ORB.init ().create_sequence_tc (0, org.omg.CORBA.ORB.init ().create_string_tc (0)));
		}
		return _type;
	}
	public static String id ()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ChildServantDescriptor/StringArray:1.0";
	}
	public static String[] read (final org.omg.CORBA.portable.InputStream in) {
		int _len0 = in.read_long ();
		try {
			int available = in.available();
			// The length check throws MARSHAL only when available() is positive and below the
			// declared count, for example a count of 5 with 3 available.
			if (available > 0 && _len0 > available) {
				throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + available + " available and trying to assign " + _len0);
			}
		} catch (java.io.IOException e) {
			// do nothing, keep the declared length
		}
		String[] _value = new String[_len0];
		// Strings are read one by one in the order write sent them; a count of 0 yields a
		// zero-length array.
		for (int _o0 = 0;_o0 < _value.length; ++_o0)
			_value[_o0] = in.read_string ();
			return _value;
	}
	public static void write (final org.omg.CORBA.portable.OutputStream out, final String[] s)
	{
		out.write_long (s.length);
		for (int _i0 = 0;_i0 < s.length; ++_i0)
			out.write_string (s[_i0]);
	}
}
