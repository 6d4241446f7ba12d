/*
 * Marshals int arrays as a counted sequence: a 32-bit length followed by that many unsigned 32-bit
 * elements, written and read through the stream's ulong array calls. insert and extract run the
 * same write and read through an Any, and insert first sets the Any's type to the cached alias
 * TypeCode that type() builds on first use.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class UInt32SequenceHelper {

	private static TypeCode _type = null;

	public static void insert(Any any, int[] s) {
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static int[] extract(Any any) {
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			// If the TypeCode has not been defined yet, create it
			_type = ORB.init().create_alias_tc(UInt32SequenceHelper.id(), "UInt32Sequence",
					ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.from_int(5))));
		}
		return _type;
	}

	public static String id() {
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/UInt32Sequence:1.0";
	}

	public static int[] read(InputStream _in) {
		int length = _in.read_long();
		try {
			int x = _in.available();
			// A count larger than the byte count that available() reports is rejected, so a length
			// of 1000 against 12 bytes raises MARSHAL. A report of 0, or an IOException from
			// available(), leaves the check out.
			if (x > 0 && length > x) {
				throw new MARSHAL(
						"Sequence length too large. Only " + x + " available and trying to assign " + length);
			}
		} catch (IOException ex) {
		}
		int[] _result = new int[length];
		_in.read_ulong_array(_result, 0, length);
		return _result;
	}

	public static void write(OutputStream _out, int[] _s) {
		// Java ints carry the unsigned bits unchanged, so an element above 2147483647 shows as
		// negative on the Java side.
		_out.write_long(_s.length);
		_out.write_ulong_array(_s, 0, _s.length);
	}

}
