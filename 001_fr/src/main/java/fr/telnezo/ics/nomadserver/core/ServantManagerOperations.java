/*
 * Declares the remote contract of the servant manager: iterators over and lookups of controllers,
 * drivers and child servants keyed by database ID, creation, cloning and removal of servants, and
 * configuration queries that return strings. Each method reports failure only through the
 * ServantManagerPackage checked exceptions in its own throws clause. Methods with no throws clause
 * declare no exception at all.
 */
package fr.telnezo.ics.nomadserver.core;

/**
 * Driver manager servant
 */
public interface ServantManagerOperations
{
    /**
     * The iterator methods use ServantManagerPackage.IteratorFailureException, which is a
     * different type from the ServantPackage exception thrown by the iterator methods of Driver.
     */
    fr.telnezo.ics.nomadserver.common.ListIterator getControllersIterator(int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException;
    fr.telnezo.ics.nomadserver.common.ListIterator getDriversIterator(int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException;
    /**
     * Takes both a servant ID and a database ID, and is the only iterator method that can also
     * fail with NoSuchServantException.
     */
    fr.telnezo.ics.nomadserver.common.ListIterator getChildServantsIterator(int servantID, int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException,
               fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    fr.telnezo.ics.nomadserver.core.Controller getController(int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    fr.telnezo.ics.nomadserver.core.Driver getDriver(int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    /**
     * No checked exceptions are declared for the spy, initialization and string-query methods.
     */
    void pauseSpies(boolean pause);
    void initDriversAndProtocols();
    int getDriverChannel(int i, int databaseID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    java.lang.String getPropertiesForGeneric();
    java.lang.String getWebSpyProperties();
    java.lang.String getIcsExperimentControllersConfiguration();
    java.lang.String getIcsTestControllersConfiguration();
    void reconnectDriver(int driverPID, int hostPID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    java.lang.String[] getIcsDriverTypesWithParentFunction(java.lang.String parentFunction);
    java.lang.String getIcsDriverFunction(java.lang.String icsDriverType)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
    /**
     * Creation failures show up as ServantCreationException, and createController and
     * cloneController use the same type.
     */
    void createDriver(int id, java.lang.String type, java.lang.String theClass, java.lang.String args, int hostPID)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException;
    /**
     * Removals, like removeController, report failure through ServantRemovalException.
     */
    void removeDriver(int id)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException;
    java.lang.String[] getIcsControllerTypes();
    java.lang.String[] getIcsControllerRoles(java.lang.String controllerType);
    java.lang.String[] getIcsControllersWithType(java.lang.String controllerType);
    java.lang.String[] getIcsDriversWithType(java.lang.String driverType);
    void createController(java.lang.String names, java.lang.String type, java.lang.String roleName, boolean setNew, fr.telnezo.ics.nomadserver.common.StringPair[] properties)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException;
    /**
     * The only creation method that returns a value, an int.
     */
    int cloneController(int newControllerType)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException;
    void removeController(int id)
        throws fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException;
} // interface ServantManagerOperations
