package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "BaseArrayTransferService"
 */



public interface BaseArrayTransferService
	extends BaseArrayTransferServiceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity{

} // interface BaseArrayTransferService
