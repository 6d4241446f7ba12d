/*
 * Drives the running client's kinetic settings panel through its SWT widgets. A proposal is
 * selected, the panel is opened from the settings tree, its first duration property is set, and
 * Save as is pressed with its name dialog answered from a timer. Saved parameters are checked as
 * files in the proposal's kineticsettings directory, under the folder named by the
 * standin.resources system property. Loading is checked by firing selection on the load combo that
 * shows the saved name. RunningClient.start runs once for the class, so both tests share one
 * client and proposal 12345.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * The kinetic settings panel of the running client: its parameters saved as a file of the
 * proposal on the server stand-in, then loaded back from its load list.
 */
public class KineticSettingsPanelTest {

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    /**
     * Polls the property until its text parses to exactly the given double, because a set value is
     * only seen once it comes back. Every step after a setValue therefore waits on this.
     * parseDouble throws on null or non-numeric text.
     */
    private static BooleanSupplier firstDurationIs(Property duration, double value) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return Double.parseDouble(duration.getValue()) == value;
            }
        };
    }

    /**
     * Opens the panel with a proposal chosen, as after User > Log in, and sets the first duration.
     */
    private static Property openPanelWithFirstDuration(String value) throws Exception {
        // Proposal 12345 decides the directory that files are saved in, which the tests build as
        // .../12345/kineticsettings.
        ExperimentData.getInstance().onProposalSelection(12345);
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.onNodeSelection(settings.getSelectionTreeData("kineticsettings"));
        KineticSettingsControllerSetupPlugin plugin = (KineticSettingsControllerSetupPlugin) settings.getCurrentControllerPlugin();
        // The key names the controller instance, its durations array and index 0 of that array.
        Property duration = plugin.getDynamicProperty("kineticsettings1.durations.0");
        duration.setValue(value);
        RunningClient.waitFor(firstDurationIs(duration, Double.parseDouble(value)));
        return duration;
    }

    @Test
    public void parametersSavedAsAFileAreLoadedBack() throws Exception {
        Property duration = openPanelWithFirstDuration("1.5");

        saveAs("kinA");
        Control area = SWTMainWindowPeer.getSWTInstance().getPluginArea();
        File file = new File(System.getProperty("standin.resources"), "settings/nomadSettings/12345/kineticsettings/kinA");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return file.isFile();
            }
        });

        // Changing the duration before loading makes the later wait for 1.5 prove the load rather
        // than the earlier set.
        duration.setValue("9.9");
        RunningClient.waitFor(firstDurationIs(duration, 9.9));
        // the load list shows the file saved as the one loaded: chosen again, it is loaded
        Combo loadCombo = null;
        // The loop does not break, so if several combos show kinA, the last one found is used.
        for (Control combo : RunningClient.findControls(area, Combo.class, null)) {
            if (((Combo) combo).getText().equals("kinA")) {
                loadCombo = (Combo) combo;
            }
        }
        assertNotNull(loadCombo);
        // Selection is fired without changing the combo's index, so the item already shown is the
        // one loaded.
        loadCombo.notifyListeners(SWT.Selection, new Event());
        RunningClient.waitFor(firstDurationIs(duration, 1.5));
        // the table shows it
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                for (Control text : RunningClient.findControls(area, Text.class, null)) {
                    // startsWith also accepts 1.5 shown with more decimals, such as 1.50.
                    if (((Text) text).getText().startsWith("1.5")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Presses Save as, its name dialog answered once open: the name typed and saved, or Escape for null.
     */
    private static void saveAs(final String name) {
        // The answer is scheduled before Save as is pressed, since pressing may not return until
        // the dialog closes. After 300 ms the active shell is taken to be the name dialog.
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                if (name == null) {
                    // the Escape key pressed and released
                    Event key = new Event();
                    key.type = SWT.KeyDown;
                    key.keyCode = SWT.ESC;
                    // post queues the key as a system event, so it reaches whichever shell has
                    // focus, here the name dialog.
                    Display.getCurrent().post(key);
                    key.type = SWT.KeyUp;
                    Display.getCurrent().post(key);
                } else {
                    ((Text) RunningClient.findControl(Display.getCurrent().getActiveShell(), Text.class, null)).setText(name);
                    Display.getCurrent().getActiveShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
                }
            }
        });
        Control area = SWTMainWindowPeer.getSWTInstance().getPluginArea();
        RunningClient.findControl(area, Button.class, "Save as").notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void escapeInTheNameDialogAfterASaveSavesNothing() throws Exception {
        Property duration = openPanelWithFirstDuration("2.5");
        File directory = new File(System.getProperty("standin.resources"), "settings/nomadSettings/12345/kineticsettings");
        saveAs("kinB");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return new File(directory, "kinB").isFile();
            }
        });
        // The content is kept so it can be compared byte for byte with the file after the
        // cancelled dialog.
        String saved = new String(Files.readAllBytes(new File(directory, "kinB").toPath()));
        // the server runs no other writeparams while one lasts
        Command writeparams = CommandManager.getInstance().getCommand(ControllerManager.getInstance().getController("kineticsettings"), "writeparams");
        BooleanSupplier noWriteparams = new BooleanSupplier() {
            public boolean getAsBoolean() {
                return writeparams.getCommandState() == DataAccessor.ClientCommandState.INACTIVE;
            }
        };
        // Waiting here keeps the first save's write from still running when the file is read again
        // after Escape.
        RunningClient.waitFor(noWriteparams);

        // 99 differs from the saved 2.5, so any write caused by Escape would change the file.
        duration.setValue("99");
        RunningClient.waitFor(firstDurationIs(duration, 99));
        saveAs(null);
        RunningClient.waitFor(noWriteparams);
        assertEquals(saved, new String(Files.readAllBytes(new File(directory, "kinB").toPath())));
        // a Save as after it still saves
        saveAs("kinC");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return new File(directory, "kinC").isFile();
            }
        });
    }
}
