package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.client.ConnectionToken;
import fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefused;

/**
 * Offers a login service used by a client to create a session.
 */
public interface SessionManagerOperations
{
    /**
     * A refused login raises ConnectionRefused, which the servant side sends back as an exception
     * reply.
     */
    SessionGateway login(ConnectionToken ct, boolean serverSideRefresh) throws ConnectionRefused;
    
} // interface SessionManagerOperations
