/*
 * Client-side Driver reference that combines DriverOperations, the CORBA object interface and
 * Servant.
 */
package fr.telnezo.ics.nomadserver.core;

public interface Driver extends DriverOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, Servant
{
} // interface Driver
