/*
 * Operations a float-array transfer servant implements: the base operations plus appending a
 * buffer of floats.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Float32ArrayTransferServiceOperations  extends fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations
{
  void appendBuffer (int numberOfElements, float[] buffer);
} // interface Float32ArrayTransferServiceOperations
