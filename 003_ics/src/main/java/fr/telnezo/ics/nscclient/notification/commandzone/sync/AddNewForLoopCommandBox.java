package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a for-loop box beside another box.
 */
public class AddNewForLoopCommandBox extends CommandZoneSyncEvent
{
    private String variableName;
    private int commandBoxIdToMove;
    private boolean above;
    private int newCommandBoxId;
    
    public AddNewForLoopCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String variableName, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.variableName = variableName;
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.above = above;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getVariableName()
    {
        return variableName;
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
