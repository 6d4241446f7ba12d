package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "BaseArrayTransferService"
 */



public interface BaseArrayTransferServiceOperations {


	/**
	 *	Mapped from operation "setNumberOfElements"
	 */
	public void setNumberOfElements(int numberOfElements);
} // interface BaseArrayTransferServiceOperations
