package fr.telnezo.ics.nomadserver.core;

/**
 * Driver manager servant
 */
public interface ServantManager
    extends ServantManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ServantManager
