package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client deleted a file on the server.
 */
public class DeleteFile implements ICommandZoneSyncEvent
{
    private String fileName;
    
    public DeleteFile(String fileName)
    {
        this.fileName = fileName;
    }
    
    public String getFileName()
    {
        return fileName;
    }
}
