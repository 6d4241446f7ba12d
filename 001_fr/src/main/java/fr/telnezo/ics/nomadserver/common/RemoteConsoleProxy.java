/*
 * Client-side object reference type for the RemoteConsoleProxy operations.
 */
package fr.telnezo.ics.nomadserver.common;

public interface RemoteConsoleProxy extends RemoteConsoleProxyOperations, org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity
{}
