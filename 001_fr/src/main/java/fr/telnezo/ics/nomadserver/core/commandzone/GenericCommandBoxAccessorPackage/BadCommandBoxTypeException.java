/*
 * CORBA user exception with no data fields, whose default message is the repository ID from
 * BadCommandBoxTypeExceptionHelper; the other constructor takes any message.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class BadCommandBoxTypeException extends UserException {

  public BadCommandBoxTypeException() {
    super(BadCommandBoxTypeExceptionHelper.id());
  } // ctor

  public BadCommandBoxTypeException(String $reason) {
    super($reason);
  } // ctor

} // class BadCommandBoxTypeException
