package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/**This class represents a command list creation exception. */
public final class CommandListCreationException extends UserException
{

	   /** Constructor. */
	  public CommandListCreationException ()
	  {
	    // The message is the repository id, which is also what read() gives after unmarshalling.
	    super(CommandListCreationExceptionHelper.id());
	  }

	  /** Constructor with parameters.
	  * @param _reason The reason.
	  */
	  public CommandListCreationException (String _reason)
	  {
	    super(_reason);
	  }
}
