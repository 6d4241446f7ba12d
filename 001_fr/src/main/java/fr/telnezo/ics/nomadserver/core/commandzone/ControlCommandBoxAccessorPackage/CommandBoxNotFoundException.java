package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/**This class represents a command box not found exception. */
public final class CommandBoxNotFoundException extends UserException
{

	   /** Constructor. */
	  public CommandBoxNotFoundException ()
	  {
	    // The message is the repository id, which matches what read() passes after unmarshalling.
	    super(CommandBoxNotFoundExceptionHelper.id());
	  }

	  /** Constructor with parameters.
	  * @param _reason The reason.
	  */
	  public CommandBoxNotFoundException (String _reason)
	  {
	    super(_reason);
	  }
}
