package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * A change made to the command zone by another client, to be replayed in this client.
 */
public interface ICommandZoneSyncEvent
{
}
