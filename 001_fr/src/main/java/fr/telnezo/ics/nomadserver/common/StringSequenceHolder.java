/*
 * Holds a String array as a mutable CORBA parameter, with reading, writing and the TypeCode
 * delegated to StringSequenceHelper. value is null after the no-argument constructor until it is
 * set or read.
 */
package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL definition of alias "StringSequence"
 */

public final class StringSequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public String[] value;

	public StringSequenceHolder ()
	{
	}
	public StringSequenceHolder (final String[] initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return fr.telnezo.ics.nomadserver.common.StringSequenceHelper.type ();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = fr.telnezo.ics.nomadserver.common.StringSequenceHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (out,value);
	}
}
