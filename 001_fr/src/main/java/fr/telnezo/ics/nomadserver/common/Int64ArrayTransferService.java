/*
 * Client-side Int64 array transfer type: its operations plus CORBA object behaviour.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int64ArrayTransferService extends Int64ArrayTransferServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.BaseArrayTransferService
{ 
}
