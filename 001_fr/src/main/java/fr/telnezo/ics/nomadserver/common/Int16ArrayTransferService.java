/*
 * Remote reference type that joins the short-array operations with CORBA object identity.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int16ArrayTransferService
	extends
		Int16ArrayTransferServiceOperations,
		org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity,
		BaseArrayTransferService
{}
