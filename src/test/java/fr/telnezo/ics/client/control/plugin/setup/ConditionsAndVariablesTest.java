/*
 * Drives the conditions, variables and parameter survey panels of the running client's settings
 * tree through their widgets. It then checks what ConditionManager, ConstantsAndVariables, the log
 * view or the panels report. openToolPanel opens a panel as a tree click would, and widget reaches
 * its private fields by reflection. Results that come back from the server are awaited with
 * RunningClient.waitFor. The "real" ConditionManagerAccessor and SessionManager act as another
 * client on the server. Dialogs are answered by runnables scheduled with timerExec before the call
 * that opens them, so they run while that call waits on the dialog. A test that takes away the
 * token takes it back in a finally block, because every test shares the client and server.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.condition.ConditionManager;
import fr.telnezo.ics.client.control.condition.Warning;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTConditionsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTVariablesControllerSetupPluginPeer;
import fr.telnezo.ics.nscclient.condition.ConditionManagerAccessor;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The conditions and the user variables panels of the settings tree of the running client, used
 * as the user does: the fields are typed in, the lists and buttons clicked, and the server
 * stand-in takes the changes.
 */
public class ConditionsAndVariablesTest {

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    /** Opens the panel of a node of the Tools folder of the settings tree, as a click on it does. */
    private static Object openToolPanel(String labelKey) {
        // The node is found by its translated label, then selected; the peer returned is the one
        // of the plugin that is current after the selection.
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.onNodeSelection(settings.getSelectionTreeData(ConfigManager.getInstance().getString(labelKey)));
        return settings.getCurrentControllerPlugin().getControllerPluginPeer();
    }

    /** A widget of a panel, to type in it. */
    private static <T> T widget(Object peer, String name) throws Exception {
        // getDeclaredField sees only the fields declared by the peer's own class, not inherited
        // ones.
        Field field = peer.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Unchecked cast: a wrong field type fails only where the caller assigns the result.
        return (T) field.get(peer);
    }

    private static CommandLineShell logView() {
        // The text zone of the command window's server tab, where logged messages appear.
        return CommandWindow.getInstance().getServerTabButton().getCommandWorkspace().getTextCommandZone()
                .getTextCommandZonePeer().getCommandLineShell();
    }

