package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.UserException;

/**
 * will be thrown by the condition manager operations whenever an expression
 * provided by the user is invalid, hence cannot be parsed or used.
 */
public final class InvalidExpressionException extends UserException
{
  /**
   * Starts empty, so the no-argument constructor still leaves a string for write to marshal.
   */
  public String message = "";

  public InvalidExpressionException ()
  {
    super(InvalidExpressionExceptionHelper.id());
  } // ctor

  /**
   * Used by read: reason is the received repository id, message is the string that follows it.
   */
  public InvalidExpressionException (String $reason, String _message)
  {
    super($reason);
    message = _message;
  } // ctor

  public InvalidExpressionException (String _message)
  {
    super(InvalidExpressionExceptionHelper.id());
    message = _message;
  } // ctor

} // class InvalidExpressionException
