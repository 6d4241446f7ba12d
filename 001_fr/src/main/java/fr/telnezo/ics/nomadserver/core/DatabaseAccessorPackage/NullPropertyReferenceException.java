/*
 * Field-less CORBA user exception: built without arguments, its message is its repository ID,
 * otherwise the given reason.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

import org.omg.CORBA.UserException;

public final class NullPropertyReferenceException extends UserException {

  public NullPropertyReferenceException() {
    super(NullPropertyReferenceExceptionHelper.id());
  } // ctor

  public NullPropertyReferenceException(String $reason) {
    super($reason);
  } // ctor

} // class NullPropertyReferenceException