    @Test
    public void aWarningIsAddedAndItsMessageIsLoggedWhenItsExpressionHolds() throws Exception {
        SWTConditionsControllerSetupPluginPeer peer = (SWTConditionsControllerSetupPluginPeer) openToolPanel("conditionsTreeItem");
        // warnings, a new one named by the list's dialog, then its fields and a mail
        Combo types = widget(peer, "typeCombo");
        // select fires no listener, so the Selection event is sent by hand for the panel to switch
        // type.
        types.select(1);
        types.notifyListeners(SWT.Selection, new Event());
        // Does what the list's dialog does once the user has named the new item.
        peer.onItemCreation(ConditionsControllerSetupPlugin.NAME_LIST, "far");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position > 30");
        ((Text) widget(peer, "messageText")).setText("A1 is far out");
        peer.onItemCreation(ConditionsControllerSetupPlugin.MAIL_LIST, "staff@example.org");
        peer.onCanvasClick("2");

        // After the click, the manager holds a warning with the expression and mail typed above.
        Warning warning = ConditionManager.getInstance().getWarnings().values().iterator().next();
        assertEquals("A1.actual_position > 30", warning.getExpression());
        assertEquals(Arrays.asList("staff@example.org"), warning.getMailingList());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Reads the whole log text; the message appears once the expression holds on the
                // server.
                return logView().getText(0, logView().getCharCount() - 1).contains("A1 is far out");
            }
        });

        // switched off and applied again, the server knows it by the id the client gave it
        ((org.eclipse.swt.widgets.Button) widget(peer, "onButton")).setSelection(false);
        ConditionsControllerSetupPlugin plugin = (ConditionsControllerSetupPlugin) MainWindow.getInstance().getSettingsSelectionPlugin()
                .getCurrentControllerPlugin();
        // Marks the condition off in the plugin; applyChanges sends it, and initConditions reads
        // the conditions back from the server, where the warning is found by its id.
        plugin.setConditionOn(1, "far");
        assertTrue(plugin.applyChanges());
        ConditionManager.getInstance().initConditions();
        assertTrue(!ConditionManager.getInstance().getWarnings().get(warning.getId()).isOn());
    }

    @Test
    public void aWarningAddedHereShowsItSwitchedOffWhenAnotherClientSwitchesItOff() throws Exception {
        SWTConditionsControllerSetupPluginPeer peer = (SWTConditionsControllerSetupPluginPeer) openToolPanel("conditionsTreeItem");
        Combo types = widget(peer, "typeCombo");
        types.select(1);
        types.notifyListeners(SWT.Selection, new Event());
        peer.onItemCreation(ConditionsControllerSetupPlugin.NAME_LIST, "farToo");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position > 30");
        peer.onItemCreation(ConditionsControllerSetupPlugin.MAIL_LIST, "staff@example.org");
        peer.onCanvasClick("2");
        ConditionsControllerSetupPlugin plugin = (ConditionsControllerSetupPlugin) MainWindow.getInstance().getSettingsSelectionPlugin()
                .getCurrentControllerPlugin();
        Button on = widget(peer, "onButton");
        assertTrue(on.getSelection());

        // another client switches it off on the server
        ConditionManagerAccessor.getInstance("real").setConditionOn(plugin.getConditionId("farToo"), false);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Both the box and the plugin's condition must follow the server.
                return !on.getSelection() && !plugin.getCondition("farToo").isOn();
            }
        });
    }

    @Test
    public void aVariableIsAddedWithItsExpression() throws Exception {
        SWTVariablesControllerSetupPluginPeer peer = (SWTVariablesControllerSetupPluginPeer) openToolPanel("variablesTreeItem");
        // the create button of the list shows, and a click on it begins a new variable
        Control create = widget(widget(peer, "variables"), "createCanvas");
        assertTrue(create.getSize().x > 0 && create.getSize().y > 0);
        Event click = new Event();
        // The list reacts to MouseUp with button 1, so both are set on the event.
        click.button = 1;
        create.notifyListeners(SWT.MouseUp, click);
        final Text name = widget(peer, "variableNameText");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The name field becomes editable once a new variable has begun.
                return name.getEditable();
            }
        });
        name.setText("twice");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position * 2");
        peer.onCanvasClick("2");

        // Reads the variables back from the server before checking the expression.
        ConstantsAndVariables.getInstance().initVariables();
        assertEquals("A1.actual_position * 2", ConstantsAndVariables.getInstance().getVariableExpressionValue("twice"));
    }

    @Test
    public void aConditionAnotherClientAddsAfterThisOneStartedShowsItsLineInTheSpyWhenItFires() throws Exception {
        // another client adds it on the server, and it holds at once (the furnace is at 300)
        ConditionManagerAccessor.getInstance("real").addWatchdog("furnaceWarm", "furnace.temperature > 100", true, "STOP furnace");
        // Waits for a label named after the condition in any open shell.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return RunningClient.findInShells(Label.class, "furnaceWarm") != null;
            }
        });
    }

    @Test
    public void aWarningAppliedOnLeavingThePanelWithoutTheTokenIsRefusedAndKeptToApply() throws Exception {
        SWTConditionsControllerSetupPluginPeer peer = (SWTConditionsControllerSetupPluginPeer) openToolPanel("conditionsTreeItem");
        Combo types = widget(peer, "typeCombo");
        types.select(1);
        types.notifyListeners(SWT.Selection, new Event());
        peer.onItemCreation(ConditionsControllerSetupPlugin.NAME_LIST, "unsent");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position > 30");
        peer.onItemCreation(ConditionsControllerSetupPlugin.MAIL_LIST, "staff@example.org");
        ConditionsControllerSetupPlugin plugin = (ConditionsControllerSetupPlugin) MainWindow.getInstance().getSettingsSelectionPlugin()
                .getCurrentControllerPlugin();

        // the token goes before the user leaves the panel, answers Yes to applying, then OK
        SessionManager.getInstance("real").releaseToken();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !TokenManager.getInstance().tokenIsOwnedByMe();
            }
        });
        String[] buttons = {"yesButtonLabel", "okButtonLabel"};
        // Polls every 300 ms for the Yes button, then the OK button, found by translated label
        // quoted as literal text; it stops re-arming once both are pressed.
        Runnable answer = new Runnable() {
            int next = 0;
            public void run() {
                Control button = RunningClient.findInShells(Button.class, Pattern.quote(ConfigManager.getInstance().getString(buttons[next])));
                if (button != null) {
                    button.notifyListeners(SWT.Selection, new Event());
                    next++;
                }
                if (next < buttons.length) {
                    Display.getCurrent().timerExec(300, this);
                }
            }
        };
        // Scheduled before leaving the panel, because the dialogs open inside that call.
        Display.getCurrent().timerExec(300, answer);
        try {
            openToolPanel("variablesTreeItem");
        } finally {
            // A delay of -1 cancels the runnable if it is still pending, for example when a dialog
            // never showed.
            Display.getCurrent().timerExec(-1, answer);
            // The token is taken back so that later tests can apply changes.
            SessionManager.getInstance("real").requestToken();
            RunningClient.waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return TokenManager.getInstance().tokenIsOwnedByMe();
                }
            });
        }

        // the refusal keeps the panel, with the warning still to apply
        assertSame(plugin, MainWindow.getInstance().getSettingsSelectionPlugin().getCurrentControllerPlugin());
        assertTrue(plugin.getCondition("unsent").hasBeenCreated());
        // Drops the pending warning so that a later test does not apply it.
        plugin.cancelChanges();
    }

    /** The pixels a control draws. */
    private static ImageData looks(Control control) {
        // Prints the control into an off-screen image of its size; the GC and Image are disposed
        // because they hold system resources, while the ImageData remains usable.
        Image image = new Image(control.getDisplay(), control.getSize().x, control.getSize().y);
        GC gc = new GC(image);
        control.print(gc);
        gc.dispose();
        ImageData pixels = image.getImageData();
        image.dispose();
        return pixels;
    }

    @Test
    public void anAlarmIsRenamedFromTheModifyButtonAndSwitchedOffWithItsTickedBox() throws Exception {
        SWTConditionsControllerSetupPluginPeer peer = (SWTConditionsControllerSetupPluginPeer) openToolPanel("conditionsTreeItem");
        Combo types = widget(peer, "typeCombo");
        types.select(0);
        types.notifyListeners(SWT.Selection, new Event());
        peer.onItemCreation(ConditionsControllerSetupPlugin.NAME_LIST, "tempHigh");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position > 1000");
        peer.onItemCreation(ConditionsControllerSetupPlugin.MAIL_LIST, "staff@example.org");
        peer.onCanvasClick("2");

        // the modify button of the list opens the rename dialog, answered once it is open
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                for (Shell shell : Display.getCurrent().getShells()) {
                    Control rename = RunningClient.findControl(shell, Button.class, Pattern.quote(ConfigManager.getInstance().getString("renameButtonLabel")));
                    if (rename != null) {
                        ((Text) RunningClient.findControl(shell, Text.class, null)).setText("tempVeryHigh");
                        rename.notifyListeners(SWT.Selection, new Event());
                    }
                }
            }
        });
        Event click = new Event();
        click.button = 1;
        ((Control) widget(widget(peer, "names"), "modifyCanvas")).notifyListeners(SWT.MouseUp, click);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return peer.getName().equals("tempVeryHigh");
            }
        });
        peer.onCanvasClick("2");
        ConditionManager.getInstance().initConditions();
        assertEquals("tempVeryHigh", ConditionManager.getInstance().getAlarms().values().iterator().next().getName());

        // its box, on, shows its tick: it changes where, unticked, it shows the colour around it
        Button on = widget(peer, "onButton");
        ImageData ticked = looks(on);
        on.setSelection(false);
        ImageData unticked = looks(on);
        // The pixel at the right edge, halfway down, is taken as the colour around the unticked
        // box.
        int around = unticked.getPixel(unticked.width - 1, unticked.height / 2);
        boolean tickSeen = false;
        for (int x = 0; x < unticked.width; x++) {
            for (int y = 0; y < unticked.height; y++) {
                // The tick is seen if some pixel shows that colour when unticked but not when
                // ticked.
                tickSeen |= unticked.getPixel(x, y) == around && ticked.getPixel(x, y) != around;
            }
        }
        assertTrue(tickSeen);
        // the user unticks it
        on.notifyListeners(SWT.Selection, new Event());
        peer.onCanvasClick("2");

        ConditionManager.getInstance().initConditions();
        assertFalse(ConditionManager.getInstance().getAlarms().values().iterator().next().isOn());
    }

    @Test
    public void theParameterSurveyPanelShowsAgainWithItsIconAfterAnotherPanel() throws Exception {
        SWTControllerSetupPluginPeer survey = (SWTControllerSetupPluginPeer) openToolPanel("parameterSurveyTreeItem");
        openToolPanel("variablesTreeItem");
        // Coming back reuses the same peer, whose composite is still alive and on top of the stack
        // layout.
        assertSame(survey, openToolPanel("parameterSurveyTreeItem"));
        Composite panel = survey.getMainComposite();
        assertFalse(panel.isDisposed());
        assertSame(panel, ((StackLayout) panel.getParent().getLayout()).topControl);
        // the icons of its tree item and of its title are files of the client's images
        String key = survey.getControllerPlugin().getImageKey();
        // Both the tree item icon and the title icon must exist as files under the image path.
        for (String icon : new String[] {key + ".png", ImageFactory.getImageKeyForController(key)}) {
            assertTrue(icon, new File(ImageFactory.image_path + icon).isFile());
        }
    }
}
