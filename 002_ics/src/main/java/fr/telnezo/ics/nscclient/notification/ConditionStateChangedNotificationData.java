/*
 * Holds a condition's new on flag and state, keyed by condition id. All three fields take part in
 * equals and in hashCode, so any change in one of them gives a different notification.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class ConditionStateChangedNotificationData implements INotificationData {
    private int conditionId;
    private boolean on;
    private DataAccessor.ClientConditionState state;

    public ConditionStateChangedNotificationData(int conditionId, boolean on, DataAccessor.ClientConditionState state) {
        this.conditionId = conditionId;
        this.on = on;
        this.state = state;
    }

    public int getConditionId() {
        return conditionId;
    }

    public boolean isOn() {
        return on;
    }

    public DataAccessor.ClientConditionState getState() {
        return state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ConditionStateChangedNotificationData))
            return false;
        final ConditionStateChangedNotificationData otherOne = (ConditionStateChangedNotificationData) obj;
        if (otherOne.getConditionId() == conditionId && otherOne.getState() == state && otherOne.isOn() == on)
            return true;
        return false;
    }

    /**
     * Example: condition 4 with on true gives "condition 4.true." followed by the state's text.
     * The flag sits between the id and the state, so keys for on and off differ.
     */
    @Override
    public int hashCode() {
        final String id = "condition " + conditionId + "." + on + "." + state;
        return id.hashCode();
    }
}
