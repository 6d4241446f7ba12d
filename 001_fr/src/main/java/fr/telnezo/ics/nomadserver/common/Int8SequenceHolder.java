/*
 * Wraps a char array so it can travel as a CORBA out or inout argument; reading, writing and the
 * type code all come from Int8SequenceHelper.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Int8SequenceHolder
	implements Streamable
{

	/**
	 * Null after the no-argument constructor until assigned or filled by _read.
	 */
	public char value[];

	public Int8SequenceHolder()
	{
	}


	public Int8SequenceHolder(final char[] initialValue)
	{
		value = initialValue;
	}

	public TypeCode _type()
	{
		return Int8SequenceHelper.type();
	}


	public void _read(final InputStream in)
	{
		value = Int8SequenceHelper.read(in);
	}


	public void _write(final OutputStream out)
	{
		Int8SequenceHelper.write(out,value);
	}

}
