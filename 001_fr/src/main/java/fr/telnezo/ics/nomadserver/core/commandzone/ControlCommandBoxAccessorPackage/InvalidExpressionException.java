package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

/** This class represents an invalid expression exception. */
public final class InvalidExpressionException extends UserException
{

	  /** Constructor. */
	  public InvalidExpressionException ()
	  {
	    super(InvalidExpressionExceptionHelper.id());
	  }

	  /** Constructor with parameters.
	  * @param _reason The reason.
	  * @param s The exception message.
	  */
	  public InvalidExpressionException (String _reason, String s)
	  {
	    // read() passes the received id here, so message is the only data beyond the id.
	    super(_reason);
	    message = s;
	  }

	  /** Constructor with parameters.
	  * @param s The exception message.
	  */
	  public InvalidExpressionException (String s)
	  {
	    // Keeps the repository id as the exception message and the text in the message field.
	    super(InvalidExpressionExceptionHelper.id());
	    message = s;
	  }

	  /** The message. */
	  public String message = "";
}
