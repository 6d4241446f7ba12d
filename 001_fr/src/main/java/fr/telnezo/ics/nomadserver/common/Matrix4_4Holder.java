/*
 * Holder for passing a Matrix4_4 by reference: _read replaces value with a newly read matrix, and
 * _write sends the current one through Matrix4_4Helper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix4_4Holder implements org.omg.CORBA.portable.Streamable
{
	public Matrix4_4 value;

	public Matrix4_4Holder()
	{
	}

	public Matrix4_4Holder(Matrix4_4 initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Matrix4_4Helper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream _in)
	{
		value = Matrix4_4Helper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		Matrix4_4Helper.write(_out, value);
	}
}
