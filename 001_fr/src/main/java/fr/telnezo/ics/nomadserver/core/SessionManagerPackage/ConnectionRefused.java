/*
 * Member-less CORBA user exception whose default message is its repository ID, or else a
 * caller-supplied reason.
 */
package fr.telnezo.ics.nomadserver.core.SessionManagerPackage;

import org.omg.CORBA.UserException;

public final class ConnectionRefused extends UserException {

  public ConnectionRefused() {
    super(ConnectionRefusedHelper.id());
  } // ctor

  public ConnectionRefused(String $reason) {
    super($reason);
  } // ctor

} // class ConnectionRefused
