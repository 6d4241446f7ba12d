/*
 * Streamable holder that carries a GenericCommandBoxAccessor reference as a CORBA out or inout
 * parameter, marshalling it through GenericCommandBoxAccessorHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class GenericCommandBoxAccessorHolder implements Streamable
{
	/**
	 * Null until set by the constructor, by the caller, or by _read.
	 */
	public GenericCommandBoxAccessor value;
	public GenericCommandBoxAccessorHolder ()
	{
	}
	public GenericCommandBoxAccessorHolder (GenericCommandBoxAccessor initial)
	{
		value = initial;
	}
	@Override
    public void _read (InputStream in)
	{
		value = GenericCommandBoxAccessorHelper.read (in);
	}

	@Override
    public TypeCode _type ()
	{
		return GenericCommandBoxAccessorHelper.type ();
	}

	@Override
    public void _write (OutputStream out)
	{
		GenericCommandBoxAccessorHelper.write (out,value);
	}
}
