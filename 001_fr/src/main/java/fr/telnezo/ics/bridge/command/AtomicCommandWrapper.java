/*
 * Adapts one server-side atomic command box to the bridge's command and controller interfaces, on
 * top of the state, progress and listener handling inherited from CommandWrapper. Identity queries
 * go straight to the box. Name, type and servant id are resolved on each call through the shared
 * CommandDatabase and ServantDatabase singletons, starting from the box's command id. The settings
 * flag and settings file name are kept in the box itself, so this wrapper holds no state of its
 * own beyond the box reference.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.nscclient.command.ServerAtomicCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

import java.util.Map;
import java.util.Set;

public class AtomicCommandWrapper extends CommandWrapper implements Controller {
    /**
     * Same object as the base class's box, kept with its atomic type so the atomic-only accessors
     * need no cast.
     */
    private ServerAtomicCommandBox serverAtomicCommandBox;

    public AtomicCommandWrapper(ServerAtomicCommandBox serverAtomicCommandBox) {
        super(serverAtomicCommandBox);
        this.serverAtomicCommandBox = serverAtomicCommandBox;
    }

    public void unregister() {
    }

    /* ------------------------- ICommand interface implementation ----------- */

    @Override
    public String getCommandType() {
        return "atomic";
    }

    @Override
    public String getName() {
        // Each call does two lookups: command id to servant id, then servant id to its name.
        // Nothing is cached, so a change in either database is seen at once.
        int servantId = CommandDatabase.getInstance().getServantIdForCommand(serverAtomicCommandBox.getCommandID());
        return ServantDatabase.getInstance().getServantName(servantId);
    }

    @Override
    public String getType() {
        // Same two-step lookup as getName, ending in the servant's type instead of its name.
        int servantId = CommandDatabase.getInstance().getServantIdForCommand(serverAtomicCommandBox.getCommandID());
        return ServantDatabase.getInstance().getServantType(servantId);
    }

    @Override
    public Set getCommandNames() {
        return null;
    }

    @Override
    public String getControllerNameWithRole(String role) {
        return null;
    }

    @Override
    public Map getPropertyNamesAndTypes() {
        return null;
    }

    /* ------------------------- AtomicCommand ----------- */

    public int getId() {
        return serverAtomicCommandBox.getId();
    }

    public String getServerId() {
        return serverAtomicCommandBox.getServerId();
    }

    public int getServantId() {
        return CommandDatabase.getInstance().getServantIdForCommand(serverAtomicCommandBox.getCommandID());
    }

    public boolean isSettings() {
        return serverAtomicCommandBox.isSettings();
    }

    @Override
    public void addServerPropertyChangeListener(ServerPropertyChangeListener serverPropertyChangeListener) {

    }

    @Override
    public void removeServerPropertyChangeListener(ServerPropertyChangeListener serverPropertyChangeListener) {

    }

    @Override
    public Controller getLinkedController() {
        return null;
    }

    @Override
    public String getPropertyType(String propertyName) {
        return null;
    }

    public void setSettingsFileName(String settingsFileName) {
        // The file name lives in the box, so it is visible through every wrapper built around the
        // same box.
        serverAtomicCommandBox.setSettingsFileName(settingsFileName);
    }

    public String getSettingsFileName() {
        return serverAtomicCommandBox.getSettingsFileName();
    }


    @Override
    public int getDatabaseID() {
        return serverAtomicCommandBox.getDatabaseID();
    }
}
