/*
 * Holds an int-array service reference for out and inout parameters, with _read, _write and _type
 * going through the service helper. _read narrows the incoming reference, so a mistyped object
 * fails there.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Int32ArrayTransferServiceHolder
	implements
		org.omg.CORBA.portable.Streamable
{
	public Int32ArrayTransferService value;
	public Int32ArrayTransferServiceHolder()
	{}

	public Int32ArrayTransferServiceHolder(Int32ArrayTransferService initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return Int32ArrayTransferServiceHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = Int32ArrayTransferServiceHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		Int32ArrayTransferServiceHelper.write(_out, value);
	}

}
