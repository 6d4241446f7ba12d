/*
 * Holds a command's new client-side state together with its database and command ids. equals and
 * hashCode both cover all three fields, and the state is compared by reference, which is how enum
 * constants compare.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class CommandStateChangedNotificationData implements INotificationData {
    private int databaseId;
    private int commandId;
    private DataAccessor.ClientCommandState state;

    public CommandStateChangedNotificationData(int databaseId, int commandId, DataAccessor.ClientCommandState state) {
        this.databaseId = databaseId;
        this.commandId = commandId;
        this.state = state;
    }

    public int getCommandId() {
        return commandId;
    }

    public DataAccessor.ClientCommandState getState() {
        return state;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CommandStateChangedNotificationData))
            return false;
        final CommandStateChangedNotificationData otherOne = (CommandStateChangedNotificationData) obj;
        if (otherOne.getCommandId() == commandId && otherOne.getDatabaseId() == databaseId && otherOne.state == state)
            return true;
        return false;
    }

    /**
     * Example: database 2, command 5 gives "state5.2." followed by the state's text, and a null
     * state adds "null". The prefix only shapes the string; equals still checks the class first.
     */
    @Override
    public int hashCode() {
        final String id = "state" + String.valueOf(commandId) + "." + String.valueOf(databaseId) + "." + state;
        return id.hashCode();
    }
}
