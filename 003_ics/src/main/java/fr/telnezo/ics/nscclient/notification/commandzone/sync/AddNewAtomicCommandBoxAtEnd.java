/*
 * Holds the same data as AddNewAtomicCommandBox except the box to move and the placement flag. The
 * type and commandBoxIdToAddTo go to the superclass, and the rest is stored here.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

public class AddNewAtomicCommandBoxAtEnd extends CommandZoneSyncEvent
{
    private String controllerName;
    private boolean isSettings;
    private int newCommandBoxId;
    
    public AddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String controllerName, boolean isSettings, int newCommandBoxId)
    {
        // No setter exists, so the three fields below keep their constructor values.
        super(type, commandBoxIdToAddTo);
        this.controllerName = controllerName;
        this.isSettings = isSettings;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getControllerName()
    {
        return controllerName;
    }
    
    public boolean isSettings()
    {
        return isSettings;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
