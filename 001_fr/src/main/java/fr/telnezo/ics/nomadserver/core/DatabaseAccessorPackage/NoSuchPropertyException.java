/*
 * A CORBA user exception with no fields; the no-argument form uses its repository ID as the
 * message.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

import org.omg.CORBA.UserException;

public final class NoSuchPropertyException extends UserException {

  public NoSuchPropertyException() {
    super(NoSuchPropertyExceptionHelper.id());
  } // ctor

  public NoSuchPropertyException(String $reason) {
    super($reason);
  } // ctor

} // class NoSuchPropertyException
