/*
 * Holder for passing a ReadyIndicator reference as an out or inout argument; _read narrows the
 * incoming reference through ReadyIndicatorHelper.read.
 */
package fr.telnezo.ics.nomadserver.common;

public final class ReadyIndicatorHolder
		implements org.omg.CORBA.portable.Streamable
{
	public ReadyIndicator value;

	public ReadyIndicatorHolder()
	{
	}

	public ReadyIndicatorHolder(ReadyIndicator initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ReadyIndicatorHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = ReadyIndicatorHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		ReadyIndicatorHelper.write(_out, value);
	}
}
