package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a for-loop box at the end of a container.
 */
public class AddNewForLoopCommandBoxAtEnd extends CommandZoneSyncEvent
{
    private String variableName;
    private int newCommandBoxId;
    
    public AddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String variableName, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.variableName = variableName;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getVariableName()
    {
        return variableName;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
