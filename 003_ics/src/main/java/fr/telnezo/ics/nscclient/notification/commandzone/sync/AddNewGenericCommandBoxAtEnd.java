package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a generic box at the end of a container.
 */
public class AddNewGenericCommandBoxAtEnd extends CommandZoneSyncEvent
{
    private int boxType;
    private int newCommandBoxId;
    
    public AddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int boxType, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.boxType = boxType;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public int getBoxType()
    {
        return boxType;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
