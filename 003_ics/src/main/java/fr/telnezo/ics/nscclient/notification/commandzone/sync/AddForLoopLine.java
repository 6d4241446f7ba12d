package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client added a line to a for-loop box.
 */
public class AddForLoopLine extends CommandBoxSyncEvent
{
    private int lineIndex;
    
    public AddForLoopLine(int commandBoxId, int lineIndex)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
}
