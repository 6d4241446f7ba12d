/*
 * Checked CORBA user exception carrying no data; its default message is
 * NullPropertyReferenceExceptionHelper's repository id.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class NullPropertyReferenceException extends UserException {

  public NullPropertyReferenceException() {
    super(NullPropertyReferenceExceptionHelper.id());
  } // ctor

  public NullPropertyReferenceException(String $reason) {
    super($reason);
  } // ctor

} // class NullPropertyReferenceException
