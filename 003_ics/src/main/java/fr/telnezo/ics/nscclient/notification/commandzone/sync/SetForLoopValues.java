/*
 * Event data for one for-loop line's values, kept as a String unlike the numeric start, end and
 * step events; the inherited box id and lineIndex locate the line.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the values of a for-loop line.
 */
public class SetForLoopValues extends CommandBoxSyncEvent
{
    private int lineIndex;
    private String value;
    
    public SetForLoopValues(int commandBoxId, int lineIndex, String value)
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
