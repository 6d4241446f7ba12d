/*
 * Converts Matrix3_3 to and from CORBA streams and Any values, and describes it as a struct with
 * one three-element Vector3 array member. read and write pass each element through Vector3Helper
 * in index order, so both sides agree on the layout without any length prefix.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix3_3Helper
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
					"Matrix3_3",
					new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
						"data",
						org.omg.CORBA.ORB.init().create_array_tc(3, Vector3Helper.type()),
						null)});
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, Matrix3_3 s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static Matrix3_3 extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Matrix3_3:1.0";
	}

	public static Matrix3_3 read(org.omg.CORBA.portable.InputStream in)
	{
		Matrix3_3 result = new Matrix3_3();
		result.data = new Vector3[3];
		for (int i = 0; i < 3; i++)
		{
			result.data[i] = Vector3Helper.read(in);
		}
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Matrix3_3 s)
	{
		// Longer arrays pass this check, but only the first three elements are sent; a
		// four-element array, for example, loses data[3].
		if (s.data.length < 3)
			throw new org
				.omg
				.CORBA
				.MARSHAL("Incorrect array size " + s.data.length + ", expecting " + 3);
		for (int i = 0; i < 3; i++)
		{
			Vector3Helper.write(out, s.data[i]);
		}
	}
}
