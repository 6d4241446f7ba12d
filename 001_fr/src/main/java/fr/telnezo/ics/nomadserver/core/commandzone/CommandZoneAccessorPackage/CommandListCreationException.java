/*
 * Declares a field-less CORBA user exception, which its helper encodes as nothing but a repository
 * id.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandListCreationException"
 */

public final class CommandListCreationException
	extends org.omg.CORBA.UserException
{
	public CommandListCreationException()
	{
		// With no argument, the message is the repository id taken from the helper.
		super(CommandListCreationExceptionHelper.id());
	}

	public CommandListCreationException(String reason)
	{
		super(reason);
	}
}
