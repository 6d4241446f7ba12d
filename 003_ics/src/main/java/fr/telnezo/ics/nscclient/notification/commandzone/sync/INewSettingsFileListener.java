package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Told when a file of this kind changes on the server.
 */
public interface INewSettingsFileListener
{
    public void newFile(String fileName);
}
