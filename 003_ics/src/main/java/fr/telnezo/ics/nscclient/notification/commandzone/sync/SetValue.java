package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the value of a box.
 */
public class SetValue extends CommandBoxSyncEvent
{
    private String value;
    
    public SetValue(int commandBoxId, String value)
    {
        super(commandBoxId);
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
