package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

/**
 * <pre>
 * struct Matrix2_2
 * {
 * 	Vector2 data[2];
 * };
 * </pre>
 */
public final class Matrix2_2
	implements IDLEntity
{

	/**
	 * This is null until set. Matrix2_2Helper.write requires at least two entries.
	 */
	public Vector2 data[] = null;

	public Matrix2_2()
	{
	}

	public Matrix2_2(final Vector2[] data)
	{
		this.data = data;
	} // ctor

} // struct Matrix2_2
