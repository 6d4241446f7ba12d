/*
 * CORBA user exception without fields, whose no-argument constructor uses
 * CommandBoxForbiddenExceptionHelper's repository ID as its message text.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class CommandBoxForbiddenException extends UserException {

  public CommandBoxForbiddenException() {
    super(CommandBoxForbiddenExceptionHelper.id());
  } // ctor

  public CommandBoxForbiddenException(String $reason) {
    super($reason);
  } // ctor

} // class CommandBoxForbiddenException
