/*
 * Remote reference type that joins the int-array operations with CORBA object identity.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int32ArrayTransferService
	extends
		Int32ArrayTransferServiceOperations,
		org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity,
		BaseArrayTransferService
{}
