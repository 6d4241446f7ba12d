/*
 * Marshals the Matrix2_2 struct as exactly two Vector2 values in order, with no length prefix,
 * because the IDL array has the fixed size 2. The struct type code is built once and cached in
 * _type, and insert sets it on the Any before writing.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <pre>
 * struct Matrix2_2
 * {
 * 	Vector2 data[2];
 * };
 * </pre>
 */
public final class Matrix2_2Helper
{

	private static TypeCode _type = null;

	public static TypeCode type()
	{
		if (_type == null)
		{
			_type = ORB.init().create_struct_tc(id(),"Matrix2_2",new StructMember[]
			{
				new StructMember(
				  "data",
				  ORB.init().create_array_tc(2,Vector2Helper.type()),
				  null
				)
			});
		}
		return _type;
	} // type

	public static void insert(final Any a, final Matrix2_2 that)
	{
		a.type(type());
		write(a.create_output_stream(),that);
	} // insert


	public static Matrix2_2 extract(final Any a)
	{
		return read(a.create_input_stream());
	} // extract


	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Matrix2_2:1.0";
	} // id


	public static Matrix2_2 read(final InputStream _in)
	{
		Matrix2_2 result = new Matrix2_2();
		result.data = new Vector2[2];
		for (int i = 0; i < 2; ++i)
		{
			result.data[i] = Vector2Helper.read(_in);
		}
		return result;
	} // read


	public static void write(final OutputStream _out, final Matrix2_2 _s)
	{
		// Arrays shorter than 2 are refused with MARSHAL. Longer ones are accepted and only the
		// first two entries are sent; a length-3 array, for example, writes data[0] and data[1].
		if (_s.data.length < 2) throw new MARSHAL("Incorrect array size " + _s.data.length + ", expecting 2");
		for (int i = 0; i < 2; ++i)
		{
			Vector2Helper.write(_out,_s.data[i]);
		}
	} // write

} // class Matrix2_2Helper
