/*
 * Drives the running client through its command window and SWT widgets. Boxes are dropped from the
 * commands tree into the server tab or into editor tabs, then run, paused, stopped, copied, saved
 * as scans and loaded back, and the results are checked against what the server's "real" command
 * zone wrapper holds. The client is started once, and the class waits until this client owns the
 * token. After each test the server tab is selected, any run is allowed to end, and the zone is
 * erased until both the client zone and the server are empty. Results from the server are awaited
 * through RunningClient.waitFor conditions. Tests that release the token, or that re-point the
 * server's listeners, restore them before they finish.
 */
package fr.telnezo.ics.client.control.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.command.AtomicCommandWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.bridge.command.GenericCommandWrapper;
import fr.telnezo.ics.bridge.listeners.ServerCommandZoneErrorListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.command.clipboard.SourceForLoopCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.IServerCommandBox;
import fr.telnezo.ics.client.control.command.content.ScanCommandZone;
import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.control.command.executionstate.ServerCommandZoneTerminatedState;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.bar.command.swt.SWTCommandBar;
import fr.telnezo.ics.client.view.command.CommandWindowPeer;
import fr.telnezo.ics.client.view.command.clipboard.ClipboardManager;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.command.content.swt.SWTCommandBoxPeer;
import fr.telnezo.ics.client.view.menu.PrintContentAction;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionTree;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.DeleteFile;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The launch pad of the running client: boxes dropped from the commands tree into the server tab
 * and editor tabs, edited, run against the server stand-in, saved and loaded back.
 */
public class LaunchPadTest {

