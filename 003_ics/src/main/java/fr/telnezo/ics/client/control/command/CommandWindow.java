package fr.telnezo.ics.client.control.command;

import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandZone;
import fr.telnezo.ics.client.control.command.content.ServerScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.control.command.navigation.button.ServerTabButton;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.CommandWindowPeer;
import fr.telnezo.ics.client.view.command.CommandWorkspacePeer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The command window of the client: a bar of tabs (the server launch pad, editor tabs and
 * simulation tabs), each showing its workspace. The menu actions on commands (copy, cut, paste,
 * save, erase, print) act on the selected tab.
 */
public class CommandWindow {

    protected static final Logger LOGGER = Logger.getLogger(CommandWindow.class.getName());

    /** The directories of the users' files, from the files directory of the server */
    public static final String USERS_SCAN_DIR = ConfigManager.getInstance().getString("usersScanDir");
    public static final String USERS_XBU_DIR = ConfigManager.getInstance().getString("usersXbuDir");
    public static final String USERS_PAL_DIR = ConfigManager.getInstance().getString("usersPalDir");
    /** The folder of the scans shared by all proposals */
    public static final String SHARED_DIR = ConfigManager.getInstance().getString("sharedScanDir");

    protected static CommandWindow instance = null;

    protected CommandWindowPeer commandWindowPeer;

    protected NavigationBar navigationBar;

    /** The number of the last simulation server started */
    private int simulationServerCount = 0;

    private boolean appendToServerTab = false;

    protected CommandWindow() {
    }

    /**
     * @return the command window; the console client has its own, without display
     */
    public static CommandWindow getInstance() {
        if (instance == null) {
            if (Nomad.isLite()) {
                instance = new CommandWindowLite();
            } else {
                instance = new CommandWindow();
            }
        }
        return instance;
    }

    /**
     * Builds the window with the tab of the server launch pad.
     */
    public void init() {
        commandWindowPeer = CommandWindowPeer.getInstance();
        commandWindowPeer.init();
        navigationBar = new NavigationBar(commandWindowPeer.createNavigationBarPeer());
        navigationBar.init("real");
        commandWindowPeer.show();
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public TabButton getSelectedTab() {
        return navigationBar.getSelectedTab();
    }

    public ServerTabButton getServerTabButton() {
        return navigationBar.getServerTabButton();
    }

    public CommandWorkspace getCurrentCommandWorkspace() {
        return getSelectedTab().getCommandWorkspace();
    }

    public CommandZone getCurrentCommandZone() {
        return getCurrentCommandWorkspace().getCommandZone();
    }

    public TextCommandZone getCurrentTextCommandZone() {
        return getCurrentCommandWorkspace().getTextCommandZone();
    }

    /**
     * Builds the workspace of an editor tab.
     */
    public CommandWorkspace createNewCommandWorkspace(TabButton tabButton, int index) {
        CommandWorkspacePeer peer = CommandWindowPeer.getInstance().createNewCommandWorkspacePeer(index);
        CommandWorkspace commandWorkspace = new CommandWorkspace(tabButton, peer);
        commandWorkspace.init();
        commandWorkspace.initTextCommandZone("real");
        return commandWorkspace;
    }

    /**
     * Builds the workspace of the server tab or of a simulation tab.
     */
    public ServerCommandWorkspace createNewServerCommandWorkspace(TabButton tabButton, int index, String serverId) {
        CommandWorkspacePeer peer = CommandWindowPeer.getInstance().createNewCommandWorkspacePeer(index);
        ServerCommandWorkspace commandWorkspace = new ServerCommandWorkspace(tabButton, peer, serverId);
        commandWorkspace.init();
        return commandWorkspace;
    }

    /**
     * Builds the boxes of the server tab from the launch pad of the server.
     */
    public void initialiseServerScan() {
        getServerTabButton().initialiseServerScan();
    }

    /**
     * Connects the launch pad to the command line of the server.
     * @return true if it is connected
     */
    public boolean initialiseCommandLine() {
        return ((ServerCommandZone) getServerTabButton().getCommandZone()).initialiseCommandLineController();
    }

    /**
     * Opens a new editor tab.
     */
    public TabButton newEditor() {
        return navigationBar.addEditorTab();
    }

    public void switchView() {
        getSelectedTab().switchView();
    }

    public void removeCommandZone(ForLoopCommandZone forLoopCommandZone) {
        if (getSelectedTab() != null) {
            getCurrentCommandWorkspace().removeCommandZone(forLoopCommandZone);
        }
    }

    /**
     * @return the content of a scan file of the user, or an empty string
     */
    public String getUserScanFileContent(String fileName) {
        try {
            return ResourceManager.getInstance().getFileContent(fileName);
        } catch (ResourceNotFoundException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "getUserScanFileContent", "Scan file not found: " + fileName);
            return "";
        }
    }

    /**
     * @return the number of boxes a drop of a tree item creates
     */
    public int getNumberOfCommandBoxesToCreate(SelectionTreeData selectionTreeData, boolean ctrlPressed, boolean isCopying) {
        if (selectionTreeData.isInClipboard() && selectionTreeData.getSourceCommandBoxInfo() != null) {
            return selectionTreeData.getSourceCommandBoxInfo().getTotalNumberOfCommandBoxes();
        }
        return 1;
    }

