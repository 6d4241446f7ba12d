package fr.telnezo.ics.nscclient.notification;

/**
 * A property of a database changed on the server.
 */
public class PropertyChangedNotificationData implements INotificationData {
    private int databaseId;
    private int propertyId;

    public PropertyChangedNotificationData(int databaseId, int propertyId) {
        this.databaseId = databaseId;
        this.propertyId = propertyId;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    /**
     * Two notifications are equal when every field is, so a pending equal change is not queued
     * twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PropertyChangedNotificationData))
            return false;
        final PropertyChangedNotificationData otherOne = (PropertyChangedNotificationData) obj;
        return otherOne.databaseId == databaseId && otherOne.propertyId == propertyId;
    }

    @Override
    public int hashCode() {
        final String id = "PropertyChangedNotificationData" + databaseId + "." + propertyId;
        return id.hashCode();
    }
}
