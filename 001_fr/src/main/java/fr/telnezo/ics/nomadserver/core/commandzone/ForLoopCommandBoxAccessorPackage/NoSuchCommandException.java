/*
 * An exception with no fields. The no-argument constructor takes its message from the helper's
 * repository id.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class NoSuchCommandException extends org.omg.CORBA.UserException
{

  public NoSuchCommandException()
  {
    super(NoSuchCommandExceptionHelper.id());
  }
  public NoSuchCommandException(java.lang.String $reason)
  {
    super($reason);
  }
}
