package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.UserException;

/**
 * this exception will be thrown whenever a condition can not be removed.
 */
public final class UnremovableConditionException extends UserException
{

  /**
   * The repository id becomes the exception message.
   */
  public UnremovableConditionException ()
  {
    super(UnremovableConditionExceptionHelper.id());
  } // ctor

  /**
   * read passes the received repository id as the reason.
   */
  public UnremovableConditionException (String $reason)
  {
    super($reason);
  } // ctor

} // class UnremovableConditionException
