/*
 * Carries the new enabled or disabled state of one user variable. The constructor sets the name
 * and the state, the getters only read them, and equals and hashCode both rest on these two
 * fields.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nomadserver.common.Common;


/**
 * A user variable was enabled or disabled.
 */
public class VariableStateChangedNotificationData implements INotificationData {
    private String variableName;
    private Common.ConfigurationStateType.Type state;

    public VariableStateChangedNotificationData(String variableName, Common.ConfigurationStateType.Type state) {
        this.variableName = variableName;
        this.state = state;
    }

    public String getVariableName() {
        return variableName;
    }

    public Common.ConfigurationStateType.Type getState() {
        return state;
    }

    /**
     * Two notifications are equal when every field is, so a pending equal change is not queued
     * twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof VariableStateChangedNotificationData))
            return false;
        final VariableStateChangedNotificationData otherOne = (VariableStateChangedNotificationData) obj;
        // Names match by equals, and two null names count as equal; the state is compared by
        // reference.
        return (otherOne.variableName == null ? variableName == null : otherOne.variableName.equals(variableName)) && otherOne.state == state;
    }

    @Override
    public int hashCode() {
        // A null name prints as "null", so name x and state s build a key ending in "x.s". Equal
        // notifications build the same key, hence the same hash.
        final String id = "VariableStateChangedNotificationData" + variableName + "." + state;
        return id.hashCode();
    }
}
