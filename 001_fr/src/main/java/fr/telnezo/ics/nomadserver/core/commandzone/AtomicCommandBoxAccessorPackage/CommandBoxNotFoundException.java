/*
 * CORBA user exception without fields whose default message is the repository id supplied by
 * CommandBoxNotFoundExceptionHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class CommandBoxNotFoundException extends UserException {

  public CommandBoxNotFoundException() {
    super(CommandBoxNotFoundExceptionHelper.id());
  } // ctor

  public CommandBoxNotFoundException(String $reason) {
    super($reason);
  } // ctor

} // class CommandBoxNotFoundException
