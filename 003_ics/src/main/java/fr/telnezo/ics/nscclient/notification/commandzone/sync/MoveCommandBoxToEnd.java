/*
 * Event data for a box moved to the last position of a container; unlike MoveCommandBox it names
 * no neighbour, only the container and the moved box.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client moved a box to the end of a container.
 */
public class MoveCommandBoxToEnd extends CommandZoneSyncEvent
{
    private int commandBoxIdToMove;
    
    public MoveCommandBoxToEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int commandBoxIdToMove)
    {
        super(type, commandBoxIdToAddTo);
        this.commandBoxIdToMove = commandBoxIdToMove;
    }
    
    public int getCommandBoxIdToMove()
    {
        return commandBoxIdToMove;
    }
}
