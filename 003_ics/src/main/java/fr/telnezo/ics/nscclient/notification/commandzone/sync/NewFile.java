package fr.telnezo.ics.nscclient.notification.commandzone.sync;

/**
 * Another client saved a file on the server. The type is 0 for a scan, 1 for a settings file, 2
 * for a PAL file and 3 for an XBU file.
 */
public class NewFile implements ICommandZoneSyncEvent
{
    private String fileName;
    private int fileType;
    
    public NewFile(String fileName, int fileType)
    {
        this.fileName = fileName;
        this.fileType = fileType;
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public int getFileType()
    {
        return fileType;
    }
}
