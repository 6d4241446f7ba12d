/*
 * Carries one change of the token or the remote control: the constructor sets both states, the
 * owner's client id and endpoint, and the user, and no setter changes them afterwards. equals and
 * hashCode cover all five fields, so two equal notifications also hash alike.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;


/**
 * The remote control or the owner of the token changed.
 */
public class TokenChangedNotificationData implements INotificationData {
    private DataAccessor.ClientRemoteControlState remoteControlState;
    private DataAccessor.ClientTokenState state;
    private int ownerClientID;
    private String ownerEndpoint;
    private String user;

    public TokenChangedNotificationData(DataAccessor.ClientRemoteControlState remoteControlState, DataAccessor.ClientTokenState state, int ownerClientID, String ownerEndpoint, String user) {
        this.remoteControlState = remoteControlState;
        this.state = state;
        this.ownerClientID = ownerClientID;
        this.ownerEndpoint = ownerEndpoint;
        this.user = user;
    }

    public DataAccessor.ClientRemoteControlState getRemoteControlState() {
        return remoteControlState;
    }

    public DataAccessor.ClientTokenState getState() {
        return state;
    }

    public int getOwnerClientID() {
        return ownerClientID;
    }

    public String getOwnerEndpoint() {
        return ownerEndpoint;
    }

    public String getUser() {
        return user;
    }

    /**
     * Two notifications are equal when every field is, so a pending equal change is not queued
     * twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TokenChangedNotificationData))
            return false;
        final TokenChangedNotificationData otherOne = (TokenChangedNotificationData) obj;
        // The two states are compared by reference. The endpoint and the user are compared with
        // equals, and two nulls count as equal, so a notification with no endpoint or no user
        // still matches its twin.
        return otherOne.remoteControlState == remoteControlState && otherOne.state == state && otherOne.ownerClientID == ownerClientID && (otherOne.ownerEndpoint == null ? ownerEndpoint == null : otherOne.ownerEndpoint.equals(ownerEndpoint)) && (otherOne.user == null ? user == null : otherOne.user.equals(user));
    }

    @Override
    public int hashCode() {
        final String id = "TokenChangedNotificationData" + remoteControlState + "." + state + "." + ownerClientID + "." + ownerEndpoint + "." + user;
        return id.hashCode();
    }
}
