package fr.telnezo.ics.nomadserver.core;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Offers a login service used by a client to create a session.
 */
public interface SessionManager extends SessionManagerOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface SessionManager
