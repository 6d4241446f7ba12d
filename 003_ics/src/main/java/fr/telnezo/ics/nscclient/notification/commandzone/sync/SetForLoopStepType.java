/*
 * Event data for one for-loop line's step type, carried as a CommandZoneAccessor.ForLoopStepType
 * constant rather than a raw number; the inherited box id finds the box, and lineIndex picks the
 * line inside it.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client set the step type of a for-loop line.
 */
public class SetForLoopStepType extends CommandBoxSyncEvent
{
    private int lineIndex;
    private CommandZoneAccessor.ForLoopStepType forLoopStepType;
    
    public SetForLoopStepType(int commandBoxId, int lineIndex, CommandZoneAccessor.ForLoopStepType forLoopStepType)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
        this.forLoopStepType = forLoopStepType;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
    
    public CommandZoneAccessor.ForLoopStepType getForLoopStepType()
    {
        return forLoopStepType;
    }
}
