/*
 * Holds a progression update for one command in one database. equals needs the database id, the
 * command id and the exact progression to match. hashCode uses only the two ids, so every update
 * for the same command lands in the same hash bucket whatever its progression.
 */
package fr.telnezo.ics.nscclient.notification;

public class CommandProgressionChangedNotificationData implements INotificationData {
   private int databaseId;
   private int commandId;
    private double progression;

    public CommandProgressionChangedNotificationData(int databaseId, int commandId, double progression) {
        this.databaseId = databaseId;
        this.commandId = commandId;
        this.progression = progression;
    }

    public int getCommandId() {
        return commandId;
    }

    public double getProgression() {
        return progression;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CommandProgressionChangedNotificationData))
            return false;
        final CommandProgressionChangedNotificationData otherOne = (CommandProgressionChangedNotificationData) obj;
        // Progression is compared with ==, so a NaN progression never equals another object's
        // value; only the identity check above can match it.
        if (otherOne.getCommandId() == commandId && otherOne.getProgression() == progression && otherOne.getDatabaseId() == databaseId)
            return true;
        return false;
    }

    /**
     * Example: command 5 in database 2 hashes the string "progression5.2". Equal objects share
     * both ids, so leaving progression out keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        final String id = "progression" + String.valueOf(commandId) + "." + String.valueOf(databaseId);
        return id.hashCode();
    }
}
