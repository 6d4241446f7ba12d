package fr.telnezo.ics.client.view.util.dialog.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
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

    private static void collect(Control control, List<Control> found) {
        found.add(control);
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, found);
            }
        }
    }

    @Test
    public void saveDialogShowsTheTextsOfItsKeys() {
        List<String> texts = new ArrayList<String>();
        // the dialog (the shell with a cancel button) is read and cancelled once it is open
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                for (Shell shell : Display.getCurrent().getShells()) {
                    List<Control> controls = new ArrayList<Control>();
                    collect(shell, controls);
                    for (Control control : controls) {
                        if (control instanceof Button && ((Button) control).getText().equals(ConfigManager.getInstance().getString("cancelButtonLabel"))) {
                            texts.add(shell.getText());
                            for (Control label : controls) {
                                if (label instanceof Label) {
                                    texts.add(((Label) label).getText());
                                }
                            }
                            control.notifyListeners(SWT.Selection, new Event());
                            return;
                        }
                    }
                }
            }
        });
        // "Save as" of a settings panel
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        settings.onNodeSelection(settings.getSelectionTreeData("d11_setting"));
        ((ICanvasClickListener) settings.getCurrentControllerPlugin().getControllerPluginPeer()).onCanvasClick("2");

        assertEquals(ConfigManager.getInstance().getString("saveDialogTitle"), texts.get(0));
        assertTrue(texts.toString(), texts.contains(ConfigManager.getInstance().getString("saveDialogMessage")));
    }
}
