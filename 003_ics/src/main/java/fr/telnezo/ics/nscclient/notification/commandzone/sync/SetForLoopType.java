/*
 * Event data for one for-loop line's type, carried as a CommandZoneAccessor.ForLoopType constant
 * rather than a raw number; the inherited box id finds the box, and lineIndex picks the line
 * inside it.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client set the type of a for-loop line.
 */
public class SetForLoopType extends CommandBoxSyncEvent
{
    private int lineIndex;
    private CommandZoneAccessor.ForLoopType forLoopType;
    
    public SetForLoopType(int commandBoxId, int lineIndex, CommandZoneAccessor.ForLoopType forLoopType)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
        this.forLoopType = forLoopType;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
    
    public CommandZoneAccessor.ForLoopType getForLoopType()
    {
        return forLoopType;
    }
}
