package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * A change to the content of a container (the command zone or a box holding boxes): the container
 * type and the id of the box added to (0 for the command zone itself).
 */
public abstract class CommandZoneSyncEvent implements ICommandZoneSyncEvent
{
    private CommandZoneAccessor.ContainerType type;
    private int commandBoxId;
    
    public CommandZoneSyncEvent(CommandZoneAccessor.ContainerType type, int commandBoxId)
    {
        this.type = type;
        this.commandBoxId = commandBoxId;
    }
    
    public CommandZoneAccessor.ContainerType getType()
    {
        return type;
    }
    
    public int getCommandBoxId()
    {
        return commandBoxId;
    }
}
