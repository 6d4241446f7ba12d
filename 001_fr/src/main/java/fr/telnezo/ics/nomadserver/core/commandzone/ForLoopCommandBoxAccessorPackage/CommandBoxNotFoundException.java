/*
 * An exception with no fields. The no-argument constructor uses the helper's repository id as its
 * message.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class CommandBoxNotFoundException extends org.omg.CORBA.UserException
{

  public CommandBoxNotFoundException()
  {
    super(CommandBoxNotFoundExceptionHelper.id());
  }
  public CommandBoxNotFoundException(java.lang.String $reason)
  {
    super($reason);
  }
}
