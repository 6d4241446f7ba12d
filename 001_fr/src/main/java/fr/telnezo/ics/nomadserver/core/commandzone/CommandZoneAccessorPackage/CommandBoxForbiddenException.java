/*
 * Declares a field-less CORBA user exception, which its helper in the same package converts to and
 * from its wire form.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandBoxForbiddenException"
 */

public final class CommandBoxForbiddenException
	extends org.omg.CORBA.UserException
{
	public CommandBoxForbiddenException()
	{
		// With no argument, the message is the repository id from the helper.
		super(CommandBoxForbiddenExceptionHelper.id());
	}

	public CommandBoxForbiddenException(String reason)
	{
		super(reason);
	}
}
