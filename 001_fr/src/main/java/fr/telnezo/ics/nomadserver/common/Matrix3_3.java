/*
 * Struct whose Vector3 array Matrix3_3Helper marshals as exactly three elements.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Matrix3_3 implements org.omg.CORBA.portable.IDLEntity
{
	public Vector3[] data;

	public Matrix3_3()
	{
	}

	public Matrix3_3(
		Vector3[] __data)
	{
		data = __data;
	}
}
