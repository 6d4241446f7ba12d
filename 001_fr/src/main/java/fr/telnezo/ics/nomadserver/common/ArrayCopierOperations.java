package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "ArrayCopier"
 */



public interface ArrayCopierOperations {


	/**
	 *	Mapped from operation "fillArray"
	 */
	public void fillArray(BaseArrayTransferService arrayTransferService);
} // interface ArrayCopierOperations
