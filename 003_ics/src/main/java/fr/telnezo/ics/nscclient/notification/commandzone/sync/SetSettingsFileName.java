package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client chose the settings file of a box.
 */
public class SetSettingsFileName extends CommandBoxSyncEvent
{
    private String fileName;
    
    public SetSettingsFileName(int commandBoxId, String fileName)
    {
        super(commandBoxId);
        this.fileName = fileName;
    }
    
    public String getFileName()
    {
        return fileName;
    }
}
