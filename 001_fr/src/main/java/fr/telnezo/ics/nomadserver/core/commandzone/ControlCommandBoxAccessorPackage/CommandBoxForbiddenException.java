package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/**
 * This class represents a command box forbidden exception.
 */
public final class CommandBoxForbiddenException extends UserException
{

	/**
	 * Default constructor.
	 */
	public CommandBoxForbiddenException ()
	{
		// The message is the repository id, which read() also passes when unmarshalling.
		super(CommandBoxForbiddenExceptionHelper.id ());
	}

	/**
	 * Constructs an exception with a message.
	 * @param reason the message
	 */
	public CommandBoxForbiddenException (String reason)
	{
		super(reason);
	}
}
