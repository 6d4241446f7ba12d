/*
 * Holder for passing a Matrix3_3 by reference: _read replaces value with a newly read matrix, and
 * _write sends the current one through Matrix3_3Helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix3_3Holder implements org.omg.CORBA.portable.Streamable
{
	public Matrix3_3 value;

	public Matrix3_3Holder()
	{
	}

	public Matrix3_3Holder(Matrix3_3 initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Matrix3_3Helper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = Matrix3_3Helper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		Matrix3_3Helper.write(_out, value);
	}
}
