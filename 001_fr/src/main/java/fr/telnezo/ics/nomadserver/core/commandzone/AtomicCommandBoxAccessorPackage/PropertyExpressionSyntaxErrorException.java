/*
 * Field-less CORBA user exception whose no-argument constructor takes
 * PropertyExpressionSyntaxErrorExceptionHelper's repository id as its message.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage;

import org.omg.CORBA.UserException;

public final class PropertyExpressionSyntaxErrorException extends UserException {

  public PropertyExpressionSyntaxErrorException() {
    super(PropertyExpressionSyntaxErrorExceptionHelper.id());
  } // ctor

  public PropertyExpressionSyntaxErrorException(String $reason) {
    super($reason);
  } // ctor

} // class PropertyExpressionSyntaxErrorException
