/*
 * Declares a field-less CORBA user exception, carried between peers by its helper as a repository
 * id.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage;

/**
 *	Generated from IDL definition of exception "CommandConflictsException"
 */

public final class CommandConflictsException
	extends org.omg.CORBA.UserException
{
	public CommandConflictsException()
	{
		// With no argument, the message is set to the helper's repository id.
		super(CommandConflictsExceptionHelper.id());
	}

	public CommandConflictsException(String reason)
	{
		super(reason);
	}
}
