package fr.telnezo.ics.nomadserver.common;

/**
 * Carries a short array for out and inout parameters, passing the encoding, decoding and TypeCode
 * on to the sequence helper. _write needs a non-null value because the helper reads its length.
 */
public final class Int16SequenceHolder
	implements
		org.omg.CORBA.portable.Streamable
{
	public short[] value;
	public Int16SequenceHolder()
	{}

	public Int16SequenceHolder(short[] initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Int16SequenceHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = Int16SequenceHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		Int16SequenceHelper.write(out, value);
	}

}
