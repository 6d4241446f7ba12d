package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

/**
 * Thrown by the CBA when it fails to build the internal list of
 * commands
 */ 
public final class CommandListCreationException extends org.omg.CORBA.UserException
{

  /**
   * The no-argument form uses the repository id as its message text.
   */
  public CommandListCreationException()
  {
    super(CommandListCreationExceptionHelper.id());
  }
  public CommandListCreationException(java.lang.String $reason)
  {
    super($reason);
  }
}
