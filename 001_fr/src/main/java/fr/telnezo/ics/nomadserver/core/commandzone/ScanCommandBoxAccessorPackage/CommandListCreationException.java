/*
 * CORBA user exception with no data fields, whose no-argument message is the repository ID from
 * CommandListCreationExceptionHelper, not a custom reason.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class CommandListCreationException extends UserException {

  public CommandListCreationException() {
    super(CommandListCreationExceptionHelper.id());
  } // ctor

  public CommandListCreationException(String $reason) {
    super($reason);
  } // ctor

} // class CommandListCreationException
