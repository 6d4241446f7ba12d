/*
 * Wraps a CommandBoxType in a mutable Streamable container, so CORBA calls can pass the kind by
 * reference; reading, writing and the TypeCode all go through CommandBoxTypeHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage;

/**
 *	Generated from IDL definition of enum "CommandBoxType"
 */

public final class CommandBoxTypeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public CommandBoxType value;

	public CommandBoxTypeHolder ()
	{
	}
	public CommandBoxTypeHolder (final CommandBoxType initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return CommandBoxTypeHelper.type ();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		// Overwrites the held kind with the one decoded from the stream.
		value = CommandBoxTypeHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		CommandBoxTypeHelper.write (out,value);
	}
}
