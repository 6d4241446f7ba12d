package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/**This class represents a bad command box type exception. */
public final class BadCommandBoxTypeException extends UserException
{

	   /** Constructor. */
	  public BadCommandBoxTypeException ()
	  {
	    // The message is the repository id, the same value read() passes when it rebuilds the
	    // exception.
	    super(BadCommandBoxTypeExceptionHelper.id());
	  }

	  /** Constructor with parameters.
	  * @param _reason The reason.
	  */
	  public BadCommandBoxTypeException (String _reason)
	  {
	    super(_reason);
	  }
}
