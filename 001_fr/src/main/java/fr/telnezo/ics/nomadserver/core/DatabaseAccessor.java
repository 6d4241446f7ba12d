/*
 * Client-side reference type that combines DatabaseAccessorOperations with the CORBA object
 * interface.
 */
package fr.telnezo.ics.nomadserver.core;

public interface DatabaseAccessor extends DatabaseAccessorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface DatabaseAccessor
