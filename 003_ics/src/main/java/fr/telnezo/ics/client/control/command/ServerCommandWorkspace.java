/*
 * Workspace of the server tab, bound to one server id. It builds a ServerCommandZone through
 * createCommandZone, and the casts in switchView and in the button-image getters rely on that zone
 * type. Simulation is read from the id, and whether commands run at once is taken from the
 * CommandWindow singleton.
 */
package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.CommandWorkspacePeer;

/**
 * The workspace of the server tab: its command zone is the launch pad of the server, shared by
 * the clients, or of a simulation server.
 */
public class ServerCommandWorkspace extends CommandWorkspace {

    /**
     * Fixed at construction and compared with "real" to tell the real server from a simulation
     * server.
     */
    private final String serverId;

    public ServerCommandWorkspace(TabButton tabButton, CommandWorkspacePeer commandWorkspacePeer, String serverId) {
        super(tabButton, commandWorkspacePeer);
        this.serverId = serverId;
    }

    /**
     * Called by the base workspace to create its zone; returning any other zone type would break
     * the ServerCommandZone casts below.
     */
    @Override
    protected CommandZone createCommandZone() {
        return new ServerCommandZone(this, commandWorkspacePeer.createCommandZonePeer(), serverId);
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Builds the boxes of the zone from the launch pad of the server.
     */
    public void initialiseServerScan() {
        commandZone.initialiseServerScan();
    }

    public boolean isSimulationMode() {
        // Any id other than "real" counts as simulation, so "real" gives false and, for example,
        // "sim1" gives true.
        return !serverId.equals("real");
    }

    public boolean isEmpty() {
        return commandZone.getCommandBoxes().isEmpty();
    }

    @Override
    public boolean isServerTab() {
        return true;
    }

    @Override
    public boolean isSimulation() {
        return isSimulationMode();
    }

    @Override
    public boolean executeImmediately() {
        return CommandWindow.getInstance().executeImmediately();
    }

    /**
     * The base switch runs first, and the zone is told only when the switch did not come from the
     * server.
     */
    @Override
    public void switchView(boolean fromServer) {
        super.switchView(fromServer);
        if (!fromServer) {
            ((ServerCommandZone) commandZone).onSwitchView();
        }
    }

    @Override
    public String getStartButtonImage() {
        return ((ServerCommandZone) commandZone).getStartButtonImage();
    }

    @Override
    public String getStopButtonImage() {
        return ((ServerCommandZone) commandZone).getStopButtonImage();
    }

    @Override
    public String getMouseOverStopButtonImage() {
        return ((ServerCommandZone) commandZone).getMouseOverStopButtonImage();
    }

    @Override
    public String getPauseButtonImage() {
        return ((ServerCommandZone) commandZone).getPauseButtonImage();
    }

    @Override
    public String getMouseOverPauseButtonImage() {
        return ((ServerCommandZone) commandZone).getMouseOverPauseButtonImage();
    }
}
