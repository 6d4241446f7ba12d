/*
 * Declares a field-less CORBA user exception, which its helper sends and receives as a bare
 * repository id.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "NoSuchCommandException"
 */

public final class NoSuchCommandException
	extends org.omg.CORBA.UserException
{
	public NoSuchCommandException()
	{
		// With no argument, the message is the helper's repository id.
		super(NoSuchCommandExceptionHelper.id());
	}

	public NoSuchCommandException(String reason)
	{
		super(reason);
	}
}
