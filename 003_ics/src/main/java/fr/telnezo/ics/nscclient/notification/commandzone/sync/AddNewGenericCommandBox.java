package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a generic box beside another box.
 */
public class AddNewGenericCommandBox extends CommandZoneSyncEvent
{
    private int boxType;
    private int commandBoxIdToMove;
    private boolean above;
    private int newCommandBoxId;
    
    public AddNewGenericCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int boxType, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.boxType = boxType;
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.above = above;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public int getBoxType()
    {
        return boxType;
    }
    
    public int getCommandBoxIdToMove()
    {
        return commandBoxIdToMove;
    }
    
    public boolean isAbove()
    {
        return above;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
