/*
 * Turns any SessionManagerOperations object into a login servant by delegation. login forwards to
 * the held delegate, and a ConnectionRefused from the delegate propagates to the base class, which
 * writes it as an exception reply.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.client.ConnectionToken;
import fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefused;

import org.omg.PortableServer.POA;

public class SessionManagerPOATie extends SessionManagerPOA
{
        //
        // Delegated implementation.
        //
        private SessionManagerOperations _delegate;

        /**
         * An optional POA given at construction. When it is null, _default_POA returns the
         * inherited default instead.
         */
        private POA _poa;
        public SessionManagerPOATie(SessionManagerOperations delegate)
        {
                _delegate = delegate;
        }
        public SessionManagerPOATie(SessionManagerOperations delegate, POA poa)
        {
                _delegate = delegate;
                _poa = poa;
        }
        public SessionManager _this()
        {
                return SessionManagerHelper.narrow(
                                _this_object() );
        }
        public SessionManager _this(org.omg.CORBA.ORB orb)
        {
                return SessionManagerHelper.narrow(
                                _this_object(orb) );
        }
        public SessionManagerOperations _delegate()
        {
                return _delegate;
        }
        /**
         * Replacing the delegate changes which object serves every later login call on this
         * servant.
         */
        public void _delegate(SessionManagerOperations delegate)
        {
                _delegate = delegate;
        }
        public POA _default_POA()
        {
                if(_poa != null)
                {
                        return _poa;
                }
                else
                {
                        return super._default_POA();
                }
        }
        /**
         * The refresh flag is passed through untouched; its meaning lies entirely with the
         * delegate.
         */
        public SessionGateway login(ConnectionToken ct, boolean serverSideRefresh) throws ConnectionRefused    {
                return _delegate.login(ct, serverSideRefresh);
        }
}
