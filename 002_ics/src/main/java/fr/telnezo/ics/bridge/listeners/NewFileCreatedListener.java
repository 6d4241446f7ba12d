/*
 * Callback handed a NewFile with the file's name and integer type.
 */
package fr.telnezo.ics.bridge.listeners;

import fr.telnezo.ics.bridge.events.NewFile;

public interface NewFileCreatedListener {

	public void newFileCreated(NewFile newFile);

}
