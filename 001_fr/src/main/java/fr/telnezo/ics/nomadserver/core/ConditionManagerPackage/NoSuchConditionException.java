package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.UserException;

/**
 * this exception will be thrown whenever a condition name given to an
 * operation matches no existing condition.
 */
public final class NoSuchConditionException extends UserException
{

  /**
   * The repository id becomes the exception message.
   */
  public NoSuchConditionException ()
  {
    super(NoSuchConditionExceptionHelper.id());
  } // ctor

  /**
   * read passes the received repository id as the reason.
   */
  public NoSuchConditionException (String $reason)
  {
    super($reason);
  } // ctor

} // class NoSuchConditionException
