/*
 * Converts Matrix4_4 to and from CORBA streams and Any values, and describes it as a struct with
 * one four-element Vector4 array member. read and write pass each element through Vector4Helper in
 * index order, so both sides agree on the layout without any length prefix.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix4_4Helper
{
	/**
	 * Built on the first call to type() and reused after that.
	 */
	private static org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
			_type =
				org.omg.CORBA.ORB.init().create_struct_tc(
					id(),
					"Matrix4_4",
					new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
						"data",
						org.omg.CORBA.ORB.init().create_array_tc(4, Vector4Helper.type()),
						null)});
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, Matrix4_4 s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static Matrix4_4 extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Matrix4_4:1.0";
	}

	public static Matrix4_4 read(org.omg.CORBA.portable.InputStream in)
	{
		Matrix4_4 result = new Matrix4_4();
		result.data = new Vector4[4];
		for (int i = 0; i < 4; i++)
		{
			result.data[i] = Vector4Helper.read(in);
		}
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Matrix4_4 s)
	{
		// Longer arrays pass this check, but only the first four elements are sent; a five-element
		// array, for example, loses data[4].
		if (s.data.length < 4)
			throw new org
				.omg
				.CORBA
				.MARSHAL("Incorrect array size " + s.data.length + ", expecting " + 4);
		for (int i = 0; i < 4; i++)
		{
			Vector4Helper.write(out, s.data[i]);
		}
	}
}
