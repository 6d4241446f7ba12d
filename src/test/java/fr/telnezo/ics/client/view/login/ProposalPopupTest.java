/*
 * Drives the log-in dialog of the started client from its User menu, fills its two text fields and
 * presses its first button, then works the proposals table that opens on top of it. The test moves
 * the table selection to the last row, sends it an End key-up, presses the button labelled with
 * the select message, and polls the experiment data until its number is the expected one. Setup
 * starts a proposals service and points the client at it through a system property before the
 * client starts; teardown makes the client forget its endpoint.
 */
package fr.telnezo.ics.client.view.login;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.util.ConfigManager;
import standin.ProposalsService;

/**
 * The proposal popup of User > Log in, in the running client: the proposal applied is the one
 * the user moved to in the table.
 */
public class ProposalPopupTest {

    @BeforeClass
    public static void start() throws Exception {
        // The property comes before RunningClient.start so the URL is already in place when the
        // client starts, and it is built from the port read back from the started service.
        System.setProperty("proposalsUrl", "http://localhost:" + ProposalsService.start(0).getAddress().getPort() + "/");
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    @Test
    public void proposalReachedWithTheEndKeyIsTheOneApplied() throws Exception {
        RunningClient.menuItem(ConfigManager.getInstance().getString("menu.user.login")).notifyListeners(SWT.Selection, new Event());
        // The menu selection only asks for the popup, so the test polls until the display holds
        // more shells than the main window alone.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return Display.getCurrent().getShells().length > 1;
            }
        });
        // The last shell the display reports is taken as the popup just opened; the proposals
        // shell is picked the same way once the log-in button has been pressed.
        Shell popup = Display.getCurrent().getShells()[Display.getCurrent().getShells().length - 1];
        List<Control> fields = RunningClient.findControls(popup, Text.class, null);
        ((Text) fields.get(0)).setText("jdoe");
        ((Text) fields.get(1)).setText("secret");
        RunningClient.findControl(popup, Button.class, null).notifyListeners(SWT.Selection, new Event());
        Shell proposals = Display.getCurrent().getShells()[Display.getCurrent().getShells().length - 1];
        Table table = (Table) RunningClient.findControl(proposals, Table.class, null);

        // End moves the selection to the last proposal (12400 of jdoe), then Select
        table.setSelection(table.getItemCount() - 1);
        // The End key reaches the table as a key-up event that carries only its key code.
        Event end = new Event();
        end.keyCode = SWT.END;
        table.notifyListeners(SWT.KeyUp, end);
        RunningClient.findControl(proposals, Button.class, Pattern.quote(ConfigManager.getInstance().getString("selectButtonLabel"))).notifyListeners(SWT.Selection, new Event());

        // The chosen proposal may be applied after the Select handler returns, so the experiment
        // number is polled before the assertion reads it.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "12400".equals(ExperimentData.getInstance().getExperimentNumber());
            }
        });
        assertEquals("12400", ExperimentData.getInstance().getExperimentNumber());
    }
}
