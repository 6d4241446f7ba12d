/*
 * Receives an integer progress value and exposes its database and command ids.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerProgressChangeListener {
	
	public void progressChanged(int progress);
	public int getDatabaseID();
	public int getCommandID();

}
