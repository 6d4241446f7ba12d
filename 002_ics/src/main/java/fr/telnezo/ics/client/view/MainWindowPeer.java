package fr.telnezo.ics.client.view;

import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.view.bar.command.CommandBar;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionPluginPeer;
import fr.telnezo.ics.client.view.startup.StartupSplashDialog;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;

/**
 * The main window of the client: its menus, its areas (selection trees, plugin panels, command
 * bar, status bar), its dialogs and its event loop. The toolkit implementation is created on first
 * use.
 */
public abstract class MainWindowPeer {

    protected static MainWindowPeer instance = null;

    /**
     * While false, the widgets skip their layouts (during the start-up and the bulk changes).
     */
    private static boolean refresh = true;

    /**
     * True once the start-up has built everything.
     */
    private static boolean ready = false;

    public static MainWindowPeer getInstance() {
        if (instance == null) {
            instance = SWTMainWindowPeer.getSWTInstance();
        }
        return instance;
    }

    public static boolean refresh() {
        return refresh;
    }

    public static void setRefresh(boolean refresh) {
        MainWindowPeer.refresh = refresh;
    }

    public static boolean ready() {
        return ready;
    }

    public static void windowReady(boolean ready) {
        MainWindowPeer.ready = ready;
    }

    // Life cycle

    /**
     * Creates the display and the factories it needs.
     */
    public abstract void initDisplay();

    public abstract StartupSplashDialog getStartupSplashDialog(Startup startup, ServerConnection serverConnection);

    /**
     * Builds the window: menus, areas, command bar and status bar.
     */
    public abstract void constructDisplay();

    /**
     * Runs the event loop until the window closes.
     * @return the exit code given to onClose
     */
    public abstract int run();

    /**
     * Closes the window with the given exit code.
     */
    public abstract void onClose(int exitCode);

    public abstract void initCommandImageFactory();

    public abstract void initServerErrorConsole();

    public abstract void monitorResources();

    // Geometry

    public abstract int getX();

    public abstract int getY();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setTitle(String title);

    public abstract void globalLayout();

    public abstract void onMagnify(float scale);

    // Menus

    public abstract void enableMenuItem(String menuItemKey, boolean enabled);

    public abstract void setMenuItemChecked(String menuItemKey, boolean checked);

    public abstract void changeMenuItemLabel(String menuItemKey, String label);

    public abstract void manageMenuItemsEnability();

    // Cursors and runnables

    public abstract void setCursorToWait();

    public abstract void setCursorToDefault();

    /**
     * Runs the runnable in the event thread and waits for it.
     */
    public abstract void addSyncRunnable(Runnable runnable);

    /**
     * Runs the runnable in the event thread later.
     */
    public abstract void addAsyncRunnable(Runnable runnable);

    /**
     * Runs the runnable in the event thread after the delay in milliseconds.
     */
    public abstract void addRunnable(Runnable runnable, int delay);

    // Dialogs

    public abstract void displayAccessDeniedDialog();

    public abstract void displayConflictingCommandsDialog(String message);

    public abstract void displayCommandZoneErrorDialog(String message);

    public abstract void breakingNews(String message);

    // Parts of the window

    public abstract AuthenticationPeer getAuthenticationPeer();

    public abstract CommandBar getCommandBar();

    public abstract void showSelectionArea();

    public abstract void hideSelectionArea();

    public abstract void setCurrentSelectionPluginPeer(SelectionPluginPeer selectionPluginPeer);

    public abstract void setCommandZoneProgress(int progress);

    public abstract void refreshCommandBarButtons();

    public abstract void disableCommandLine();

    // Events

    public abstract void onAdministratorLogin();

    public abstract void onAdministratorLogout();

    public abstract void onTokenStateChange();

    public abstract void onProposalChange(long proposalId);

    public abstract void closeChat();

    public abstract void openLogger();

    public abstract void onLogWindowClose();

    public abstract void onLoggerWindowClose();

    public abstract void helpOpen(boolean open);

    public abstract boolean helpIsOpen();

    public abstract void showSimulationResults();

    public abstract void setSimulationServerId(String serverId);

    public abstract void resetSimulationServerId();
}
