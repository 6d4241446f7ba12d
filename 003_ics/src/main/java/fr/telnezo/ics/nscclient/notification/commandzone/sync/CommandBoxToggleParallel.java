package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * The parallel flag of a box was toggled by another client.
 */
public class CommandBoxToggleParallel extends CommandBoxSyncEvent
{
    
    public CommandBoxToggleParallel(int commandBoxId)
    {
        super(commandBoxId);
    }
}
