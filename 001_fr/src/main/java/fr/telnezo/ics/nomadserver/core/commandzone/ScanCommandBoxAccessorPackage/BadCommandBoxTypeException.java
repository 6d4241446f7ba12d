/*
 * CORBA user exception with no data, whose no-argument message is the repository ID from this
 * package's BadCommandBoxTypeExceptionHelper, not from the generic accessor package.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class BadCommandBoxTypeException extends UserException {

  public BadCommandBoxTypeException() {
    super(BadCommandBoxTypeExceptionHelper.id());
  } // ctor

  public BadCommandBoxTypeException(String $reason) {
    super($reason);
  } // ctor

} // class BadCommandBoxTypeException
