/*
 * Declares a field-less CORBA user exception, which its helper in the same package marshals by
 * repository id alone.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandBoxNotFoundException"
 */

public final class CommandBoxNotFoundException
	extends org.omg.CORBA.UserException
{
	public CommandBoxNotFoundException()
	{
		// With no argument, the message defaults to the helper's repository id.
		super(CommandBoxNotFoundExceptionHelper.id());
	}

	public CommandBoxNotFoundException(String reason)
	{
		super(reason);
	}
}
