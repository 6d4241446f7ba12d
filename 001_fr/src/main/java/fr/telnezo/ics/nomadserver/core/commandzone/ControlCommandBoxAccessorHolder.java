/*
 * Holder carrying one ControlCommandBoxAccessor reference for out and inout parameters; reading,
 * writing and the TypeCode all go through ControlCommandBoxAccessorHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class ControlCommandBoxAccessorHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until set by the constructor or by _read.
	 */
	public ControlCommandBoxAccessor value;
	public ControlCommandBoxAccessorHolder()
	{
	}
	public ControlCommandBoxAccessorHolder(ControlCommandBoxAccessor initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return ControlCommandBoxAccessorHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = ControlCommandBoxAccessorHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		ControlCommandBoxAccessorHelper.write(_out, value);
	}
} // class ControlCommandBoxAccessorHolder
