/*
 * Operations a double-array transfer servant implements: the base operations plus appending a
 * buffer of doubles.
 */
package fr.telnezo.ics.nomadserver.common;

public interface Float64ArrayTransferServiceOperations  extends fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations
{
  void appendBuffer (int numberOfElements, double[] buffer);
} // interface Float64ArrayTransferServiceOperations
