package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

/**
 * Thrown by the CBA when it found a syntax error while parsing the
 * loop values
 */ 
public final class ValuesSyntaxErrorException extends org.omg.CORBA.UserException
{

  /**
   * With no reason supplied, the repository id serves as the exception message.
   */
  public ValuesSyntaxErrorException()
  {
    super(ValuesSyntaxErrorExceptionHelper.id());
  }
  public ValuesSyntaxErrorException(java.lang.String $reason)
  {
    super($reason);
  }
}
