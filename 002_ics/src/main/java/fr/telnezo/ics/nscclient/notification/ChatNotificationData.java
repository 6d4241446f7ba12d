/*
 * Holds one chat message as notification data: its timestamp, sender, text and attached file name,
 * with no setters. Equality and hash both use date, owner and message only, so two messages that
 * differ only in file name count as the same notification.
 */
package fr.telnezo.ics.nscclient.notification;

public class ChatNotificationData implements INotificationData {
    private long date;
    private String owner;
    private String message;
    private String fileName;

    public ChatNotificationData(long date, String owner, String message, String fileName) {
        this.date = date;
        this.owner = owner;
        this.message = message;
        this.fileName = fileName;
    }

    public long getDate() {
        return date;
    }

    public String getOwner() {
        return owner;
    }

    public String getMessage() {
        return message;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Calls equals on the other object's owner and message, so those must be non-null; fileName is
     * never compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ChatNotificationData))
            return false;
        final ChatNotificationData otherOne = (ChatNotificationData) obj;
        if (otherOne.getDate() == date && otherOne.getOwner().equals(owner) && otherOne.getMessage().equals(message))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        final String id = "chat " + date + "." + owner + "." + message;
        return id.hashCode();
    }
}
