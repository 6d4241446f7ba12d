/*
 * CORBA user exception with no fields, whose default message is NoSuchCommandExceptionHelper's
 * repository ID and whose other constructor accepts any reason.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class NoSuchCommandException extends UserException {

  public NoSuchCommandException() {
    super(NoSuchCommandExceptionHelper.id());
  } // ctor

  public NoSuchCommandException(String $reason) {
    super($reason);
  } // ctor

} // class NoSuchCommandException
