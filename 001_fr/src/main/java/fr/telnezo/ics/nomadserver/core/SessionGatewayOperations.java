package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.DataChangeSubscriber;

/**
 * Operations of a client session.
 */
public interface SessionGatewayOperations
{

    /**
     * close the current SessionGateway
     */
    void logout();


    /**
     * returns a reference to the servant manager
     */
    ServantManager getServantManager();
    
    /**
     * These int values travel as CORBA unsigned longs, so values above 2147483647 arrive in Java
     * as negative ints.
     */
    void unsubscribeFromDataChangePublisher(int ID);
    int subscribeToDataChangePublisher(DataChangeSubscriber dcs);
    int cloneDatabase();
} // interface SessionGatewayOperations
