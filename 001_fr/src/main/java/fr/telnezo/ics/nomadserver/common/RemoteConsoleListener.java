/*
 * Client-side object reference type for the RemoteConsoleListener operations.
 */
package fr.telnezo.ics.nomadserver.common;

public interface RemoteConsoleListener extends RemoteConsoleListenerOperations, org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity
{}
