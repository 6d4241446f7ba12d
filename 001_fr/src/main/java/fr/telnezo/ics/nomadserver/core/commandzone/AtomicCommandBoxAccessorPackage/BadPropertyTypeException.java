/*
 * Checked CORBA user exception with no data fields; the no-argument form takes its helper's
 * repository id as the message.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class BadPropertyTypeException extends UserException {

  public BadPropertyTypeException() {
    super(BadPropertyTypeExceptionHelper.id());
  } // ctor

  public BadPropertyTypeException(String $reason) {
    super($reason);
  } // ctor

} // class BadPropertyTypeException
