/*
 * Declares the remote condition manager type by joining its operations with the CORBA object
 * contract.
 */
package fr.telnezo.ics.nomadserver.core;

public interface ConditionManager extends ConditionManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ConditionManager
