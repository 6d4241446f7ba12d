package fr.telnezo.ics.nscclient.notification;

/**
 * A file (script, settings, PAL, XBU or attached file) was created on the server.
 */
public class NewFileCreatedData implements INotificationData {
    private int type;
    private String fileName;

    public NewFileCreatedData(int type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Two notifications are equal when every field is, so a pending equal change is not queued
     * twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof NewFileCreatedData))
            return false;
        final NewFileCreatedData otherOne = (NewFileCreatedData) obj;
        return otherOne.type == type && (otherOne.fileName == null ? fileName == null : otherOne.fileName.equals(fileName));
    }

    @Override
    public int hashCode() {
        final String id = "NewFileCreatedData" + type + "." + fileName;
        return id.hashCode();
    }
}
