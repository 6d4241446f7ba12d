/*
 * Opens the save dialog of a settings panel in the started client and checks its title and labels
 * against message texts. The reading and cancelling are queued as a display timer before the
 * dialog is opened, so they run while it is shown, and the assertions follow once onCanvasClick
 * has returned.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The save dialog of the running client shows the texts of the message keys it is given.
 */
public class SWTNomadFileNameEntryDialogTest {

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    @Test
    public void saveDialogShowsTheTextsOfItsKeys() {
        // The shell title is added first, so index 0 holds it and the label texts follow.
        List<String> texts = new ArrayList<String>();
        // the dialog (the shell with a cancel button) is read and cancelled once it is open
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                // The dialog is recognised as the shell holding a cancel button; the return makes
                // only the first such shell count.
                for (Shell shell : Display.getCurrent().getShells()) {
                    Control cancel = RunningClient.findControl(shell, Button.class, Pattern.quote(ConfigManager.getInstance().getString("cancelButtonLabel")));
                    if (cancel != null) {
                        texts.add(shell.getText());
                        for (Control label : RunningClient.findControls(shell, Label.class, null)) {
                            texts.add(((Label) label).getText());
                        }
                        // Cancelling closes the dialog, which lets the call that opened it return
                        // to the test.
                        cancel.notifyListeners(SWT.Selection, new Event());
                        return;
                    }
                }
            }
        });
        // "Save as" of a settings panel
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        // Selects the settings tree, then the d11_setting node, then sends canvas click "2" to the
        // current controller plugin's peer, which opens the save dialog.
        settings.selectButton();
        settings.onNodeSelection(settings.getSelectionTreeData("d11_setting"));
        ((ICanvasClickListener) settings.getCurrentControllerPlugin().getControllerPluginPeer()).onCanvasClick("2");

        // If the timer found no dialog, texts is empty and get(0) fails here; the next check shows
        // every text read in its failure message.
        assertEquals(ConfigManager.getInstance().getString("saveDialogTitle"), texts.get(0));
        assertTrue(texts.toString(), texts.contains(ConfigManager.getInstance().getString("saveDialogMessage")));
    }
}
