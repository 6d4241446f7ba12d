/*
 * The console client's command window, which holds a single server workspace with no tab and no
 * display peer. init must run first, since the overrides that use the workspace reach it through a
 * field that stays null until then. Zone lookups and launch-pad notifications go to that workspace
 * instead of the selected tab, and box-count checks always pass.
 */
package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.view.command.artificial.ArtificialCommandZonePeer;

/**
 * The command window of the console client: the launch pad of the server only, without tabs nor
 * display. Its zones use the artificial peers.
 */
public class CommandWindowLite extends CommandWindow {

    private ServerCommandWorkspace serverCommandWorkspace;

    protected CommandWindowLite() {
    }

    /**
     * Builds the launch pad of a server.
     */
    public void init(String serverId) {
        serverCommandWorkspace = createNewServerCommandWorkspace(null, 0, serverId);
    }

    @Override
    public void init() {
        init("real");
    }

    @Override
    public TabButton getSelectedTab() {
        // With no tabs, the base removeCommandZone sees null here and does nothing.
        return null;
    }

    @Override
    public CommandWorkspace getCurrentCommandWorkspace() {
        return serverCommandWorkspace;
    }

    @Override
    public void initialiseServerScan() {
        serverCommandWorkspace.initialiseServerScan();
    }

    @Override
    public boolean initialiseCommandLine() {
        return ((ServerCommandZone) serverCommandWorkspace.getCommandZone()).initialiseCommandLineController();
    }

    @Override
    public ServerCommandWorkspace createNewServerCommandWorkspace(TabButton tabButton, int index, final String serverId) {
        // A null peer is accepted because the constructor skips it, and the overridden
        // createCommandZone never calls commandWorkspacePeer.createCommandZonePeer.
        ServerCommandWorkspace commandWorkspace = new ServerCommandWorkspace(tabButton, null, serverId) {
            @Override
            protected CommandZone createCommandZone() {
                // serverId is final so the anonymous class can capture it.
                return new ServerCommandZone(this, new ArtificialCommandZonePeer(), serverId);
            }
        };
        commandWorkspace.init();
        return commandWorkspace;
    }

    @Override
    public boolean verifyCanCreateCommandBoxes(int numberOfCommandBoxes) {
        // With no peer, no maximum number of boxes is enforced.
        return true;
    }

    @Override
    public void refreshNbBoxes(int numberOfCommandBoxes) {
    }

    @Override
    public void notifyFutureCommandBoxCreationListeners() {
        serverCommandWorkspace.getCommandZone().setComputeEstimatedTimeState(false);
    }

    @Override
    public void notifyFutureCommandBoxDeletionListeners(fr.telnezo.ics.client.control.command.content.ServerScanContainerCommandBox commandBox) {
        serverCommandWorkspace.getCommandZone().setComputeEstimatedTimeState(true);
    }
}
