/*
 * Shared by the client reference and the servant: setID receives an identifier, and output
 * receives a message with an OutputType.
 */
package fr.telnezo.ics.nomadserver.common;

public interface RemoteConsoleListenerOperations
{
	void setID(int listenerID);
	void output(java.lang.String outputMessage, fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType outputType);
} // interface RemoteConsoleListenerOperations
