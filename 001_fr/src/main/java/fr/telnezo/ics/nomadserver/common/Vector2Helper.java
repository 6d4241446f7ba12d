/*
 * Converts Vector2 values to and from CORBA streams and Any containers as a struct with one
 * fixed-size member of two doubles. insert sets the Any's type before writing into its output
 * stream, and extract reads back from its input stream. type() builds the TypeCode once and caches
 * it in a static field shared by every caller.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class Vector2Helper {

	private static TypeCode _type = null;

	public static void insert(Any any, Vector2 s) {
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static Vector2 extract(Any any) {
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			_type = ORB.init()
					.create_struct_tc(Vector2Helper.id(), "Vector2",
							new StructMember[] {
									new StructMember("data",
											ORB.init().create_array_tc(2, ORB.init().get_primitive_tc(TCKind.from_int(7))),
											null) });
		}
		return _type;
	}

	public static String id() {
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Vector2:1.0";
	}

	public static Vector2 read(InputStream in) {
		Vector2 result = new Vector2();
		{
			// A new two-element array is allocated on each read, so the result never shares
			// storage with an earlier one.
			result.data = new double[2];
			in.read_double_array(result.data, 0, 2);
		}
		return result;
	}

	public static void write(OutputStream out, Vector2 s) {
		{
			// Arrays longer than two are accepted, but only their first two elements are sent; a
			// five-element array sends elements 0 and 1.
			if (s.data.length < 2)
				throw new MARSHAL("Incorrect array size " + s.data.length + ", expecting " + 2);
			out.write_double_array(s.data, 0, 2);
		}
	}
}
