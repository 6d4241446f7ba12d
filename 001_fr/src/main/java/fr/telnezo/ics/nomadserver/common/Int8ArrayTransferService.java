/*
 * Client-side Int8 array transfer type: its operations plus CORBA object behaviour.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int8ArrayTransferService extends Int8ArrayTransferServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.BaseArrayTransferService
{ 
}
