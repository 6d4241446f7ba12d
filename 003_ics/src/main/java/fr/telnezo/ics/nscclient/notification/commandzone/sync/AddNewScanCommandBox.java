package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a scan box beside another box.
 */
public class AddNewScanCommandBox extends CommandZoneSyncEvent
{
    private String scanName;
    private int commandBoxIdToMove;
    private boolean above;
    private int newCommandBoxId;
    
    public AddNewScanCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String scanName, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.scanName = scanName;
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.above = above;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getScanName()
    {
        return scanName;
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
