/*
 * Wraps a StringPair so it can be passed as a CORBA out or inout parameter, with reading, writing
 * and the TypeCode all delegated to StringPairHelper. value is null until it is assigned or read.
 */
package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL definition of struct "StringPair"
 */

public final class StringPairHolder
	implements org.omg.CORBA.portable.Streamable
{
	public fr.telnezo.ics.nomadserver.common.StringPair value;

	public StringPairHolder ()
	{
	}
	public StringPairHolder (final fr.telnezo.ics.nomadserver.common.StringPair initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return fr.telnezo.ics.nomadserver.common.StringPairHelper.type ();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = fr.telnezo.ics.nomadserver.common.StringPairHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		fr.telnezo.ics.nomadserver.common.StringPairHelper.write (out,value);
	}
}
