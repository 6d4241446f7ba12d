package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the controller name of a box.
 */
public class SetControllerName extends CommandBoxSyncEvent
{
    private String value;
    
    public SetControllerName(int commandBoxId, String value)
    {
        super(commandBoxId);
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
