/*
 * Builds and drives the client's SWT main window as a lazily created singleton. initDisplay
 * creates the display, sets up the image, font and colour factories, and builds the hidden shell
 * with empty composites that start-up steps can fill; constructDisplay then adds the selection
 * tool bar and the menus and opens the shell, and run pumps events until onClose disposes it,
 * returning the recorded exit code. The other methods relay enabling, labels, cursors, dialogs,
 * token and administrator changes to the menus, bars and widgets it owns, and move work onto the
 * display's thread.
 */
package fr.telnezo.ics.client.view.swt;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.bar.command.CommandBar;
import fr.telnezo.ics.client.view.bar.command.swt.SWTCommandBar;
import fr.telnezo.ics.client.view.bar.status.swt.SWTStatusBar;
import fr.telnezo.ics.client.view.error.swt.SWTSimulationResultsWindow;
import fr.telnezo.ics.client.view.factory.ColorFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTCommandImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.logger.swt.SWTLoggerWindow;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.login.swt.SWTAuthenticationPeer;
import fr.telnezo.ics.client.view.menu.swt.SWTMenuBuilder;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTToolBarSelectionPluginPeer;
import fr.telnezo.ics.client.view.startup.StartupSplashDialog;
import fr.telnezo.ics.client.view.startup.swt.SWTStartupSplashDialog;
import fr.telnezo.ics.client.view.token.swt.SWTTokenWidget;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT main window. From top to bottom: the menu bar (read from the menu file), the token strip
 * and the authentication link, the selection trees above their tool bar on the left of the plugin
 * panels and of the command window, the command bar and the status bar.
 */
public class SWTMainWindowPeer extends MainWindowPeer {

    private static final Logger LOGGER = Logger.getLogger(SWTMainWindowPeer.class.getName());

    /**
     * Upper bounds for the window size; a smaller monitor client area wins.
     */
    private static final int DEFAULT_WIDTH = 1280;
    private static final int DEFAULT_HEIGHT = 900;

    private Display display;
    private Shell shell;
    private SWTMenuBuilder menuBuilder;
    private SashForm sashForm;
    private Composite selectionArea;
    private Composite selectionPluginsParentComposite;
    private Composite pluginArea;
    private Composite commandWindowArea;
    private SWTTokenWidget tokenWidget;
    private SWTToolBarSelectionPluginPeer toolBarSelectionPluginPeer;
    private SWTAuthenticationPeer authenticationPeer;
    private SWTCommandBar commandBar;
    private SWTStatusBar statusBar;
    private SelectionPluginPeer currentSelectionPluginPeer;
    /**
     * Null while no logger window is open.
     */
    private SWTLoggerWindow loggerWindow;
    /**
     * Server id of the simulation whose results are shown; null after resetSimulationServerId.
     */
    private String simulationServerId;
    private SWTSimulationResultsWindow simulationResultsWindow;
    private boolean helpOpen = false;
    /**
     * Set by onClose and returned by run once the event loop ends; stays 0 unless onClose is given
     * another value.
     */
    private int exitCode = 0;

    private SWTMainWindowPeer() {
    }

    public static SWTMainWindowPeer getSWTInstance() {
        // Creates the peer on the first call; the inherited shared field is read back through a
        // cast to this class.
        if (instance == null) {
            instance = new SWTMainWindowPeer();
        }
        return (SWTMainWindowPeer) instance;
    }

