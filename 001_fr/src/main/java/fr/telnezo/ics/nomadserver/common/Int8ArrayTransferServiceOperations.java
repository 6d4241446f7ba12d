/*
 * Adds an appendBuffer that takes a char array to the operations it inherits, such as
 * setNumberOfElements.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Int8ArrayTransferServiceOperations extends fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations
{
    void appendBuffer(int size, char[] buffer);
}
