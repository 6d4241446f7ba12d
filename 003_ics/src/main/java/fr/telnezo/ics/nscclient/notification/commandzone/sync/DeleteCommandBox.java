/*
 * Event data for a box removed from a container; the inherited type and id identify the container,
 * and commandBoxIdToDelete identifies the removed box.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client deleted a box of a container.
 */
public class DeleteCommandBox extends CommandZoneSyncEvent
{
    private int commandBoxIdToDelete;
    
    public DeleteCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int commandBoxIdToDelete)
    {
        super(type, commandBoxIdToAddTo);
        this.commandBoxIdToDelete = commandBoxIdToDelete;
    }
    
    public int getCommandBoxIdToDelete()
    {
        return commandBoxIdToDelete;
    }
}
