/*
 * Holds a short-array service reference for out and inout parameters, with _read, _write and _type
 * going through the service helper. _read narrows the incoming reference, so a mistyped object
 * fails there.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int16ArrayTransferServiceHolder
	implements
		org.omg.CORBA.portable.Streamable
{
	public Int16ArrayTransferService value;
	public Int16ArrayTransferServiceHolder()
	{}

	public Int16ArrayTransferServiceHolder(Int16ArrayTransferService initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Int16ArrayTransferServiceHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = Int16ArrayTransferServiceHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		Int16ArrayTransferServiceHelper.write(_out, value);
	}

}
