package fr.telnezo.ics.nomadserver.core;

/**
 * Operations of the Driver interface.
 */
public interface DriverOperations extends ServantOperations
{
    /**
     * Only getMode is added here; getName and the iterator methods come from ServantOperations.
     */
    fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode getMode(int databaseID);
} // interface DriverOperations
