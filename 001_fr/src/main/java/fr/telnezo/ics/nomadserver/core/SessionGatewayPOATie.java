/*
 * Turns any SessionGatewayOperations object into a servant by delegation. Each of the five
 * operations forwards unchanged to the held delegate, and its results and exceptions pass straight
 * back to the dispatcher in the base class. The delegate can be replaced at any time, and an
 * optional POA overrides the default one.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.DataChangeSubscriber;

import org.omg.PortableServer.POA;

public class SessionGatewayPOATie extends SessionGatewayPOA
{
        //
        // Delegated implementation.
        //
        private SessionGatewayOperations _delegate;

        private POA _poa;
        /**
         * Leaves _poa null, so _default_POA falls back to the inherited default.
         */
        public SessionGatewayPOATie(SessionGatewayOperations delegate)
        {
                _delegate = delegate;
        }
        public SessionGatewayPOATie(SessionGatewayOperations delegate, POA poa)
        {
                _delegate = delegate;
                _poa = poa;
        }
        public SessionGateway _this()
        {
                return SessionGatewayHelper.narrow(
                                _this_object() );
        }
        public SessionGateway _this(org.omg.CORBA.ORB orb)
        {
                return SessionGatewayHelper.narrow(
                                _this_object(orb) );
        }
        public SessionGatewayOperations _delegate()
        {
                return _delegate;
        }
        /**
         * Swapping the delegate redirects every later call on this servant, including calls that
         * arrive through object references handed out earlier.
         */
        public void _delegate(SessionGatewayOperations delegate)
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
         * Each forwarding method throws NullPointerException if the delegate has been set to null.
         */
        public void unsubscribeFromDataChangePublisher(int ID)
        {
                _delegate.unsubscribeFromDataChangePublisher(ID);
        }
        public int cloneDatabase()
        {
                return _delegate.cloneDatabase();
        }
        public void logout()
        {
                _delegate.logout();
        }
        public int subscribeToDataChangePublisher(DataChangeSubscriber dcs)
        {
                return _delegate.subscribeToDataChangePublisher(dcs);
        }
        public ServantManager getServantManager()
        {
                return _delegate.getServantManager();
        }
}
