/*
 * Drives the running client through its SWT widgets by sending Selection, MouseDown,
 * DefaultSelection and MenuDetect events straight to their listeners, then checks properties, the
 * current tree and the files written. Helpers find tree items and controls by their text, click
 * tree items, and answer name dialogs from a timerExec callback queued before the click that opens
 * them, so it runs while the dialog is open. Values sent to the server are checked by polling
 * Property values with RunningClient.waitFor. All tests share one client, so panels are reopened
 * and the fcu edition state is forced before acting, and administrator logins end in finally
 * blocks.
 */
package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.selection.HardwareSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.setup.FcuControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTNewSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The jobs of the trees and the spies, done in the running client as a user does them: the trees
 * switched from their tool bar, the hardware tree after the administrator login, a value changed
 * in a settings panel coming back from the server stand-in, a settings file saved and loaded, a
 * spy line added from the tree and the spies saved and restored from the menu.
 */
public class MainWindowTreesSettingsAndSpiesTest {

    /**
     * Reuses the client if an earlier class in this JVM already started it.
     */
    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    /** Selects an item of the tree of a selection plugin as a click does. */
    static TreeItem click(SelectionPlugin selectionPlugin, String text) {
        // The tree is the first visible Tree under the plugin's main composite, so the plugin's
        // tree must be shown through selectButton first; otherwise find gives null and getItems
        // throws a NullPointerException.
        Tree tree = (Tree) find(((SWTSelectionPluginPeer) selectionPlugin.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
        // The search walks the whole tree depth first and compares trimmed texts, so an item shown
        // as " axis " matches "axis"; when names repeat, the first one met wins.
        TreeItem item = RunningClient.find(tree.getItems(), text);
        assertNotNull(text, item);
        // setSelection sends no event, so the Selection event is sent by hand, with event.item set
        // to the item as a real click's event has it.
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        return item;
    }

    /** The first visible control of a class under a control, whose text starts so if a text is given. */
    private static Control find(Control control, Class<? extends Control> type, String textStart) {
        // The prefix is quoted so characters such as '.' or '(' count literally, and ".*" allows
        // any rest of the text; a text with a line break after the prefix does not match, as '.'
        // stops at line ends.
        return RunningClient.findControl(control, type, textStart == null ? null : Pattern.quote(textStart) + ".*");
    }

    private static void select(Widget widget) {
        // The event is empty: listeners that read item or detail from it get their defaults.
        widget.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void theToolBarUnderTheTreesSwitchesThem() {
        // The labels that switch the trees are searched under the parent of the composite holding
        // the selection plugins, one level above it.
        Composite selectionArea = SWTMainWindowPeer.getSWTInstance().getSelectionPluginsParentComposite().getParent();
        // The label texts come from the configuration, so the test follows the configured wording;
        // a MouseDown on a label makes its plugin the current selection plugin.
        find(selectionArea, Label.class, ConfigManager.getInstance().getString("settingsSelectionLabel")).notifyListeners(SWT.MouseDown, new Event());
        assertEquals(MainWindow.getInstance().getSettingsSelectionPlugin(), MainWindow.getInstance().getCurrentSelectionPlugin());
        find(selectionArea, Label.class, ConfigManager.getInstance().getString("executionSelectionLabel")).notifyListeners(SWT.MouseDown, new Event());
        assertEquals(MainWindow.getInstance().getCommandsSelectionPlugin(), MainWindow.getInstance().getCurrentSelectionPlugin());
    }

    @Test
    public void hardwareTreeListsTheDriversOnceTheAdministratorIsLogged() {
        HardwareSelectionPlugin hardware = MainWindow.getInstance().getHardwareSelectionPlugin();
        // as the client does at start-up with nomadAdministrator=true, or after the password
        AdministratorLogin.getInstance().setIsLogged(true);
        // onAdministratorLogin after setIsLogged(true) opens the hardware tree; the logout in the
        // finally block leaves the client without the administrator for later tests.
        MainWindow.getInstance().onAdministratorLogin();
        try {
            hardware.selectButton();
            assertEquals(hardware, MainWindow.getInstance().getCurrentSelectionPlugin());
            // click asserts that each item exists, so the two clicks prove that both drivers are
            // listed in the tree.
            click(hardware, "mcu1");
            click(hardware, "counter_card");
        } finally {
            AdministratorLogin.getInstance().onLogout();
        }
    }

    @Test
    public void realModeDriverDisconnectedThenReconnectedGetsBackItsColourInTheHardwareTree() throws Exception {
        HardwareSelectionPlugin hardware = MainWindow.getInstance().getHardwareSelectionPlugin();
        AdministratorLogin.getInstance().setIsLogged(true);
        MainWindow.getInstance().onAdministratorLogin();
        // The disconnection flag of driver mcu1, looked up under the property name that
        // AutomaticSpyPlugin uses for it.
        Property disconnected = PropertyManager.getInstance().getProperty(DriverManager.getInstance().getDriver("mcu1"), AutomaticSpyPlugin.DRIVER_DISCONNECTED_PROPERTY_NAME);
        try {
            hardware.selectButton();
            TreeItem item = click(hardware, "mcu1");
            // the server reports the real-mode driver disconnected, then connected again
            for (String value : new String[] {"true", "false"}) {
                // After each value is set, waitFor pumps the SWT and server events until the
                // property holds it, and only then does initDisconnectionStates read the flags
                // into the tree again.
                disconnected.setValue(value);
                RunningClient.waitFor(new BooleanSupplier() {
                    public boolean getAsBoolean() {
                        return value.equals(disconnected.getValue());
                    }
                });
                hardware.initDisconnectionStates();
            }
            // After "true" then "false" the item must show the normal command box title colour
            // again, not the one it had while disconnected.
            assertEquals(SWTColorFactory.getCommandBoxTitleColor(), item.getForeground());
        } finally {
            AdministratorLogin.getInstance().onLogout();
        }
    }

    @Test
    public void valueChangedInASettingsPanelComesBackFromTheServer() throws Exception {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        // a controller right under its family
        assertTrue(((java.util.Map) settings.getSelectionData().get("axes")).containsKey("axis"));
        click(settings, "axis");
        // The property of axis1's wanted position in the panel just opened; the test waits for its
        // value below.
        Property wanted = settings.getCurrentControllerPlugin().getProperty("axis1.wanted_position");

        // The first visible Text in the plugin area is taken as the wanted position field, so the
        // test depends on that field coming first in layout order.
        Text text = (Text) find(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Text.class, null);
        text.setText("12.5");
        // DefaultSelection is the event that Enter fires in a Text, so this commits the typed 12.5
        // as a user pressing Enter does.
        text.notifyListeners(SWT.DefaultSelection, new Event());

        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The null check comes first because parseDouble(null) throws; comparing numbers
                // lets "12.5" and "12.50" both pass.
                return wanted.getValue() != null && Double.parseDouble(wanted.getValue()) == 12.5;
            }
        });
    }

