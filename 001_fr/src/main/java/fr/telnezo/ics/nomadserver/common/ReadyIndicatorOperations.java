/*
 * Operations shared by the client reference type and the servant.
 */
package fr.telnezo.ics.nomadserver.common;

public interface ReadyIndicatorOperations
{
	boolean isReady();
	fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State getState();
} // interface ReadyIndicatorOperations
