/*
 * Declares the short-array append; the element-count call is inherited from the base operations.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int16ArrayTransferServiceOperations
	extends
		BaseArrayTransferServiceOperations
{
	void appendBuffer(int size, short[] buffer);
}
