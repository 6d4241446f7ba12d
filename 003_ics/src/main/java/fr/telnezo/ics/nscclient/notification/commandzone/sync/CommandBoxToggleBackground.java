package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * The background flag of a box was toggled by another client.
 */
public class CommandBoxToggleBackground extends CommandBoxSyncEvent
{
    
    public CommandBoxToggleBackground(int commandBoxId)
    {
        super(commandBoxId);
    }
}
