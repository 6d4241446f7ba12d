/*
 * Callback handed a command-zone error as plain message text.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerCommandZoneErrorListener {
	
	public void errorOccurred(String message);

}
