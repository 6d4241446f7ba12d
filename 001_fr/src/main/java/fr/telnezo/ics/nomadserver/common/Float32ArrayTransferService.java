/*
 * CORBA object type combining float-array transfer operations with the base array transfer service
 * interface.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Float32ArrayTransferService extends Float32ArrayTransferServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.BaseArrayTransferService
{
} // interface Float32ArrayTransferService
