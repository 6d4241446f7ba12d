/*
 * Mutable holder so a Matrix2_2 can be passed as an out or inout argument; type, reading and
 * writing all go through Matrix2_2Helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix2_2Holder implements org.omg.CORBA.portable.Streamable
{
	public Matrix2_2 value;

	public Matrix2_2Holder()
	{
	}

	public Matrix2_2Holder(Matrix2_2 initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Matrix2_2Helper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = Matrix2_2Helper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		Matrix2_2Helper.write(_out, value);
	}
}
