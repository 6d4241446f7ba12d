package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "ArrayCopier"
 */



public interface ArrayCopier
	extends ArrayCopierOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity{

} // interface ArrayCopier
