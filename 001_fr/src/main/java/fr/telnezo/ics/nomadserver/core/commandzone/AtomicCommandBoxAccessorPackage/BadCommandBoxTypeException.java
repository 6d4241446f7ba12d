/*
 * A CORBA user exception with no fields: the no-argument constructor uses the repository ID as its
 * message, and the other uses the given reason.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class BadCommandBoxTypeException extends UserException {

  public BadCommandBoxTypeException() {
    super(BadCommandBoxTypeExceptionHelper.id());
  } // ctor

  public BadCommandBoxTypeException(String $reason) {
    super($reason);
  } // ctor

} // class BadCommandBoxTypeException
