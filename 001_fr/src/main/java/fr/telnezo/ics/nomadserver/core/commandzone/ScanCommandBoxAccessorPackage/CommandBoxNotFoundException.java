/*
 * CORBA user exception with no fields, whose default message is this package's
 * CommandBoxNotFoundExceptionHelper repository ID, not the generic package's ID.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class CommandBoxNotFoundException extends UserException {

  public CommandBoxNotFoundException() {
    super(CommandBoxNotFoundExceptionHelper.id());
  } // ctor

  public CommandBoxNotFoundException(String $reason) {
    super($reason);
  } // ctor

} // class CommandBoxNotFoundException
