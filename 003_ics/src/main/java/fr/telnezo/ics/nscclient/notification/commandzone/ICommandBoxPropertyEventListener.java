package fr.telnezo.ics.nscclient.notification.commandzone;

/**
 * Told when a property of a command box changes on the server.
 */
public interface ICommandBoxPropertyEventListener {

	public int getCommandBoxID();

	public void commandBoxPropertyChanged(int commandBoxId, int propertyId);
}
