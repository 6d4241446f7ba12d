package fr.telnezo.ics.nomadserver.core;

/**
 * Base interface of the NomadServer servants.
 */
public interface Servant
    extends ServantOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Servant
