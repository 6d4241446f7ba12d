package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a scan box at the end of a container.
 */
public class AddNewScanCommandBoxAtEnd extends CommandZoneSyncEvent
{
    private String scanName;
    private int newCommandBoxId;
    
    public AddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String scanName, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.scanName = scanName;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getScanName()
    {
        return scanName;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
