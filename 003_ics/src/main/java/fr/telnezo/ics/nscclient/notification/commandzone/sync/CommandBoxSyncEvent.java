package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * A change to one box (its flags, names, values or for-loop lines).
 */
public abstract class CommandBoxSyncEvent implements ICommandZoneSyncEvent
{
    private int commandBoxId;
    
    public CommandBoxSyncEvent(int commandBoxId)
    {
        this.commandBoxId = commandBoxId;
    }
    
    public int getCommandBoxId()
    {
        return commandBoxId;
    }
}
