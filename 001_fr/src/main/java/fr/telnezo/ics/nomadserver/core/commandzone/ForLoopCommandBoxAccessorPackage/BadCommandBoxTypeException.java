package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

/**
 * Thrown by the CBA when the command box type doesn't fit the expected type
 */ 
public final class BadCommandBoxTypeException extends org.omg.CORBA.UserException
{

  /**
   * With no reason given, the repository id becomes the exception message.
   */
  public BadCommandBoxTypeException()
  {
    super(BadCommandBoxTypeExceptionHelper.id());
  }
  public BadCommandBoxTypeException(java.lang.String $reason)
  {
    super($reason);
  }
}