    /**
     * @return true if the boxes can be created without going beyond the maximum number of boxes
     */
    public boolean verifyCanCreateCommandBoxes(int numberOfCommandBoxes) {
        return getCurrentCommandZone().getCommandZonePeer().verifyCanCreateCommandBoxes(numberOfCommandBoxes);
    }

    public void refreshNbBoxes(int numberOfCommandBoxes) {
        if (navigationBar != null) {
            navigationBar.setNbBoxes(numberOfCommandBoxes);
        }
    }

    /**
     * Boxes are about to be created on the server: the launch pad stops computing its time.
     */
    public void notifyFutureCommandBoxCreationListeners() {
        getServerTabButton().getCommandZone().setComputeEstimatedTimeState(false);
    }

    /**
     * A scan box of the server is about to be deleted.
     */
    public void notifyFutureCommandBoxDeletionListeners(ServerScanContainerCommandBox commandBox) {
        getServerTabButton().getCommandZone().setComputeEstimatedTimeState(true);
    }

    /**
     * Creates the scan folder of a new proposal, which the commands tree then shows.
     */
    public void manageUsersScriptsFolder(String selectedProposalCode, String previousExperimentNumber) {
        MainWindow.getInstance().getCommandsSelectionPlugin().manageUsersScriptsFolder(selectedProposalCode, previousExperimentNumber);
    }

    /**
     * @return true if the commands dropped on the launch pad start at once
     */
    public boolean executeImmediately() {
        return appendToServerTab;
    }

    public void setAppendToServerTab(boolean appendToServerTab) {
        this.appendToServerTab = appendToServerTab;
    }

    /**
     * Starts a simulation server, unless one answers to the next id, and opens its tab.
     */
    public void startSimulationServer() {
        simulationServerCount++;
        String serverId = String.valueOf(simulationServerCount);
        if (ServerInstance.getInstance().getApplicationInstance(serverId) == null) {
            App simulationServer = ServerInstance.getInstance().startApplication(serverId);
            if (simulationServer != null) {
                // the id that the new server gets
                simulationServerCount = simulationServer.getId();
                serverId = String.valueOf(simulationServerCount);
            }
        }
        int result = new ServerConnection().login("", false, serverId);
        if (result == 0) {
            navigationBar.addSimulationTab(serverId);
        } else {
            LOGGER.logp(Level.WARNING, getClass().getName(), "startSimulationServer", "Simulation server " + serverId + " not started");
        }
    }

    /**
     * Loads an XBU or PAL file in the text view, in a new tab or appended to the selected one.
     */
    public void loadCommandFile(String fileName, boolean append, String extension) {
        TabButton tabButton = append ? getSelectedTab() : newEditor();
        if (tabButton == null) {
            return;
        }
        if (!tabButton.getCommandWorkspace().isInTextMode()) {
            tabButton.switchView();
        }
        if (!append) {
            String title = fileName.substring(fileName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);
            tabButton.setTitle(title);
            tabButton.setExtension(extension);
        }
        tabButton.loadCommandFile(fileName, extension);
    }

    /************************************************************
     * Menu actions
     ************************************************************/

    public void onCtrlC() {
        if (getCurrentCommandWorkspace().isInTextMode()) {
            getCurrentTextCommandZone().onCtrlC();
        } else {
            CommandBox selected = getCurrentCommandZone().getSelectedCommandBox();
            if (selected != null) {
                MainWindow.getInstance().getCommandsSelectionPlugin().addToClipboard(selected);
            }
        }
    }

    public void onCtrlX() {
        if (getCurrentCommandWorkspace().isInTextMode()) {
            getCurrentTextCommandZone().onCtrlX();
        } else {
            CommandBox selected = getCurrentCommandZone().getSelectedCommandBox();
            if (selected != null && selected.isDeletable()) {
                MainWindow.getInstance().getCommandsSelectionPlugin().addToClipboard(selected);
                selected.delete();
            }
        }
    }

    public void onCtrlV() {
        if (getCurrentCommandWorkspace().isInTextMode()) {
            getCurrentTextCommandZone().onCtrlV();
        } else {
            pasteClipboard();
        }
    }

    /**
     * Drops the content of the clipboard in the zone of the selected tab.
     */
    public void pasteClipboard() {
        SelectionTreeData clipboard = MainWindow.getInstance().getCommandsSelectionPlugin().getClipboardSelectionTreeData();
        if (clipboard != null) {
            getCurrentCommandZone().drop(clipboard, false);
        }
    }

    /**
     * Saves the selected tab under its title.
     */
    public void saveEditor() {
        String fileName = getSelectedTab().saveCommandZoneContent();
        if (fileName != null) {
            LOGGER.logp(Level.INFO, getClass().getName(), "saveEditor", "Saved " + fileName);
        }
    }

    public void eraseEditor() {
        getSelectedTab().eraseCommandWorkspaceContent();
    }

    /**
     * Shows the text of the server zone of the selected tab (the launch pad's from an editor tab).
     */
    public void printCommandZone() {
        CommandZone zone = getCurrentCommandZone();
        ((ServerCommandZone) (zone instanceof ServerCommandZone ? zone : getServerTabButton().getCommandZone())).print();
    }
}
