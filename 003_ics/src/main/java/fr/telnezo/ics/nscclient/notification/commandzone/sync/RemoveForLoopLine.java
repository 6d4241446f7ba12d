package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client removed a line of a for-loop box.
 */
public class RemoveForLoopLine extends CommandBoxSyncEvent
{
    private int lineIndex;
    
    public RemoveForLoopLine(int commandBoxId, int lineIndex)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
}
