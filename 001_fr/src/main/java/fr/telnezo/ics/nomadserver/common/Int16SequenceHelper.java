/*
 * Marshals short arrays as a length-prefixed sequence. write emits the element count and then the
 * values, read reverses that, and insert and extract route the same encoding through an Any tagged
 * with the alias TypeCode from type().
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public final class Int16SequenceHelper
{
	private static TypeCode _type = null;
	public static void insert(Any any, short[] s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static short[] extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static TypeCode type()
	{
		// Built on the first call and kept in _type for every later call.
		if (_type == null)
		{
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
			_type = orb.create_alias_tc(id(), "Int16Sequence", orb.create_sequence_tc(
				0, orb.get_primitive_tc(org.omg.CORBA.TCKind.from_int(2))));
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int16Sequence:1.0";
	}

	public static short[] read(org.omg.CORBA.portable.InputStream _in)
	{
		int _l_result1 = _in.read_long();
		try
		{
			// A count larger than the bytes left is refused: a count of 50 with 8 available throws
			// MARSHAL. When available() reports 0 or throws IOException, the check is skipped.
			int x = _in.available();
			if ((x > 0) && (_l_result1 > x)) { throw new org.omg.CORBA.MARSHAL(
				"Sequence length too large. Only " + (x)
					+
					" available and trying to assign " + _l_result1); }
		} catch (java.io.IOException e)
		{}

		short[] _result = new short[_l_result1];
		_in.read_short_array(_result, 0, _l_result1);
		return _result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, short[] _s)
	{
		_out.write_long(_s.length);
		_out.write_short_array(_s, 0, _s.length);
	}

}
