/*
 * Event data for a box moved within a container next to another box; the inherited id names the
 * container, and the other two ids name the moved box and its neighbour.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client moved a box beside another box.
 */
public class MoveCommandBox extends CommandZoneSyncEvent
{
    private int commandBoxIdToMove;
    private int commandBoxIdToShift;
    /**
     * Chooses the side of commandBoxIdToShift on which the moved box lands; isAbove returns it
     * unchanged.
     */
    private boolean above;
    
    public MoveCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int commandBoxIdToMove, int commandBoxIdToShift, boolean above)
    {
        super(type, commandBoxIdToAddTo);
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.commandBoxIdToShift = commandBoxIdToShift;
        this.above = above;
    }
    
    public int getCommandBoxIdToMove()
    {
        return commandBoxIdToMove;
    }
    
    public int getCommandBoxIdToShift()
    {
        return commandBoxIdToShift;
    }
    
    public boolean isAbove()
    {
        return above;
    }
}
