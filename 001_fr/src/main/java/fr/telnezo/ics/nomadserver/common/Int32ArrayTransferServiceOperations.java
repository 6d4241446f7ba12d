/*
 * Declares the int-array append; the element-count call is inherited from the base operations.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int32ArrayTransferServiceOperations
	extends
		BaseArrayTransferServiceOperations
{
	void appendBuffer(int size, int[] buffer);
}
