/*
 * CORBA user exception with no fields, whose no-argument form takes its message from
 * CommandBoxNotFoundExceptionHelper's repository ID instead of a custom reason.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class CommandBoxNotFoundException extends UserException {

  public CommandBoxNotFoundException() {
    super(CommandBoxNotFoundExceptionHelper.id());
  } // ctor

  public CommandBoxNotFoundException(String $reason) {
    super($reason);
  } // ctor

} // class CommandBoxNotFoundException
