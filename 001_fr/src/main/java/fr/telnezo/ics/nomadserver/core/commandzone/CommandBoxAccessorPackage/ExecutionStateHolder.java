/*
 * Wraps an ExecutionState in a mutable Streamable container, so the CORBA layer can fill in or
 * read the value by reference; every stream and TypeCode operation goes through
 * ExecutionStateHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage;

/**
 *	Generated from IDL definition of enum "ExecutionState"
 */

public final class ExecutionStateHolder
	implements org.omg.CORBA.portable.Streamable
{
	public ExecutionState value;

	public ExecutionStateHolder ()
	{
	}
	public ExecutionStateHolder (final ExecutionState initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return ExecutionStateHelper.type ();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		// Replaces the held value with the one decoded from the stream.
		value = ExecutionStateHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		ExecutionStateHelper.write (out,value);
	}
}
