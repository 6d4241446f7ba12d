/*
 * Declares a field-less CORBA user exception, which its helper in the same package sends as a
 * repository id only.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandZoneNotFoundException"
 */

public final class CommandZoneNotFoundException
	extends org.omg.CORBA.UserException
{
	public CommandZoneNotFoundException()
	{
		// With no argument, the message is the repository id from the helper.
		super(CommandZoneNotFoundExceptionHelper.id());
	}

	public CommandZoneNotFoundException(String reason)
	{
		super(reason);
	}
}
