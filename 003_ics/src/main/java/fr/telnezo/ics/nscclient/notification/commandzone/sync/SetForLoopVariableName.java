/*
 * Event data for one for-loop line's variable name: the inherited box id finds the for-loop box,
 * lineIndex picks the line, and value holds the new name.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the variable of a for-loop line.
 */
public class SetForLoopVariableName extends CommandBoxSyncEvent
{
    private int lineIndex;
    private String value;
    
    public SetForLoopVariableName(int commandBoxId, int lineIndex, String value)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
        this.value = value;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
    
    public String getValue()
    {
        return value;
    }
}
