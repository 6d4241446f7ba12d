/*
 * Client-side object reference type for the ReadyIndicator operations.
 */
package fr.telnezo.ics.nomadserver.common;

public interface ReadyIndicator
		extends ReadyIndicatorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {}