    @BeforeClass
    public static void start() throws Exception {
        // Starts the client once for the whole class; the wait below makes every test begin with
        // this client holding the token.
        RunningClient.start();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return TokenManager.getInstance().tokenIsOwnedByMe();
            }
        });
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        // Runs once after the last test of the class, on the client started in start.
        RunningClient.forgetTheEndpoint();
    }

    /** Each test leaves the server tab selected and its launch pad empty. */
    @After
    public void emptyTheServerLaunchPad() throws Exception {
        CommandWindow commandWindow = CommandWindow.getInstance();
        // Selecting the server tab first makes drop(item), which uses the current zone, and
        // serverZone point at the same zone again, even when a test left an editor or simulation
        // tab selected.
        commandWindow.getNavigationBar().tabChanged(commandWindow.getServerTabButton());
        // Lets a run the test left behind (after onStopPressed, for instance) reach its end before
        // the zone is erased.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !serverZone().somethingRunning();
            }
        });
        serverZone().eraseContent();
        // Waits for both sides: the client zone must be empty and the server's iterator must give
        // no command, so the next test starts from zero on each.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return serverZone().isEmpty() && serverCommands() == 0;
            }
        });
    }

    private static CommandsSelectionPlugin commands() {
        return MainWindow.getInstance().getCommandsSelectionPlugin();
    }

    /**
     * The zone of the server tab is cast to ServerCommandZone because the tests call server-only
     * methods on it, such as somethingRunning and initialiseServerScan.
     */
    private static ServerCommandZone serverZone() {
        return (ServerCommandZone) CommandWindow.getInstance().getServerTabButton().getCommandZone();
    }

    /** The number of boxes the server holds in its launch pad */
    private static int serverCommands() {
        // Counts the top-level commands of the "real" wrapper by walking its iterator, then
        // releases the iterator. Boxes inside a for loop are not counted: a launch pad holding
        // scan_1d, a for loop containing a break-if, and an if gives 3 here, while its total is 4.
        int count = 0;
        CommandZoneIteratorWrapper iterator = CommandZoneWrapper.getInstance("real").iterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }
        iterator.release();
        return count;
    }

    private static void waitForServerCommands(final int count) throws InterruptedException {
        // Used after clipboard actions, whose effect reaches the server only through its own
        // command list.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return serverCommands() == count;
            }
        });
    }

    /** Drags an item of the commands tree into the zone of the selected tab, as the tree does. */
    private static CommandBox drop(SelectionTreeData item) {
        // Uses the zone of whichever tab is selected, so after newEditor or startSimulationServer
        // the box lands in the new tab, not in the server tab.
        return drop(CommandWindow.getInstance().getCurrentCommandZone(), item);
    }

    private static CommandBox drop(ModifiableCommandZone zone, SelectionTreeData item) {
        // The item is first put in its zone-drop state, drop must accept it (the assertion fails
        // otherwise), and dropTerminated ends the drag. The dropped box is taken as the zone's
        // last element.
        item.setCommandZoneDropState();
        assertTrue(zone.drop(item, false));
        zone.dropTerminated();
        return zone.getCommandBoxes().lastElement();
    }

    private static CommandBox dropCommand(String controllerName) {
        // Looks up the tree item by controller name, such as "diff_mesure" or "scan_1d", in the
        // running client's commands plugin.
        return drop(commands().getSelectionTreeData(controllerName));
    }

    /**
     * The user answers the dialog that opens next: types the text in its field and presses the
     * button.
     */
    private static void answerTheNextDialog(String text, String button) {
        // The answer is scheduled 500 ms later on the UI thread because the dialog only opens
        // inside the call that follows, such as saveEditor. The first visible shell that holds a
        // button with exactly that label (Pattern.quote matches it literally) gets the text in its
        // first Text field and the button pressed. If no such shell is open at that moment,
        // nothing is answered.
        Display display = Display.getCurrent();
        display.timerExec(500, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    Control pressed = RunningClient.findControl(shell, Button.class, Pattern.quote(button));
                    if (shell.isVisible() && pressed != null) {
                        ((Text) RunningClient.findControl(shell, Text.class, null)).setText(text);
                        // Fires the button's selection listeners as a click would; only one dialog
                        // is answered per call.
                        pressed.notifyListeners(SWT.Selection, new Event());
                        return;
                    }
                }
            }
        });
    }

    /** The image the command bar draws for its button of the action (0 start, 1 pause, 2 stop) */
    private static Object barImage(int action) throws Exception {
        // getImageKey is reached by reflection with setAccessible, on the command bar of the main
        // window peer, with false as its second argument. The returned key is compared with
        // ImageFactory constants.
        Method image = SWTCommandBar.class.getDeclaredMethod("getImageKey", int.class, boolean.class);
        image.setAccessible(true);
        return image.invoke(MainWindowPeer.getInstance().getCommandBar(), action, false);
    }

    /** The user picks an item of a combo. */
    private static void select(Combo combo, String item) {
        // Setting the selection in code fires no SWT listeners, so a Selection event is sent
        // afterwards, as a user's pick would send it.
        combo.select(combo.indexOf(item));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    /** Waits until the box has run to its end or was stopped. */
    private static void waitForTerminated(final CommandBox box) throws InterruptedException {
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return box.isTerminated();
            }
        });
    }

    private static Composite composite(CommandBox box) {
        // The root composite of the box's SWT peer, which texts and the set-box test search for
        // labels, combos and text fields.
        return ((SWTCommandBoxPeer) box.getCommandBoxPeer()).getMainComposite();
    }

    /** The texts of the labels of a box. */
    private static List<String> texts(CommandBox box) {
        // Collects the text of every Label under the box's composite, so a test can wait for a
        // value to appear anywhere in the box.
        List<String> texts = new ArrayList<String>();
        for (Control label : RunningClient.findControls(composite(box), Label.class, null)) {
            texts.add(((Label) label).getText());
        }
        return texts;
    }

    @Test
    public void boxesOfEachKindDroppedInTheServerTabAreOnTheServer() throws Exception {
        assertEquals("scan_1d", dropCommand("scan_1d").getName());
        ForLoopCommandBox forLoop = (ForLoopCommandBox) drop(commands().getForLoopSelectionTreeData());
        // The break-if is dropped into the for loop's own zone, not into the launch pad, which is
        // why the counts below differ: 3 top-level boxes in the zone and on the server, and 4 in
        // the total that counts nested boxes.
        assertTrue(drop(forLoop.getForLoopCommandZone(), commands().getBreakIfSelectionTreeData()) instanceof BreakIfCommandBox);
        assertTrue(drop(commands().getIfSelectionTreeData()) instanceof IfCommandBox);
        assertEquals(3, serverZone().getCommandBoxes().size());
        assertEquals(3, serverCommands());
        assertEquals(4, serverZone().getTotalNumberOfCommandBoxes());
    }

    /**
     * A simulation tab opened by MainWindow.startSimulationServer runs its box on a simulation
     * server: the server's launch pad stays empty.
     */
    @Test
    public void aSimulationTabRunsItsBoxOnASimulationServer() throws Exception {
        // startSimulationServer opens and selects a new tab, as the next two lines check, so
        // dropCommand puts the box in the simulation tab and not in the server tab.
        MainWindow.getInstance().startSimulationServer();
        TabButton simulation = CommandWindow.getInstance().getSelectedTab();
        assertNotSame(CommandWindow.getInstance().getServerTabButton(), simulation);
        final CommandBox box = dropCommand("diff_mesure");
        // Start is pressed on the simulation tab's workspace and not on serverZone. The server
        // count of 0 after the box ends shows that nothing reached the "real" zone.
        simulation.getCommandWorkspace().onStartPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return box.isTerminated();
            }
        });
        assertEquals(0, serverCommands());
    }

    @Test
    public void aCommandRunsToItsEnd() throws Exception {
        CommandBox box = dropCommand("diff_mesure");
        assertTrue(box.inConstruction());
        serverZone().onStartPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return box.isTerminated();
            }
        });
        // The zone-level wait also ensures the run is over, not only this box, before the progress
        // is read.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return serverZone().allTerminated();
            }
        });
        // 100 is the progress of a run that reached its end; the stop test expects less than that.
        assertEquals(100, box.getProgress());
    }

    /**
     * A running box that the server deletes (as another client's erase asks) leaves the launch
     * pad, and the end of its command, which comes after, reaches it no more.
     */
    @Test
    public void aRunningBoxDeletedOnTheServerLeavesTheLaunchPad() throws Exception {
        final CommandBox box = dropCommand("diff_mesure");
        serverZone().onStartPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return box.isRunning();
            }
        });
        // Deletes the command straight on the server wrapper while the client still shows the box
        // running. The wait then needs the box gone from the zone and no run left, so the
        // command's later end finds no box to update.
        CommandZoneWrapper.getInstance("real").deleteCommand(((IServerCommandBox) box).getServerCommand());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return serverZone().isEmpty() && !serverZone().somethingRunning();
            }
        });
    }

    @Test
    public void aRunningCommandIsPausedResumedThenStopped() throws Exception {
        CommandBox first = dropCommand("scan_1d");
        CommandBox second = dropCommand("diff_mesure");
        serverZone().onStartPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return first.isRunning();
            }
        });
        // While the zone runs, the first press pauses it; the same method pressed again at the
        // second call continues it.
        serverZone().onPausePressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return first.isPaused() && serverZone().somethingPaused();
            }
        });
        // the command bar shows start inactive and pause as continue
        assertEquals(ImageFactory.START_DISABLED, barImage(0));
        assertEquals(ImageFactory.CONTINUE, barImage(1));
        // Progress is sampled, and one second passes with the command paused; the value must not
        // have moved.
        int progress = first.getProgress();
        long end = System.currentTimeMillis() + 1000;
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return System.currentTimeMillis() > end;
            }
        });
        assertEquals("the paused command holds", progress, first.getProgress());
        // the pause button continues
        serverZone().onPausePressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return first.isRunning() && serverZone().somethingRunning();
            }
        });
        // Stop ends the zone while first is still running, so second never starts, and first ends
        // with the progress it had reached, below 100.
        serverZone().onStopPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !serverZone().somethingRunning();
            }
        });
        assertFalse("the zone stopped before the second box", second.isTerminated() || second.isRunning());
        waitForTerminated(first);
        assertTrue("the stopped box shows where it stopped", first.getProgress() < 100);
    }

    @Test
    public void aBoxIsCopiedCutAndPasted() throws Exception {
        CommandWindow commandWindow = CommandWindow.getInstance();
        CommandBox box = dropCommand("diff_mesure");
        // Copy acts on the zone's current box, so the box is made current first.
        box.getCommandZone().setCurrentCommandBox(box);
        commandWindow.onCtrlC();
        commandWindow.onCtrlV();
        // Server counts through the sequence: copy and paste give 2; cutting the copy gives 1; the
        // clipboard then holds both the copied and the cut box, so a paste adds two and gives 3;
        // deleting the original gives 2.
        waitForServerCommands(2);
        CommandBox copy = serverZone().getCommandBoxes().lastElement();
        assertNotSame(box, copy);
        assertEquals("diff_mesure", copy.getName());

        serverZone().setCurrentCommandBox(copy);
        commandWindow.onCtrlX();
        waitForServerCommands(1);
        assertTrue(copy.isDeleted());
        assertEquals("the copied box and the cut one", 2, ClipboardManager.getInstance().getContent().size());
        commandWindow.onCtrlV();
        waitForServerCommands(3);

        box.delete();
        waitForServerCommands(2);
        assertEquals(2, serverZone().getCommandBoxes().size());
        // Empties the clipboard so its two entries are not pasted into a later test.
        ClipboardManager.getInstance().clearContent();
    }

    /** A parallel for loop pasted into a for loop of a scan makes that one parallel too. */
    @Test
    public void aParallelForLoopPastedIntoAForLoopOfAScanMakesItParallel() throws Exception {
        // newEditor selects the new tab, so both drops below go into the editor and not into the
        // server tab.
        TabButton editor = CommandWindow.getInstance().newEditor();
        ForLoopCommandBox copied = (ForLoopCommandBox) drop(commands().getForLoopSelectionTreeData());
        copied.toggleParallel();
        ScanContainerCommandBox scan = (ScanContainerCommandBox) drop(commands().createScanSelectionTreeData("withForLoop", "", true));
        // a for loop of the scan, built as the boxes of a scan are
        ScanCommandZone scanZone = scan.getScanCommandZone();
        // Built by hand as the boxes of a scan are: the peer comes from the scan zone's peer, the
        // box is added to the zone, and then init(true) runs.
        ForLoopCommandBox inScan = new ForLoopCommandBox(scanZone, scanZone.getScanCommandZonePeer().createNewForLoopCommandBoxPeer(), commands().getForLoopSelectionTreeData());
        scanZone.addCommandBox(inScan);
        inScan.init(true);

        // Copies through the clipboard snapshot of the parallel loop; the loop inside the scan
        // must turn parallel too.
        inScan.copyValuesFrom(new SourceForLoopCommandBoxInfo(copied));

        assertTrue(inScan.isParallel());
        CommandWindow.getInstance().getNavigationBar().removeEditorTab(editor);
    }

    @Test
    public void anEditorTabIsSavedAsAScanAndLoadedBack() throws Exception {
        CommandWindow commandWindow = CommandWindow.getInstance();
        TabButton editor = commandWindow.newEditor();
        assertSame(editor, commandWindow.getSelectedTab());
        dropCommand("diff_mesure");
        dropCommand("scan_1d");
        // The save dialog is answered before saveEditor opens it, and the typed name becomes both
        // the tab title and the scan file name.
        answerTheNextDialog("launchPadTest", ConfigManager.getInstance().getString("saveButtonLabel"));
        commandWindow.saveEditor();
        assertEquals("launchPadTest", editor.getTitle());

        TabButton loaded = commandWindow.newEditor();
        // The file path is rebuilt as USERS_SCAN_DIR, the separator, the title and ".xml", and it
        // is loaded with the "scan" argument into a second editor tab.
        loaded.loadCommandFile(CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + editor.getTitle() + ".xml", "scan");
        assertEquals(2, loaded.getCommandZone().getCommandBoxes().size());
        // Order survives the save: scan_1d was dropped second and is at index 1 after loading.
        assertEquals("scan_1d", loaded.getCommandZone().getCommandBoxes().get(1).getName());

        commandWindow.getNavigationBar().removeEditorTab(loaded);
        commandWindow.getNavigationBar().removeEditorTab(editor);
        // With both editors removed, the selection falls back to the server tab, which the
        // after-method also expects.
        assertSame(commandWindow.getServerTabButton(), commandWindow.getSelectedTab());
    }

    @Test
    public void aCommandFileLoadsInAnEditorTab() throws Exception {
        // A temporary file holding one command line. loadCommandFile is given the path without its
        // ".xbu" extension, and the extension is passed separately.
        File file = File.createTempFile("commands", ".xbu");
        Files.write(file.toPath(), "count 1\n".getBytes(StandardCharsets.UTF_8));
        // the path File > Load command file takes once a file is picked
        CommandWindow.getInstance().loadCommandFile(file.getPath().replace(".xbu", ""), false, ".xbu");
        TabButton editor = CommandWindow.getInstance().getSelectedTab();
        // The file's text reaches the selected editor's text zone exactly, trailing newline
        // included.
        assertEquals("count 1\n", editor.getTextCommandZone().getContent());
        CommandWindow.getInstance().getNavigationBar().removeEditorTab(editor);
    }

    @Test
    public void printShowsTheLaunchPadInAViewer() throws Exception {
        dropCommand("diff_mesure");
        // execute opens a text viewer shell. The loop finds that shell by its configured title,
        // keeps its StyledText and closes it, so text stays null and the assertion fails if no
        // viewer opened.
        new PrintContentAction().execute(false, 0, 0);
        StyledText text = null;
        for (Shell shell : Display.getCurrent().getShells()) {
            if (shell.isVisible() && shell.getText().equals(ConfigManager.getInstance().getString("textViewerTitle"))) {
                text = (StyledText) RunningClient.findControl(shell, StyledText.class, null);
                shell.close();
            }
        }
        // The viewer shows exactly the server wrapper's print, which must start with "Atomic " for
        // the single diff_mesure box dropped above.
        assertEquals(CommandZoneWrapper.getInstance("real").print(), text.getText());
        assertTrue(text.getText(), text.getText().startsWith("Atomic "));
    }

    @Test
    public void aClientJoiningBuildsTheBoxesTheServerHolds() throws Exception {
        dropCommand("diff_mesure");
        ForLoopCommandBox forLoop = (ForLoopCommandBox) drop(commands().getForLoopSelectionTreeData());
        drop(forLoop.getForLoopCommandZone(), commands().getBreakIfSelectionTreeData());
        CommandWorkspace workspace = CommandWindow.getInstance().getServerTabButton().getCommandWorkspace();
        // A second ServerCommandZone on the same "real" server, with a peer from a new workspace
        // peer, acts as a client that joins late. initialiseServerScan builds its boxes from what
        // the server holds.
        ServerCommandZone joined = new ServerCommandZone(workspace,
                CommandWindowPeer.getInstance().createNewCommandWorkspacePeer(0).createCommandZonePeer(), "real");
        joined.init();
        joined.initialiseServerScan();
        // Two top-level boxes come back, and the break-if is rebuilt inside the loop's own zone
        // with its own class; the class name is the failure message.
        assertEquals(2, joined.getCommandBoxes().size());
        assertEquals("diff_mesure", joined.getCommandBoxes().get(0).getName());
        ForLoopCommandBox joinedForLoop = (ForLoopCommandBox) joined.getCommandBoxes().get(1);
        CommandBox joinedBreakIf = joinedForLoop.getForLoopCommandZone().getCommandBoxes().get(0);
        assertTrue(joinedBreakIf.getClass().getName(), joinedBreakIf instanceof BreakIfCommandBox);
        joined.disconnect();
        // the server's events go to one zone of a client: back to the one of the running client
        CommandZoneWrapper wrapper = CommandZoneWrapper.getInstance("real");
        // The running server zone is registered again for state, progress, reset, error, deletion
        // and sync events, so the after-method and later tests see the server's events once more.
        wrapper.addServerCommandStateChangeListener(serverZone());
        wrapper.addServerProgressChangeListener(serverZone());
        wrapper.addServerResetCommandListener(serverZone());
        wrapper.addServerCommandZoneErrorListener(serverZone());
        wrapper.addServerCommandBoxDeletedListener(serverZone());
        wrapper.addServerCommandZoneSyncListener(serverZone());
    }

    @Test
    public void aCommandSelectedInTheTreeOpensNoPanel() throws Exception {
        SWTSelectionTree tree = (SWTSelectionTree) commands().getSelectionPluginPeer().getSelectionTree();
        // Selects scan_1d and sends the tree's Selection event with that item, as a click would.
        tree.selectNode("scan_1d");
        Event event = new Event();
        event.item = tree.getCurrentTreeItem();
        tree.getTree().notifyListeners(SWT.Selection, event);
        // shown again, the tree selects its current item once more
        commands().show();
        // No controller plugin is current afterwards, and the commands plugin stays the main
        // window's current selection plugin.
        assertNull(commands().getCurrentControllerPlugin());
        assertSame(commands(), MainWindow.getInstance().getCurrentSelectionPlugin());
    }

    @Test
    public void aScanSavedFromAnEditorIsDroppedFromTheTreeAndRuns() throws Exception {
        CommandWindow commandWindow = CommandWindow.getInstance();
        TabButton editor = commandWindow.newEditor();
        dropCommand("diff_mesure");
        // The name is taken from the clock modulo 1000000, so 1234567 ms gives "scan234567", which
        // keeps a file left by an earlier run from clashing.
        String name = "scan" + System.currentTimeMillis() % 1000000;
        answerTheNextDialog(name, ConfigManager.getInstance().getString("saveButtonLabel"));
        commandWindow.saveEditor();
        // The saved scan's tree item is awaited before the editor is closed and the scan is
        // dropped from the tree.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return commands().getScanSelectionTreeData(name) != null;
            }
        });
        commandWindow.getNavigationBar().removeEditorTab(editor);

        SelectionTreeData scan = commands().getScanSelectionTreeData(name);
        CommandBox box = drop(scan);
        // The box dropped from a scan item must be a scan box, and it is run on the server tab
        // until its progress reaches 100.
        assertTrue(box.isScan());
        serverZone().onStartPressed();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return box.isTerminated();
            }
        });
        assertEquals(100, box.getProgress());
        // Deletes the scan so its item does not stay in the tree for later runs.
        commands().deleteScan(scan);
    }

    /**
     * A scan another client deleted leaves the commands tree by the path the server gives; a scan
     * of the same name in another folder stays, with its file.
     */
    @Test
    public void aScanAnotherClientDeletedLeavesTheTreeAndOneOfTheSameNameElsewhereStays() throws Exception {
        String name = "twin" + System.currentTimeMillis() % 1000000;
        // The same file name at the root of the users' scan folder and in its shared subfolder,
        // resolved under the directory named by the system property.
        String root = CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + name + ".xml";
        String shared = CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + CommandWindow.SHARED_DIR + ConfigManager.FILE_SEPARATOR + name + ".xml";
        File rootFile = new File(System.getProperty("standin.resources"), root);
        File sharedFile = new File(System.getProperty("standin.resources"), shared);
        sharedFile.getParentFile().mkdirs();
        Files.write(rootFile.toPath(), "<scan>\n</scan>\n".getBytes(StandardCharsets.UTF_8));
        Files.write(sharedFile.toPath(), "<scan>\n</scan>\n".getBytes(StandardCharsets.UTF_8));
        // newScan registers the name in the tree. The size of the shared folder's list is read
        // before the deletion, so the wait below can expect exactly one fewer.
        commands().newScan(name);
        final List<ScanSelectionTreeData> sharedScans = commands().getScanFiles().get(CommandWindow.SHARED_DIR);
        final int before = sharedScans.size();
        // another client deleted the shared file, and this one gets its path from the server
        assertTrue(sharedFile.delete());
        CommandZoneSyncEventClient.getInstance().eventOccurred(new DeleteFile(shared));
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return sharedScans.size() == before - 1;
            }
        });
        // Only the shared entry may go: the root file must still exist, and it is deleted through
        // the tree afterwards.
        assertTrue(rootFile.isFile());
        commands().deleteScan(commands().getScanSelectionTreeData(name));
    }

    @Test
    public void aSetBoxSetsThePropertyPickedByItsNameAndOneTheServerLacksAnswersItsError() throws Exception {
        GenericCommandBox box = (GenericCommandBox) drop(commands().getSetSelectionTreeData());
        // The first combo picks the controller and the second the property. The Text holds the
        // value, which a FocusOut event commits as leaving the field would.
        List<Control> combos = RunningClient.findControls(composite(box), Combo.class, null);
        select((Combo) combos.get(0), "axis");
        select((Combo) combos.get(1), "wanted_position");
        Text value = (Text) RunningClient.findControl(composite(box), Text.class, null);
        value.setText("12.5");
        value.notifyListeners(SWT.FocusOut, new Event());
        final List<String> errors = new ArrayList<String>();
        // A collector is added as the wrapper's error listener; the finally block registers
        // serverZone again as the error listener whatever the outcome.
        CommandZoneWrapper.getInstance("real").addServerCommandZoneErrorListener(new ServerCommandZoneErrorListener() {
            public void errorOccurred(String message) {
                errors.add(message);
            }
        });
        try {
            serverZone().onStartPressed();
            waitForTerminated(box);
            // Resolves the property id from the "axis" servant and "wanted_position", then reads
            // the float at index 0. A delta of 0 requires exactly 12.5, and a failure prints the
            // collected errors.
            int wantedPosition = PropertyDatabase.getInstance().getPropertyIdForServant(ServantDatabase.getInstance().getServantId("axis"), "wanted_position");
            assertEquals(errors.toString(), 12.5, DataAccessor.getInstance("real").getFloat64Value(0, wantedPosition), 0);
            // Points the same box at a property the server lacks, so the second start must produce
            // an error.
            box.setPropertyName("no_such_property");
            // a start counts once the whole launch pad has ended
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return serverZone().getExecutionState() instanceof ServerCommandZoneTerminatedState;
                }
            });
            serverZone().onStartPressed();
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return !errors.isEmpty();
                }
            });
        } finally {
            CommandZoneWrapper.getInstance("real").addServerCommandZoneErrorListener(serverZone());
        }
        // The first error message must name the missing property.
        assertTrue(errors.get(0), errors.get(0).contains("no_such_property"));
    }

    /**
     * Set boxes that another client added come through the server's events to this client, which
     * does not hold the token: one that has already run is shown open, and the controller its
     * field defaults to as it is built stays in this client.
     */
    @Test
    public void boxesAnotherClientAddedAreShownOpenAndLeftAsTheServerHoldsThem() throws Exception {
        CommandZoneWrapper wrapper = CommandZoneWrapper.getInstance("real");
        // Adds a generic command on the server as another client would, with the same argument 4
        // that the add events below pass, gives it a controller, property and value, and runs it
        // to its end.
        final GenericCommandWrapper run = wrapper.addNewGenericCommand(4);
        run.setControllerName("axis");
        run.setPropertyName("wanted_position");
        run.setValue("5");
        wrapper.execute();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return run.isFinished();
            }
        });
        // A second command that is added but never given a controller.
        GenericCommandWrapper added = wrapper.addNewGenericCommand(4);
        // Releasing the token makes this client one that receives other clients' additions instead
        // of making them.
        SessionManager.getInstance("real").releaseToken();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !TokenManager.getInstance().tokenIsOwnedByMe();
            }
        });
        try {
            // Replays by hand the server's box-added-at-end events with the server's own box ids:
            // first the finished command, then the empty one.
            serverZone().onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType.COMMANDZONE, 0, 4, run.getCommandBoxID());
            serverZone().onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType.COMMANDZONE, 0, 4, added.getCommandBoxID());
        } finally {
            // The token is asked for again in finally, so later tests and the after-method run as
            // its owner.
            SessionManager.getInstance("real").requestToken();
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return TokenManager.getInstance().tokenIsOwnedByMe();
                }
            });
        }
        CommandBox box = serverZone().getCommandBoxes().get(0);
        assertTrue(box.isTerminated());
        assertFalse(box.isMinimised());
        assertEquals("axis", ((GenericCommandBox) box).getControllerName());
        // Read from the server's wrapper: building the box in this client wrote no controller name
        // back.
        assertEquals("", added.getControllerName());
    }

    /**
     * A scan_1d box that another client added with savedata false keeps it on the server when this
     * client, without the token, builds the box, whose plugin gives savedata its default true.
     */
    @Test
    public void aBoxAnotherClientAddedKeepsOnTheServerTheValuesItWasGiven() throws Exception {
        AtomicCommandWrapper added = CommandZoneWrapper.getInstance("real").addNewCommand("scan_1d", false);
        int savedata = PropertyDatabase.getInstance().getPropertyIdForServant(added.getServantId(), "savedata");
        // Sets savedata to the expression "false" on the server before this client builds the box.
        CommandZoneAccessor.getInstance("real").setPropertyExpression(added.getId(), savedata, "false");
        SessionManager.getInstance("real").releaseToken();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !TokenManager.getInstance().tokenIsOwnedByMe();
            }
        });
        try {
            // Replays the addition event while this client lacks the token; afterwards the
            // server's string for savedata must still be "false".
            serverZone().onAddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType.COMMANDZONE, 0, 0, false, added.getId());
        } finally {
            SessionManager.getInstance("real").requestToken();
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return TokenManager.getInstance().tokenIsOwnedByMe();
                }
            });
        }
        assertEquals("scan_1d", serverZone().getCommandBoxes().get(0).getName());
        assertEquals("false", CommandZoneAccessor.getInstance("real").getStringValue(added.getId(), savedata));
    }

    @Test
    public void aForLoopShowsItsValueAtEachStep() throws Exception {
        final ForLoopCommandBox forLoop = (ForLoopCommandBox) drop(commands().getForLoopSelectionTreeData());
        drop(forLoop.getForLoopCommandZone(), commands().getSelectionTreeData("diff_mesure"));
        forLoop.getForLoopLine(0).setFromValue(1);
        forLoop.getForLoopLine(0).setToValue(3);
        serverZone().onStartPressed();
        // the value of the second step, in the line and in the box's current values
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return texts(forLoop).contains("2.0") && texts(forLoop).contains("$i=2.0");
            }
        });
        // Stops the loop so the after-method can find nothing running and erase the zone.
        serverZone().onStopPressed();
    }

    @Test
    public void thePauseAndStopStateTheCommandLineForcesShowsOnTheCommandBar() throws Exception {
        // The switch puts the server tab in text mode with its command line shell, and the finally
        // switches it back for later tests.
        MainWindowPeer.getInstance().getCommandBar().onSwitchClick();
        try {
            CommandLineShell shell = CommandWindow.getInstance().getServerTabButton().getTextCommandZone().getTextCommandZonePeer().getCommandLineShell();
            // paused: pause shows continue, stop is active
            shell.forceCommandLineButtonsState(true, true);
            assertEquals(ImageFactory.CONTINUE, barImage(1));
            assertEquals(ImageFactory.STOP, barImage(2));
            // running again: pause shows pause
            shell.forceCommandLineButtonsState(false, true);
            assertEquals(ImageFactory.PAUSE, barImage(1));
        } finally {
            MainWindowPeer.getInstance().getCommandBar().onSwitchClick();
        }
    }

    @Test
    public void linesTypedOnTheCommandLineRunAndAreRecalled() throws Exception {
        MainWindowPeer.getInstance().getCommandBar().onSwitchClick();
        try {
            CommandLineShell shell = CommandWindow.getInstance().getServerTabButton().getTextCommandZone().getTextCommandZonePeer().getCommandLineShell();
            assertTrue(CommandWindow.getInstance().getServerTabButton().getCommandWorkspace().isInTextMode());
            shell.insert("count 1");
            // A CR key runs the typed line. The shell text, without its last character, is awaited
            // until it shows "count.start".
            shell.onVerifyKey('\r', SWT.CR, 0);
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return shell.getText(0, shell.getCharCount() - 1).contains("count.start");
                }
            });
            shell.insert("show");
            shell.onVerifyKey('\r', SWT.CR, 0);
            // Two up arrows go back past "show" to "count 1", and one down arrow returns to
            // "show". The last down arrow and eraseContent clear the input before the mode is
            // switched back.
            shell.onVerifyKey((char) 0, SWT.ARROW_UP, 0);
            shell.onVerifyKey((char) 0, SWT.ARROW_UP, 0);
            String text = shell.getText(0, shell.getCharCount() - 1);
            assertTrue(text, text.endsWith("\ncount 1"));
            shell.onVerifyKey((char) 0, SWT.ARROW_DOWN, 0);
            text = shell.getText(0, shell.getCharCount() - 1);
            assertTrue(text, text.endsWith("\nshow"));
            shell.onVerifyKey((char) 0, SWT.ARROW_DOWN, 0);
            shell.eraseContent();
        } finally {
            MainWindowPeer.getInstance().getCommandBar().onSwitchClick();
        }
    }
}
