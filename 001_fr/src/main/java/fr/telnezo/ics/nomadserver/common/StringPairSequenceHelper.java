/*
 * Marshals StringPair arrays as a CORBA sequence: a long element count, then each element in
 * StringPairHelper's format. The TypeCode is an alias named StringPairSequence over an unbounded
 * sequence of the StringPair struct type. It is built on first use and cached in _type.
 */
package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL definition of alias "StringPairSequence"
 */

public final class StringPairSequenceHelper
{
	public static void insert (org.omg.CORBA.Any any, fr.telnezo.ics.nomadserver.common.StringPair[] s) {
		any.type (type ());
		write (any.create_output_stream (),s);
	}
	public static fr.telnezo.ics.nomadserver.common.StringPair[] extract (org.omg.CORBA.Any any) {
		return read (any.create_input_stream ());
	}
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			_type = org.omg.CORBA.ORB.init ().create_alias_tc (fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper.id (), "StringPairSequence",org.omg.CORBA.ORB.init ().create_sequence_tc (0, fr.telnezo.ics.nomadserver.common.StringPairHelper.type ()));
		}
		return _type;
	}
	public static String id ()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/StringPairSequence:1.0";
	}
	public static fr.telnezo.ics.nomadserver.common.StringPair[] read (final org.omg.CORBA.portable.InputStream in) {
		// The count is checked against in.available() before the array is allocated. For example,
		// a count of 1000000 with only 40 bytes left throws MARSHAL instead of creating a huge
		// array. If available() reports 0 or throws IOException, the declared count is kept.
		int _len0 = in.read_long ();
		try {
			int available = in.available();
			if (available > 0 && _len0 > available) {
				throw new org.omg.CORBA.MARSHAL("Sequence length too large. Only " + available + " available and trying to assign " + _len0);
			}
		} catch (java.io.IOException e) {
			// do nothing, keep the declared length
		}
		fr.telnezo.ics.nomadserver.common.StringPair[] _value = new fr.telnezo.ics.nomadserver.common.StringPair[_len0];
		for (int _o0 = 0;_o0 < _value.length; ++_o0)
			_value[_o0] = fr.telnezo.ics.nomadserver.common.StringPairHelper.read (in);
			return _value;
	}
	public static void write (final org.omg.CORBA.portable.OutputStream out, final fr.telnezo.ics.nomadserver.common.StringPair[] s)
	{
		// The array length is written first so that read can size its result before reading the
		// elements.
		out.write_long (s.length);
		for (int _i0 = 0;_i0 < s.length; ++_i0)
			fr.telnezo.ics.nomadserver.common.StringPairHelper.write (out,s[_i0]);
	}
}
