/*
 * Field-less CORBA user exception; the no-argument constructor uses
 * NoSuchPropertyExceptionHelper's id as its message.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class NoSuchPropertyException extends UserException {

  public NoSuchPropertyException() {
    super(NoSuchPropertyExceptionHelper.id());
  } // ctor

  public NoSuchPropertyException(String $reason) {
    super($reason);
  } // ctor

} // class NoSuchPropertyException
