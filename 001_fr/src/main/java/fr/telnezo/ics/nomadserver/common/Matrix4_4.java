/*
 * Struct whose Vector4 array Matrix4_4Helper marshals as exactly four elements.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix4_4 implements org.omg.CORBA.portable.IDLEntity
{
	public Vector4[] data;

	public Matrix4_4()
	{
	}

	public Matrix4_4(
		Vector4[] __data)
	{
		data = __data;
	}
}
