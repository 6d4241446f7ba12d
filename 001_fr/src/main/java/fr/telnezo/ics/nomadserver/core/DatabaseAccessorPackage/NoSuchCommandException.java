/*
 * CORBA user exception with no fields; the no-argument constructor uses the repository ID as its
 * reason text.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

import org.omg.CORBA.UserException;

public final class NoSuchCommandException extends UserException {

  public NoSuchCommandException() {
    super(NoSuchCommandExceptionHelper.id());
  } // ctor

  public NoSuchCommandException(String $reason) {
    super($reason);
  } // ctor

} // class NoSuchCommandException
