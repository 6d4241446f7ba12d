package fr.telnezo.ics.nscclient.notification;

/**
 * Carries no fields. Every instance equals every other one and all share the class's hash, so the
 * notification only signals that the connected users changed.
 */
public class ConnectedUsersChangedData implements INotificationData {

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ConnectedUsersChangedData))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return ConnectedUsersChangedData.class.hashCode();
    }
}
