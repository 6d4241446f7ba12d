package fr.telnezo.ics.nscclient.notification;

/**
 * A user variable got a new value.
 */
public class VariableValueChangedNotificationData implements INotificationData {
    private String variableName;
    private double value;

    public VariableValueChangedNotificationData(String variableName, double value) {
        this.variableName = variableName;
        this.value = value;
    }

    public String getVariableName() {
        return variableName;
    }

    public double getValue() {
        return value;
    }

    /**
     * Two notifications are equal when every field is, so a pending equal change is not queued
     * twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof VariableValueChangedNotificationData))
            return false;
        final VariableValueChangedNotificationData otherOne = (VariableValueChangedNotificationData) obj;
        return (otherOne.variableName == null ? variableName == null : otherOne.variableName.equals(variableName)) && Double.compare(otherOne.value, value) == 0;
    }

    @Override
    public int hashCode() {
        final String id = "VariableValueChangedNotificationData" + variableName + "." + value;
        return id.hashCode();
    }
}
