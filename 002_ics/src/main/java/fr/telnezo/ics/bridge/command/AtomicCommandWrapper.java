/*
 * Wraps a server atomic command box for clients, giving it a name and type from the servant that
 * owns its command. The constructor makes two lookups: it asks the command database for the
 * servant id behind the box's command id, then asks the servant database for that servant's type
 * and name. All three values are read once and cached, so they do not follow later changes in
 * either database. The id, server id, database id, settings flag and settings file name are read
 * from or written to the box on every call. The listener, property and controller-lookup methods
 * do nothing or return null.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.nscclient.command.ServerAtomicCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

import java.util.Map;
import java.util.Set;

/**
 *
 * Used by clients to access an Atomic Command Box from the Command Zone
 *
 * CommandZoneIterator.hasNext() && CommandZoneIterator.next() returns
 *  one CommandWrapper for each element of the command zone
 *
 * CommandWrapper object returned by the next method can be cast to :
 *  - ScanCommandWrapper if this command is Scan Command Box
 *  - AtomicCommandWrapper if this command is Atomic Command Box
 *
 *
 */
public class AtomicCommandWrapper extends CommandWrapper implements Controller {

    /**
     * Holds the same box as the superclass, typed as an atomic box, so that atomic-only calls such
     * as getCommandID, isSettings and the settings file name need no cast.
     */
    private ServerAtomicCommandBox serverAtomicCommandBox;

    private int servantId;

    private String type;
    private String name;

    public AtomicCommandWrapper(ServerAtomicCommandBox serverAtomicCommandBox) {
        super(serverAtomicCommandBox);
        this.serverAtomicCommandBox = serverAtomicCommandBox;
        // The servant id has to be resolved first, because the type and name lookups on the next
        // two lines are keyed by it.
        this.servantId = CommandDatabase.getInstance().getServantIdForCommand(serverAtomicCommandBox.getCommandID());
        this.type = ServantDatabase.getInstance().getServantType(servantId);
        this.name = ServantDatabase.getInstance().getServantName(servantId);
    }

    public void unregister() {
        
    }

    public String getCommandType() {
        return "atomic";
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null, not an empty set, so callers that iterate the result must check for null
     * first.
     */
    public Set getCommandNames() {
        return null;
    }

    public String getControllerNameWithRole(String role) {
        return null;
    }

    public Map getPropertyNamesAndTypes() {
        return null;
    }

    public Map getPropertyNamesAndValues() {
        return null;
    }

    /**
     * This is the box's own id, which differs from getServantId; that one is the servant found
     * through the command database at construction.
     */
    public int getId() {
        return serverAtomicCommandBox.getId();
    }

    public String getServerId() {
        return serverAtomicCommandBox.getServerId();
    }

    public int getServantId() {
        return servantId;
    }

    public boolean isSettings() {
        return serverAtomicCommandBox.isSettings();
    }

    public void addServerPropertyChangeListener(ServerPropertyChangeListener listener) {

    }

    public void removeServerPropertyChangeListener(ServerPropertyChangeListener listener) {

    }

    public Controller getLinkedController() {
        return null;
    }

    public String getPropertyType(String propertyName) {
        return null;
    }

    /**
     * Writes straight through to the box; getSettingsFileName reads it back from the box, with no
     * local copy kept.
     */
    public void setSettingsFileName(String filename) {
        serverAtomicCommandBox.setSettingsFileName(filename);
    }

    public String getSettingsFileName() {
        return serverAtomicCommandBox.getSettingsFileName();
    }

    public int getDatabaseId() {
        return serverAtomicCommandBox.getDatabaseID();
    }

    public void updateDynamicProperties() {

    }
}
