/*
 * Holds a StringPair array for use as a CORBA out or inout parameter, with marshalling and the
 * TypeCode delegated to StringPairSequenceHelper. _read replaces value with a newly read array
 * rather than filling the existing one.
 */
package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL definition of alias "StringPairSequence"
 */

public final class StringPairSequenceHolder
	implements org.omg.CORBA.portable.Streamable
{
	public fr.telnezo.ics.nomadserver.common.StringPair[] value;

	public StringPairSequenceHolder ()
	{
	}
	public StringPairSequenceHolder (final fr.telnezo.ics.nomadserver.common.StringPair[] initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper.type ();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper.write (out,value);
	}
}
