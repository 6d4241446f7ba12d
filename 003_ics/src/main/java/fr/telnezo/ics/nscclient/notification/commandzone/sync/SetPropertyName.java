package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the property name of a box.
 */
public class SetPropertyName extends CommandBoxSyncEvent
{
    private String value;
    
    public SetPropertyName(int commandBoxId, String value)
    {
        super(commandBoxId);
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
