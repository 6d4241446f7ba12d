/*
 * Carries a double array for out and inout parameters, passing the encoding, decoding and TypeCode
 * on to the sequence helper. _write needs a non-null value because the helper reads its length.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float64SequenceHolder
	implements
		org.omg.CORBA.portable.Streamable
{
	public double[] value;
	public Float64SequenceHolder()
	{}

	public Float64SequenceHolder(double[] initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Float64SequenceHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = Float64SequenceHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		Float64SequenceHelper.write(out, value);
	}

}
