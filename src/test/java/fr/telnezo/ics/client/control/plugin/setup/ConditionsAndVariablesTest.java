package fr.telnezo.ics.client.control.plugin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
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
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTConditionsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTVariablesControllerSetupPluginPeer;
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
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.onNodeSelection(settings.getSelectionTreeData(ConfigManager.getInstance().getString(labelKey)));
        return settings.getCurrentControllerPlugin().getControllerPluginPeer();
    }

    /** A widget of a panel, to type in it. */
    private static <T> T widget(Object peer, String name) throws Exception {
        Field field = peer.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(peer);
    }

    private static CommandLineShell logView() {
        return CommandWindow.getInstance().getServerTabButton().getCommandWorkspace().getTextCommandZone()
                .getTextCommandZonePeer().getCommandLineShell();
    }

    @Test
    public void aWarningIsAddedAndItsMessageIsLoggedWhenItsExpressionHolds() throws Exception {
        SWTConditionsControllerSetupPluginPeer peer = (SWTConditionsControllerSetupPluginPeer) openToolPanel("conditionsTreeItem");
        // warnings, a new one named by the list's dialog, then its fields and a mail
        Combo types = widget(peer, "typeCombo");
        types.select(1);
        types.notifyListeners(SWT.Selection, new Event());
        peer.onItemCreation(ConditionsControllerSetupPlugin.NAME_LIST, "far");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position > 30");
        ((Text) widget(peer, "messageText")).setText("A1 is far out");
        peer.onItemCreation(ConditionsControllerSetupPlugin.MAIL_LIST, "staff@example.org");
        peer.onCanvasClick("2");

        Warning warning = ConditionManager.getInstance().getWarnings().values().iterator().next();
        assertEquals("A1.actual_position > 30", warning.getExpression());
        assertEquals(Arrays.asList("staff@example.org"), warning.getMailingList());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return logView().getText(0, logView().getCharCount() - 1).contains("A1 is far out");
            }
        });

        // switched off and applied again, the server knows it by the id the client gave it
        ((org.eclipse.swt.widgets.Button) widget(peer, "onButton")).setSelection(false);
        ConditionsControllerSetupPlugin plugin = (ConditionsControllerSetupPlugin) MainWindow.getInstance().getSettingsSelectionPlugin()
                .getCurrentControllerPlugin();
        plugin.setConditionOn(1, "far");
        assertTrue(plugin.applyChanges());
        ConditionManager.getInstance().initConditions();
        assertTrue(!ConditionManager.getInstance().getWarnings().get(warning.getId()).isOn());
    }

    @Test
    public void aVariableIsAddedWithItsExpression() throws Exception {
        SWTVariablesControllerSetupPluginPeer peer = (SWTVariablesControllerSetupPluginPeer) openToolPanel("variablesTreeItem");
        // the create button of the list shows, and a click on it begins a new variable
        Control create = widget(widget(peer, "variables"), "createCanvas");
        assertTrue(create.getSize().x > 0 && create.getSize().y > 0);
        Event click = new Event();
        click.button = 1;
        create.notifyListeners(SWT.MouseUp, click);
        final Text name = widget(peer, "variableNameText");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return name.getEditable();
            }
        });
        name.setText("twice");
        ((StyledText) widget(peer, "expressionText")).setText("A1.actual_position * 2");
        peer.onCanvasClick("2");

        ConstantsAndVariables.getInstance().initVariables();
        assertEquals("A1.actual_position * 2", ConstantsAndVariables.getInstance().getVariableExpressionValue("twice"));
    }
}
