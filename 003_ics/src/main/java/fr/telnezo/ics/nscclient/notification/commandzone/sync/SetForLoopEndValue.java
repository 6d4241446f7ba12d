/*
 * Event data for one for-loop line's end value: the inherited box id finds the for-loop box,
 * lineIndex picks the line within it, and value is the new number.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the end value of a for-loop line.
 */
public class SetForLoopEndValue extends CommandBoxSyncEvent
{
    private int lineIndex;
    private double value;
    
    public SetForLoopEndValue(int commandBoxId, int lineIndex, double value)
    {
        super(commandBoxId);
        this.lineIndex = lineIndex;
        this.value = value;
    }
    
    public int getLineIndex()
    {
        return lineIndex;
    }
    
    public double getValue()
    {
        return value;
    }
}
