package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Told when a file of this kind changes on the server.
 */
public interface INewXBUListener
{
    public void newXBU(String fileName);
}