    @Test
    public void settingsFileSavedThenLoadedGivesItsValuesBack() throws Exception {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        click(settings, "d11_setting");
        NewSimpleSettingsControllerSetupPlugin plugin = (NewSimpleSettingsControllerSetupPlugin) settings.getCurrentControllerPlugin();
        Property collimation = plugin.getProperty("d11_setting1.collimation");
        // Set to 5 and awaited, so the file saved next holds 5.
        collimation.setValue("5");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "5".equals(collimation.getValue());
            }
        });

        // saveAs names the file from the clock in milliseconds, so it never reuses a file left by
        // an earlier test or run.
        String fileName = saveAs(plugin);

        // Set to 3 after the save: only the load can bring 5 back, so seeing 5 again proves the
        // file was read.
        collimation.setValue("3");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "3".equals(collimation.getValue());
            }
        });
        load(fileName);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "5".equals(collimation.getValue());
            }
        });
    }

    @Test
    public void proposalChosenByAnotherClientIsShownAndKeepsTheSettingsFiles() throws Exception {
        // another client chose proposal 13001: the server holds it, this client did not choose it
        ExperimentData.getInstance().getProposalIdProperty().setServerValue("13001");
        // The label must read "proposalLabel 13001" in any open shell; the whole text is quoted so
        // only that exact text matches.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return RunningClient.findInShells(Label.class, Pattern.quote(ConfigManager.getInstance().getString("proposalLabel") + " 13001")) != null;
            }
        });
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        click(settings, "d11_setting");
        String fileName = saveAs((NewSimpleSettingsControllerSetupPlugin) settings.getCurrentControllerPlugin());
        // The file must be at settings/13001/d11_setting/<name>.xml under the server's resources
        // folder, so the proposal taken from the server chooses the folder.
        assertTrue(new File(System.getProperty("standin.resources"), "settings/13001/d11_setting/" + fileName + ".xml").isFile());
    }

    /** Save as, the name dialog answered once it is open; gives the file name. */
    private static String saveAs(NewSimpleSettingsControllerSetupPlugin plugin) {
        // Button "2" is Save as; a clock of 1234 ms, for example, gives the name jobs1234.
        return named(plugin, "2", "jobs" + System.currentTimeMillis());
    }

    /** Clicks a button of the settings panel (2 save as, 0 new folder) and answers its name dialog once it is open. */
    private static String named(NewSimpleSettingsControllerSetupPlugin plugin, String button, String name) {
        // Queued 300 ms ahead of the click below, so it runs while the name dialog opened by the
        // click is the active shell; it types the name into the dialog's first Text.
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                ((Text) find(Display.getCurrent().getActiveShell(), Text.class, null)).setText(name);
                // Selecting the default button confirms the name as pressing Enter in the dialog
                // would.
                select(Display.getCurrent().getActiveShell().getDefaultButton());
            }
        });
        ((ICanvasClickListener) plugin.getControllerPluginPeer()).onCanvasClick(button);
        // The name typed is given back so callers use it as the file or folder name.
        return name;
    }

    /** Picks a file in the load list of the settings panel shown. */
    private static void load(String fileName) {
        // Every open shell is searched and the last Combo that lists the file name is kept, so the
        // load list is found wherever the panel put it.
        Combo loadCombo = null;
        for (Shell shell : Display.getCurrent().getShells()) {
            for (Control combo : RunningClient.findControls(shell, Combo.class, null)) {
                if (((Combo) combo).indexOf(fileName) >= 0) {
                    loadCombo = (Combo) combo;
                }
            }
        }
        assertNotNull(loadCombo);
        // select only moves the selection; the Selection event sent next is what makes the panel
        // load the file.
        loadCombo.select(loadCombo.indexOf(fileName));
        select(loadCombo);
    }

    /** Opens the fcu panel in the state asked for (each opening switches the state it was left in). */
    private static FcuControllerSetupPlugin openFcu(boolean edition) {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        click(settings, "fcu");
        FcuControllerSetupPlugin plugin = (FcuControllerSetupPlugin) settings.getCurrentControllerPlugin();
        // onStateChange toggles the state once, so one call is enough to reach the asked state
        // from either side.
        if (plugin.isInEditionState() != edition) {
            ((SWTNewSettingsControllerSetupPluginPeer) plugin.getControllerPluginPeer()).onStateChange();
        }
        return plugin;
    }

    private static BooleanSupplier firstTimeIs(FcuControllerSetupPlugin plugin, double time) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Compares the first time of the table as a number, so "1.5" and "1.50" both
                // match.
                return Double.parseDouble(plugin.getTimes()[0]) == time;
            }
        };
    }

    @Test
    public void fcuFileLoadedInEditionGivesItsTableValuesBack() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(true);
        // The first time of the table set to 1.5 and awaited before the save, then 9.9 after it,
        // so the load must bring 1.5 back.
        plugin.getTimesProperty(0).setValue("1.5");
        RunningClient.waitFor(firstTimeIs(plugin, 1.5));
        String fileName = saveAs(plugin);
        plugin.getTimesProperty(0).setValue("9.9");
        RunningClient.waitFor(firstTimeIs(plugin, 9.9));

        load(fileName);
        RunningClient.waitFor(firstTimeIs(plugin, 1.5));
    }

    @Test
    public void fcuValueNameWithQuotesAndAmpersandIsSavedAndLoadedBack() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(true);
        Property valueName = plugin.getDynamicProperty("fcu1.value_names.0");
        // Quotes and an ampersand are both characters that XML must escape, and the settings files
        // are .xml files; the value must come back unchanged after save and load.
        valueName.setValue("T \"in\" & out");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "T \"in\" & out".equals(valueName.getValue());
            }
        });
        String fileName = saveAs(plugin);
        valueName.setValue("other");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "other".equals(valueName.getValue());
            }
        });

        load(fileName);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "T \"in\" & out".equals(valueName.getValue());
            }
        });
    }

    @Test
    public void fcuHeaderButtonSwitchesBackAfterAFileWasLoaded() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(true);
        String fileName = saveAs(plugin);
        load(fileName);
        SWTNewSettingsControllerSetupPluginPeer peer = (SWTNewSettingsControllerSetupPluginPeer) plugin.getControllerPluginPeer();
        // Two switches after the load must leave the panel in edition again while it still keeps
        // the name of the loaded file.
        peer.onStateChange();
        peer.onStateChange();
        assertTrue(plugin.isInEditionState());
        assertEquals(fileName, plugin.getSettingsState().getCurrentLoadedFileName());
    }

    @Test
    public void leavingTheFcuPanelDropsItsEditionCopy() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(true);
        // The name of the controller behind the fcu1 role while in edition, kept to check that
        // this copy is gone afterwards.
        String copy = plugin.getControllerWithRole("fcu1").getName();
        // switched to running, then another panel
        ((SWTNewSettingsControllerSetupPluginPeer) plugin.getControllerPluginPeer()).onStateChange();
        click(MainWindow.getInstance().getSettingsSelectionPlugin(), "d11_setting");
        // Once the panel is switched out of edition and another panel is opened, the servant
        // database must no longer know the copy.
        assertNull(ServantDatabase.getInstance().getControllerDescriptor(copy));
    }

    @Test
    public void settingsStartPutsTheLoadedFileInTheControllerFirst() throws Exception {
        // Opened out of edition, the state in which the footer's start button is clicked below.
        FcuControllerSetupPlugin plugin = openFcu(false);
        String fileName = saveAs(plugin);
        load(fileName);
        // After Start the controller must hold the loaded file: its name in file_name and its
        // text, with entries such as times.0=, in file_content.
        clickStart();
        Property content = plugin.getProperty("fcu1.file_content");
        Property name = plugin.getProperty("fcu1.file_name");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // String.valueOf turns a null content into "null", so contains gives false and the
                // wait goes on instead of throwing.
                return fileName.equals(name.getValue()) && String.valueOf(content.getValue()).contains("times.0=");
            }
        });
    }

    /** Clicks the start button of the footer of the panel shown. */
    private static void clickStart() {
        // The start button is recognised as a canvas with the footer background colour and a
        // MouseDown listener; only the first one in layout order is clicked, and if none matches
        // nothing is clicked.
        for (Control canvas : RunningClient.findControls(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Canvas.class, null)) {
            if (canvas.getBackground().equals(SWTColorFactory.getFooterBackgroundColor()) && canvas.getListeners(SWT.MouseDown).length > 0) {
                canvas.notifyListeners(SWT.MouseDown, new Event());
                break;
            }
        }
    }

    @Test
    public void fcuFileLoadedFromASubFolderKeepsItsFolderUpToTheServer() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(false);
        // Button "0" makes a new folder with a time-based name; the Save as that follows writes
        // into it.
        String folder = named(plugin, "0", "runs" + System.currentTimeMillis());
        String fileName = saveAs(plugin);
        load(fileName);
        // the panel, rebuilt by the load, shows the folder and the file
        SWTNewSettingsControllerSetupPluginPeer peer = (SWTNewSettingsControllerSetupPluginPeer) plugin.getControllerPluginPeer();
        assertEquals(folder, peer.getCurrentDirectory());
        assertTrue(peer.getTitle().getText().endsWith(fileName));
        clickStart();
        Property directory = plugin.getProperty("fcu1.file_directory");
        Property name = plugin.getProperty("fcu1.file_name");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Both the folder and the file name must reach the controller, so the sub-folder
                // is kept all the way to the server.
                return folder.equals(directory.getValue()) && fileName.equals(name.getValue());
            }
        });
    }

    @Test
    public void saveAsInASubFolderAsksBeforeReplacingAFileOfThatFolder() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(false);
        // A new sub-folder, in which saveAs then writes a file under a fresh name.
        named(plugin, "0", "runs" + System.currentTimeMillis());
        // Queued before the second Save as, so its timer types the same name into that dialog and
        // records whether the replace question came up.
        boolean[] asked = RunningClient.answerName(saveAs(plugin));
        ((ICanvasClickListener) plugin.getControllerPluginPeer()).onCanvasClick("2");
        // asked[0] is set by the timer while the Save as click runs, so it is read only after that
        // click returns.
        assertTrue(asked[0]);
    }

    @Test
    public void fcuPanelLeftOpenSavesUnderAProposalChosenByAnotherClient() throws Exception {
        FcuControllerSetupPlugin plugin = openFcu(false);
        // another client chooses proposal 13002 while the panel is open
        ExperimentData.getInstance().getProposalIdProperty().setServerValue("13002");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return RunningClient.findInShells(Label.class, Pattern.quote(ConfigManager.getInstance().getString("proposalLabel") + " 13002")) != null;
            }
        });
        String fileName = saveAs(plugin);
        // the folder the file was written to, under the main settings folder
        String folder = plugin.getParentDirectory();
        // The folder must start with 13002/fcu and hold the file, so a panel left open follows the
        // proposal changed elsewhere.
        assertTrue(folder, folder.startsWith("13002/fcu") && new File(System.getProperty("standin.resources"), "settings/" + folder + "/" + fileName + ".xml").isFile());
    }

    @Test
    public void spyLineAddedFromTheTreeIsSavedAndRestored() throws Exception {
        SelectionPlugin commands = MainWindow.getInstance().getCommandsSelectionPlugin();
        commands.selectButton();
        TreeItem axis = click(commands, "axis");
        // right click: the popup offers the spy of the controller (an automatic one)
        axis.getParent().notifyListeners(SWT.MenuDetect, new Event());
        // The popup entry is a Label starting with the configured prefix, trimmed so spaces around
        // the configured text do not stop the match.
        Control addToSpy = RunningClient.findInShells(Label.class, Pattern.quote(ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToSpyPrefix").trim()) + ".*");
        assertNotNull(addToSpy);
        addToSpy.notifyListeners(SWT.MouseDown, new Event());

        // The spies folder under the client's local files directory, with the saved favourites in
        // a copy whose name is the user spies file name with a dot before it.
        File spiesDirectory = new File(ConfigManager.getInstance().getLocalFilesDirectory(), ConfigManager.getInstance().getString("usersSpiesDir"));
        File favourites = new File(spiesDirectory, "." + ConfigManager.getInstance().getString("usersSpiesFileName"));
        select(RunningClient.menuItem(ConfigManager.getInstance().getString("menu.spies.saveSpies")));
        // The saved line names the tree item it came from through its selection key.
        assertTrue(read(favourites).contains("selectionKey=\"axis\""));

        select(RunningClient.menuItem(ConfigManager.getInstance().getString("menu.spies.restoreSpies")));
        // the holders rebuilt from the favourites are those the client saves when it quits
        File spies = new File(spiesDirectory, ConfigManager.getInstance().getString("usersSpiesFileName"));
        // Writing the user spies after the restore must give the same text as the favourites, so
        // the restored spies match those saved from the menu.
        SpyManager.getInstance().saveUserSpies();
        assertEquals(read(favourites), read(spies));
    }

    private static String read(File file) throws Exception {
        // Both files are read as UTF-8 text so they compare as strings.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void focusGuideFileChoiceListsTheSubFoldersOfTheMainFolderItShows() throws Exception {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        click(settings, "in16bbatssetting");
        // The button is matched by its label prefix; MouseDown opens the file choice shell, found
        // next by its title among the visible shells.
        find(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Button.class, "Select FocusGuide settings file")
                .notifyListeners(SWT.MouseDown, new Event());
        Shell choice = null;
        for (Shell shell : Display.getCurrent().getShells()) {
            if (shell.isVisible() && shell.getText().equals("Select Focus Guide settings file")) {
                choice = shell;
            }
        }
        assertNotNull(choice);
        try {
            // main, sub and file folders, in that order: the sub folders are those of the main folder shown
            List<Control> combos = RunningClient.findControls(choice, Combo.class, null);
            assertEquals("Shared", ((Combo) combos.get(0)).getText());
            assertTrue(Arrays.asList(((Combo) combos.get(1)).getItems()).contains("(root)"));
        } finally {
            // Closed in finally so the choice shell is not left open for searches of later tests
            // over all shells.
            choice.close();
        }
    }
}
