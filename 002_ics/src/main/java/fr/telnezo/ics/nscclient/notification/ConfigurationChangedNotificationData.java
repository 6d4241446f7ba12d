/*
 * Holds a new enable state for a servant in a database. equals matches servant id, database id and
 * state. hashCode uses only the ids, for example "configuration7.3" for servant 7 in database 3.
 * Equal objects always share both ids, so they still get equal hashes.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class ConfigurationChangedNotificationData implements INotificationData {
    private int databaseId;
    private int servantId;
    private DataAccessor.ClientConfigurationState state;

    public ConfigurationChangedNotificationData(int databaseId, int servantId, DataAccessor.ClientConfigurationState state) {
        this.databaseId = databaseId;
        this.servantId = servantId;
        this.state = state;
    }

    public int getServantId() {
        return servantId;
    }

    public DataAccessor.ClientConfigurationState getState() {
        return state;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ConfigurationChangedNotificationData))
            return false;
        final ConfigurationChangedNotificationData otherOne = (ConfigurationChangedNotificationData) obj;
        // The state compares by reference, so the same servant in the same database with two
        // different states gives two unequal notifications that share one hash.
        if (otherOne.getServantId() == servantId && otherOne.getState() == state && otherOne.getDatabaseId() == databaseId)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        final String id = "configuration" + String.valueOf(servantId) + "." + String.valueOf(databaseId);
        return id.hashCode();
    }
}
