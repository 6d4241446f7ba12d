package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.UserException;

/**
 * will be thrown whenever a condition creation or renaming is sought with a new
 * name & the given name already matches an existing condition.
 */
public final class ConditionExistsException extends UserException
{

  /**
   * Uses the repository id as the message, so getMessage() names the IDL type.
   */
  public ConditionExistsException ()
  {
    super(ConditionExistsExceptionHelper.id());
  } // ctor

  /**
   * read passes the received repository id here.
   */
  public ConditionExistsException (String $reason)
  {
    super($reason);
  } // ctor

} // class ConditionExistsException
