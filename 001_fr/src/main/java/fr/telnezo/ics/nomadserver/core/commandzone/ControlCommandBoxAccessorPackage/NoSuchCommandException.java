package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/**This class represents a no such command exception. */
public final class NoSuchCommandException extends UserException
{

	   /** Constructor. */
	  public NoSuchCommandException()
	  {
	    // The message is the repository id, the same value read() passes when it rebuilds the
	    // exception.
	    super(NoSuchCommandExceptionHelper.id());
	  }

	  /** Constructor with parameters.
	  * @param _reason The reason.
	  */
	  public NoSuchCommandException (String _reason)
	  {
	    super(_reason);
	  }
}
