/*
 * Holds the state of a condition's actions, keyed by condition id. equals and hashCode both use
 * the id and the state, and the state is compared with ==.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class ConditionActionsStateChangedNotificationData implements INotificationData {
    private int conditionId;
    private DataAccessor.ClientConditionState state;

    public ConditionActionsStateChangedNotificationData(int conditionId, DataAccessor.ClientConditionState state) {
        this.conditionId = conditionId;
        this.state = state;
    }

    public int getConditionId() {
        return conditionId;
    }

    public DataAccessor.ClientConditionState getState() {
        return state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ConditionActionsStateChangedNotificationData))
            return false;
        final ConditionActionsStateChangedNotificationData otherOne = (ConditionActionsStateChangedNotificationData) obj;
        if (otherOne.getConditionId() == conditionId && otherOne.getState() == state)
            return true;
        return false;
    }

    /**
     * The key "condition 4." plus the state text uses the same prefix as
     * ConditionStateChangedNotificationData's keys. Even when two hashes match, the instanceof
     * check in equals keeps the two types unequal.
     */
    @Override
    public int hashCode() {
        final String id = "condition " + conditionId + "." + state;
        return id.hashCode();
    }
}
