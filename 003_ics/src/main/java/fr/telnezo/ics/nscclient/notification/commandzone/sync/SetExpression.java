package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client set the expression of a box.
 */
public class SetExpression extends CommandBoxSyncEvent
{
    private String value;
    
    public SetExpression(int commandBoxId, String value)
    {
        super(commandBoxId);
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
}
