package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.UserException;

/**
 * will be thrown whenever a condition cannot be renamed.
 */
public final class UnrenamableConditionException extends UserException
{

  /**
   * The repository id serves as the exception message.
   */
  public UnrenamableConditionException ()
  {
    super(UnrenamableConditionExceptionHelper.id());
  } // ctor

  /**
   * read passes the received repository id as the reason.
   */
  public UnrenamableConditionException (String $reason)
  {
    super($reason);
  } // ctor

} // class UnrenamableConditionException