    /**
     * Creates the display, gives it to the factories and creates the shell, still hidden.
     */
    public void initDisplay() {
        Display.setAppName("nomad");
        display = Display.getDefault();
        // The factories receive the display before the shell, its icon and the areas below ask
        // them for images, fonts and colours.
        SWTImageFactory.getInstance().init(display);
        SWTFontFactory.getInstance().init(display);
        ((SWTColorFactory) ColorFactory.getInstance()).init(display);
        shell = SWTWidgetFactory.getInstance().createShell(display, SWT.SHELL_TRIM);
        shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());
        shell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
        setTitle(ConfigManager.getInstance().getString("mainWindowTitle"));
        // Bounds are set before the areas are built; the shell stays hidden until constructDisplay
        // opens it.
        shell.setBounds(getPreferredBounds());
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent event) {
                // The window goes through the client's closing (preferences, spies...).
                event.doit = false;
                // A window closed from its title bar passes exit code 0.
                MainWindow.getInstance().onClose(0);
            }
        });
        buildAreas();
    }

    /**
     * The saved position of the window, on the primary monitor.
     */
    private Rectangle getPreferredBounds() {
        Rectangle monitor = display.getPrimaryMonitor().getClientArea();
        // Falls back to the monitor's top-left corner when either preference is missing.
        int x = monitor.x;
        int y = monitor.y;
        try {
            String savedX = ConfigManager.getInstance().getPreferenceValue("X_MAIN_WINDOW");
            String savedY = ConfigManager.getInstance().getPreferenceValue("Y_MAIN_WINDOW");
            if (savedX != null && savedY != null) {
                // If X parses but Y does not, for example "40" and "abc", x stays 40, y keeps the
                // monitor's value and only the warning is logged.
                x = Integer.parseInt(savedX.trim());
                y = Integer.parseInt(savedY.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.log(Level.WARNING, "Wrong main window position in the preferences");
        }
        // Only the position is restored; the size is the default clipped to the monitor, so a 1024
        // by 768 area gives a 1024 by 768 window.
        return new Rectangle(x, y, Math.min(DEFAULT_WIDTH, monitor.width), Math.min(DEFAULT_HEIGHT, monitor.height));
    }

    /**
     * The composites the plugins and the command window go into. They exist from initDisplay on,
     * so the start-up steps can fill them before the window shows.
     */
    private void buildAreas() {
        Composite topComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
        topComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
        topComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        // The token strip and the authentication link share the two-column row above the split.
        tokenWidget = new SWTTokenWidget(topComposite);
        authenticationPeer = new SWTAuthenticationPeer(topComposite);

        // Horizontal split: the selection area on the left, then a vertical split with the plugin
        // area above the command window area.
        sashForm = new SashForm(shell, SWT.HORIZONTAL);
        sashForm.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        sashForm.setBackground(SWTColorFactory.getBackgroundColor());

        selectionArea = SWTWidgetFactory.getInstance().createComposite(sashForm, SWT.NONE);
        selectionArea.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        selectionPluginsParentComposite = SWTWidgetFactory.getInstance().createComposite(selectionArea, SWT.NONE);
        // A stack layout shows one child at a time; display chooses which tree is on top.
        selectionPluginsParentComposite.setLayout(SWTWidgetFactory.getInstance().getStackLayout());
        selectionPluginsParentComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

        SashForm rightSashForm = new SashForm(sashForm, SWT.VERTICAL);
        rightSashForm.setBackground(SWTColorFactory.getBackgroundColor());
        pluginArea = SWTWidgetFactory.getInstance().createComposite(rightSashForm, SWT.NONE);
        pluginArea.setLayout(SWTWidgetFactory.getInstance().getStackLayout());
        commandWindowArea = SWTWidgetFactory.getInstance().createComposite(rightSashForm, SWT.NONE);
        commandWindowArea.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
        // Plugins and command window get equal heights; the selection side gets one fifth of the
        // width and the right side four fifths.
        rightSashForm.setWeights(new int[] { 1, 1 });
        sashForm.setWeights(new int[] { 1, 4 });

        // The bars are created after the split form so they sit below it in the shell's grid.
        commandBar = new SWTCommandBar(shell);
        statusBar = new SWTStatusBar(shell);
    }

    public StartupSplashDialog getStartupSplashDialog(Startup startup, ServerConnection serverConnection) {
        return new SWTStartupSplashDialog(display, startup, serverConnection);
    }

    /**
     * Adds the tool bar of the trees under them and the menus, and shows the window.
     */
    public void constructDisplay() {
        ToolBarSelectionPlugin toolBarSelectionPlugin = MainWindow.getInstance().getToolBarSelectionPlugin();
        toolBarSelectionPluginPeer = new SWTToolBarSelectionPluginPeer();
        // the buttons set the corners of the peer while they are built
        toolBarSelectionPlugin.setToolBarSelectionPluginPeer(toolBarSelectionPluginPeer);
        toolBarSelectionPluginPeer.init(toolBarSelectionPlugin, selectionArea);
        MainWindow.getInstance().getHardwareSelectionPlugin().initDisconnectionStates();
        menuBuilder = new SWTMenuBuilder(shell);
        // The menu builder must exist before manageUserMenuItems, because enableMenuItem and its
        // siblings ignore every call while it is null.
        menuBuilder.init();
        menuBuilder.initialiseZoomValue();
        UserConnection.getInstance().manageUserMenuItems();
        commandBar.refreshButtons();
        // Lays out every descendant so the widgets added since initDisplay get their sizes before
        // the shell shows.
        shell.layout(true, true);
        // The shell is visible from here, but its events are handled only once run starts its
        // loop.
        shell.open();
    }

    /**
     * Runs the event loop until the window is disposed.
     * @return the exit code given to onClose
     */
    public int run() {
        // The server events are read and dispatched on the GUI thread every 100 ms.
        display.timerExec(100, new Runnable() {
            // A timerExec runnable runs once, so it schedules itself again every 100 ms until the
            // display is disposed.
            public void run() {
                MainWindow.getInstance().readAndDispatchServerEvents();
                if (!display.isDisposed()) {
                    display.timerExec(100, this);
                }
            }
        });
        // Sleeps when no event is pending; the loop ends as soon as the shell is disposed, for
        // example by onClose.
        while (shell != null && !shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return exitCode;
    }

    /**
     * Closes the window; run returns the exit code.
     */
    public void onClose(int exitCode) {
        // The code is stored first so run, which returns once the shell is gone, reads the new
        // value.
        this.exitCode = exitCode;
        if (statusBar != null) {
            // The status bar is disposed before the shell it was built in.
            statusBar.dispose();
        }
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
    }

    /**
     * Maps the states of the command boxes to their image files.
     */
    public void initCommandImageFactory() {
        new SWTCommandImageFactory().init();
    }

    /**
     * The server errors are shown by the dialog manager when they come.
     */
    public void initServerErrorConsole() {
        DialogManager.getInstance();
    }

    /**
     * Logs the memory the client uses, every minute.
     */
    public void monitorResources() {
        final Runnable monitor = new Runnable() {
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                // Used heap is total minus free, in bytes divided by 1024: 52,428,800 bytes in use
                // logs 51200 kB.
                LOGGER.log(Level.INFO, "Memory used: " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " kB");
                if (!display.isDisposed()) {
                    // Schedules itself again every 60,000 ms; the first log comes a minute after
                    // monitorResources.
                    display.timerExec(60000, this);
                }
            }
        };
        display.timerExec(60000, monitor);
    }

    public Display getDisplay() {
        return display;
    }

    public Shell getShell() {
        return shell;
    }

    public Composite getPluginArea() {
        return pluginArea;
    }

    public Composite getSelectionPluginsParentComposite() {
        return selectionPluginsParentComposite;
    }

    /**
     * The composite the command window goes into.
     */
    public Composite getCommandWindowArea() {
        return commandWindowArea;
    }

    /**
     * Shows the tree of the selection plugin.
     */
    public void display(SelectionPlugin selectionPlugin) {
        // Expects the plugin's peer to be an SWT selection peer; its composite gets full grid data
        // before it is put on top.
        Composite composite = ((SWTSelectionPluginPeer) selectionPlugin.getSelectionPluginPeer()).getMainComposite();
        composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
        ((StackLayout) selectionPluginsParentComposite.getLayout()).topControl = composite;
        // The stack layout changes the visible child only when laid out, hence the forced layout
        // of all descendants.
        selectionPluginsParentComposite.layout(true, true);
    }

    public int getX() {
        return shell.getLocation().x;
    }

    public int getY() {
        return shell.getLocation().y;
    }

    public int getWidth() {
        return shell.getSize().x;
    }

    public int getHeight() {
        return shell.getSize().y;
    }

    public void setTitle(String title) {
        shell.setText(title);
    }

    public void globalLayout() {
        if (shell != null && !shell.isDisposed()) {
            shell.layout(true, true);
        }
    }

    public void onMagnify(float scale) {
        // The scale is not used here; the whole window is simply laid out again.
        globalLayout();
    }

    public void enableMenuItem(String menuItemKey, boolean enabled) {
        // Calls made before constructDisplay builds the menus are ignored.
        if (menuBuilder != null) {
            menuBuilder.enableMenuItem(menuItemKey, enabled);
        }
    }

    public void setMenuItemChecked(String menuItemKey, boolean checked) {
        if (menuBuilder != null) {
            menuBuilder.setMenuItemChecked(menuItemKey, checked);
        }
    }

    public void changeMenuItemLabel(String menuItemKey, String label) {
        if (menuBuilder != null) {
            menuBuilder.changeMenuItemLabel(menuItemKey, label);
        }
    }

    /**
     * The menu items of the administrator are enabled only while the administrator is logged in.
     */
    public void manageMenuItemsEnability() {
        // Three fixed menu keys follow the administrator state, which is read once per call.
        boolean administrator = fr.telnezo.ics.client.control.admin.AdministratorLogin.getInstance().administratorIsLogged();
        enableMenuItem("menu.view.configurationErrors", administrator);
        enableMenuItem("menu.view.logger", administrator);
        enableMenuItem("menu.file.generateControllerFiles", administrator);
    }

    public void setCursorToWait() {
        setCursor(SWTWidgetFactory.getInstance().getWaitCursor());
    }

    public void setCursorToDefault() {
        // A null cursor gives the shell its default cursor back.
        setCursor(null);
    }

    private void setCursor(Cursor cursor) {
        if (shell != null && !shell.isDisposed()) {
            shell.setCursor(cursor);
        }
    }

    public void addSyncRunnable(Runnable runnable) {
        if (!display.isDisposed()) {
            // syncExec blocks the calling thread until the runnable has run on the display thread;
            // after disposal the runnable is dropped.
            display.syncExec(runnable);
        }
    }

    public void addAsyncRunnable(Runnable runnable) {
        if (!display.isDisposed()) {
            // asyncExec returns at once; the runnable runs later on the display thread, or not at
            // all once the display is disposed.
            display.asyncExec(runnable);
        }
    }

    /**
     * Runs the runnable in the event thread after the delay; the delay starts in the event thread.
     */
    public void addRunnable(final Runnable runnable, final int delay) {
        if (display.isDisposed()) {
            return;
        }
        // timerExec must be called on the display's thread, so from another thread it is first
        // posted with asyncExec and the delay starts only when that runs: a delay of 500 from a
        // worker thread waits for the queue, then 500 ms.
        if (Display.getCurrent() == display) {
            display.timerExec(delay, runnable);
        } else {
            display.asyncExec(new Runnable() {
                public void run() {
                    display.timerExec(delay, runnable);
                }
            });
        }
    }

    public void displayAccessDeniedDialog() {
        DialogManager.getInstance().nomadMessageDialog("accessDeniedMessage", "accessDeniedTitle");
    }

    public void displayConflictingCommandsDialog(String message) {
        DialogManager.getInstance().nomadMessageDialog(message, "conflictingCommandsTitle");
    }

    public void displayCommandZoneErrorDialog(String message) {
        DialogManager.getInstance().nomadMessageDialog(message, "commandZoneErrorTitle");
    }

    public void breakingNews(String message) {
        DialogManager.getInstance().nomadMessageDialog(message, "breakingNewsTitle");
    }

    public AuthenticationPeer getAuthenticationPeer() {
        return authenticationPeer;
    }

    public CommandBar getCommandBar() {
        return commandBar;
    }

    public void showSelectionArea() {
        sashForm.setMaximizedControl(null);
    }

    public void hideSelectionArea() {
        // With a maximized control only that child of the split form is shown; showSelectionArea
        // passes null to give every child its weighted share again.
        sashForm.setMaximizedControl(sashForm.getChildren()[1]);
    }

    public void setCurrentSelectionPluginPeer(SelectionPluginPeer selectionPluginPeer) {
        this.currentSelectionPluginPeer = selectionPluginPeer;
    }

    public void setCommandZoneProgress(int progress) {
        commandBar.setProgress(progress);
    }

    public void refreshCommandBarButtons() {
        commandBar.refreshButtons();
    }

    /**
     * Without a command line, the text mode of the command window is of no use.
     */
    public void disableCommandLine() {
        enableMenuItem("menu.command.switchView", false);
    }

    public void onAdministratorLogin() {
        tokenWidget.onAdministratorLogin();
        toolBarSelectionPluginPeer.onAdministratorLogin();
        manageMenuItemsEnability();
    }

    public void onAdministratorLogout() {
        tokenWidget.onAdministratorLogout();
        toolBarSelectionPluginPeer.onAdministratorLogout();
        manageMenuItemsEnability();
    }

    /**
     * The token widget asks for the token state while it is built, before the bars exist: what is
     * not built yet shows the state when it is.
     */
    public void onTokenStateChange() {
        if (tokenWidget != null) {
            tokenWidget.onTokenStateChange();
        }
        if (commandBar != null) {
            commandBar.onTokenChangeEvent();
        }
    }

    public void onProposalChange(long proposalId) {
        tokenWidget.onProposalChange(proposalId);
        authenticationPeer.setCurrentProposal();
        SpyManager.getInstance().updateProposalSpy();
    }

    public void closeChat() {
        tokenWidget.closeChat();
    }

    /**
     * Opens the logger window, once at a time.
     */
    public void openLogger() {
        // A window whose init fails is dropped so the next call tries again; onLoggerWindowClose
        // clears the field so the logger can be reopened.
        if (loggerWindow == null) {
            loggerWindow = new SWTLoggerWindow(shell);
            if (loggerWindow.init()) {
                loggerWindow.open();
            } else {
                loggerWindow = null;
            }
        }
    }

    public void onLogWindowClose() {
        // The log menu item is enabled again when that window closes.
        enableMenuItem("menu.view.log", true);
    }

    public void onLoggerWindowClose() {
        loggerWindow = null;
    }

    public void helpOpen(boolean open) {
        // Only records the flag read by helpIsOpen; nothing is shown or hidden here.
        helpOpen = open;
    }

    public boolean helpIsOpen() {
        return helpOpen;
    }

    /**
     * Shows the errors of the simulation server of the selected tab.
     */
    public void showSimulationResults() {
        // Created once and reused; the server id, null after resetSimulationServerId, is set again
        // before each open.
        if (simulationResultsWindow == null) {
            simulationResultsWindow = new SWTSimulationResultsWindow(shell);
        }
        simulationResultsWindow.setServerId(simulationServerId);
        simulationResultsWindow.open();
    }

    public void setSimulationServerId(String serverId) {
        this.simulationServerId = serverId;
        // The title becomes the configured main title, a dash and the id, as in "<title> - sim1";
        // resetSimulationServerId restores the bare title.
        setTitle(ConfigManager.getInstance().getString("mainWindowTitle") + " - " + serverId);
    }

    public void resetSimulationServerId() {
        this.simulationServerId = null;
        setTitle(ConfigManager.getInstance().getString("mainWindowTitle"));
    }

}
