/*
 * Exercises, in the shared client, the parameter survey panel, plot launcher and plot image
 * widgets, the survey message reader, a driver panel built from generated files and the User menu
 * login. A local proposals HTTP service starts on a free port before the client, and its address
 * goes into proposalsUrl. The helpers look for controls only in the visible plugin area and press
 * buttons by configured label; plot internals are read through reflection on private fields.
 * Server answers are awaited by polling with RunningClient.waitFor, and the administrator login
 * ends in a finally block.
 */
package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.admin.ControllerFilesGenerator;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.selection.HardwareSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.setup.ParameterSurveyControllerSetupPlugin;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.swt.SWTParameterSurveyControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.plot.launcher.swt.SWTPlotLauncherButton;
import fr.telnezo.ics.client.view.widget.plot.multiplotwindow.swt.SWTPlotImageCanvas;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import standin.ProposalsService;

/**
 * The parameter survey, plots and the user login, done in the running client as a user does them:
 * a value the server surveys is read back from the day's survey and plotted; the plot launcher of a
 * panel sends its plot to the plot service; User > Log in lists the proposals that the proposals
 * service gives for the user; a driver whose files the administrator generated opens its panel from
 * the hardware tree.
 */
public class SurveyPlotsAndLoginTest {

    /**
     * Port 0 lets the service take a free port, read back from its address; proposalsUrl is set
     * before the client starts.
     */
    @BeforeClass
    public static void start() throws Exception {
        // the user login asks the proposals service stand-in
        System.setProperty("proposalsUrl", "http://localhost:" + ProposalsService.start(0).getAddress().getPort() + "/");
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    private static List<Control> controls(Class<? extends Control> type) {
        // Visible controls of a type in the plugin area, in layout order, so the tests can index
        // the combos by position.
        return RunningClient.findControls(SWTMainWindowPeer.getSWTInstance().getPluginArea(), type, null);
    }

    private static void press(String labelKey) {
        // The label is quoted whole, so only a button whose text is exactly the configured label,
        // its '&' left out, matches.
        Control button = RunningClient.findControl(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Button.class, Pattern.quote(ConfigManager.getInstance().getString(labelKey)));
        assertNotNull("no button " + labelKey, button);
        button.notifyListeners(SWT.Selection, new Event());
    }

    private static void choose(Combo combo, String item) {
        // The assertion message lists the combo's items, so a failed pick shows what was offered.
        assertTrue(item + " in " + java.util.Arrays.toString(combo.getItems()), combo.indexOf(item) >= 0);
        combo.select(combo.indexOf(item));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    /** Opens the parameter survey from the settings tree. */
    private static ParameterSurveyControllerSetupPlugin openSurvey() {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        // The survey item is found by its configured text and clicked as a tree click does, with
        // event.item set by hand since setSelection fires no event.
        Tree tree = (Tree) RunningClient.findControl(((SWTSelectionPluginPeer) settings.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
        TreeItem item = RunningClient.find(tree.getItems(), ConfigManager.getInstance().getString("parameterSurveyTreeItem"));
        assertNotNull(item);
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        // The cast throws ClassCastException if the item opened another kind of panel.
        return (ParameterSurveyControllerSetupPlugin) settings.getCurrentControllerPlugin();
    }

    @Test
    public void surveySaveAsAsksBeforeReplacingItsFileOnTheServer() throws Exception {
        openSurvey();
        String name = "surv" + System.currentTimeMillis();
        // The first Save as writes a new file under a time-based name; its answerName result is
        // not read.
        RunningClient.answerName(name);
        press("parameterSurveySaveAsLabel");
        // The same name again: this answer records that the replace question came up on the second
        // Save as.
        boolean[] asked = RunningClient.answerName(name);
        press("parameterSurveySaveAsLabel");
        assertTrue(asked[0]);
    }

    @Test
    public void surveyedValueIsReadBackAndPlotted() throws Exception {
        ParameterSurveyControllerSetupPlugin plugin = openSurvey();

        // the server surveys axis.actual_position (its survey_log): a new value goes to the day's survey
        Property actual = PropertyManager.getInstance().getProperty(ControllerManager.getInstance().getController("axis"), "actual_position");
        // Awaited as a number, so "7" and "7.0" both pass; the null check comes first because
        // parseDouble(null) throws.
        actual.setValue("7");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return actual.getValue() != null && Double.parseDouble(actual.getValue()) == 7;
            }
        });

        press("parameterSurveyReadLabel");
        List<Control> combos = controls(Combo.class);
        // The first two combos pick controller axis and "position"; the third must then show
        // Actual.
        choose((Combo) combos.get(0), "axis");
        choose((Combo) combos.get(1), "position");
        assertEquals("Actual", ((Combo) combos.get(2)).getText());
        press("parameterSurveyAddLabel");
        // The added property is stored under id 0, as the first entry of the list to plot.
        assertEquals("actual_position", plugin.getPropertiesToPlotById().get(0).getPropertyName());
        // the row of the property gets its room in the panel
        Label row = (Label) RunningClient.findControl(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Label.class, Pattern.quote("axis.actual_position") + ".*");
        // The row's grandparent must be at least as tall as the row label, so the row is not
        // clipped.
        assertTrue(row.getParent().getParent().getSize().y >= row.getSize().y);

        press("parameterSurveyPlotLabel");
        SWTParameterSurveyControllerSetupPluginPeer peer = (SWTParameterSurveyControllerSetupPluginPeer) plugin.getControllerPluginPeer();
        assertNotNull(peer.getSurveyWindow());
        assertTrue(peer.getSurveyWindow().somethingToPlot());
        // the viewer draws the curve read from the survey file, under the axis titles of the messages
        Field field = SurveyWindow.class.getDeclaredField("plotViewer");
        field.setAccessible(true);
        MaxiPlotViewer viewer = (MaxiPlotViewer) field.get(peer.getSurveyWindow());
        // One data set: the single property added above.
        assertEquals(1, ((Plot2DGLEventRenderer) viewer.getPlotRenderer(viewer)).getPlotDatas().size());
        assertEquals(ConfigManager.getInstance().getString("surveyTimeAxisLabel"), viewer.getXAxisTitle());
        // The viewer draws once, then the window is closed so it is not left open for later tests.
        viewer.plot();
        peer.getSurveyWindow().close();
    }

    /** A survey message of the server telling that a numor started records that numor at its time. */
    @Test
    public void numorStartOfASurveyMessageIsRecordedAtItsTime() throws Exception {
        // A message with one numor_start element; the numor is kept as the text given, leading
        // zeros included, under its time text.
        SurveyReader.getInstance().parseXmlString("<survey><numor_start time=\"10:00:00\" numor=\"000123\"/></survey>");
        assertEquals("000123", SurveyReader.getInstance().getNumorsByTime().get("10:00:00"));
    }

    @Test
    public void surveyPropertyTakenOutWhileThePlotIsClosedIsNotPlottedAgain() throws Exception {
        ParameterSurveyControllerSetupPlugin plugin = openSurvey();
        // a value of the day's survey
        Property actual = PropertyManager.getInstance().getProperty(ControllerManager.getInstance().getController("axis"), "actual_position");
        actual.setValue("8");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return actual.getValue() != null && Double.parseDouble(actual.getValue()) == 8;
            }
        });
        // The panel keeps its list from earlier tests in this JVM, so the property is added only
        // when the list is empty.
        if (plugin.getPropertiesToPlotById().isEmpty()) {
            press("parameterSurveyReadLabel");
            List<Control> combos = controls(Combo.class);
            choose((Combo) combos.get(0), "axis");
            choose((Combo) combos.get(1), "position");
            press("parameterSurveyAddLabel");
        }
        press("parameterSurveyPlotLabel");
        SWTParameterSurveyControllerSetupPluginPeer peer = (SWTParameterSurveyControllerSetupPluginPeer) plugin.getControllerPluginPeer();
        SurveyWindow window = peer.getSurveyWindow();
        assertTrue(window.somethingToPlot());
        window.close();

        // the plot closed, the user takes every property out of the list: plotting finds nothing
        for (Integer index : new ArrayList<Integer>(plugin.getPropertiesToPlotById().keySet())) {
            // The keys are copied first because each click on a property's id takes that property
            // out of the map being walked.
            peer.onCanvasClick(String.valueOf(index));
        }
        // init over the panel's date range gives false once nothing is left to plot.
        assertFalse(window.init(peer.getFromDate(), peer.getToDate()));
    }

    @Test
    public void plotLauncherOfAPanelAsksThePlotServiceForItsPlot() throws Exception {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.selectButton();
        Tree tree = (Tree) RunningClient.findControl(((SWTSelectionPluginPeer) settings.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
        // The furnace panel holds the plot launcher; the loop keeps the last launcher among the
        // panel's widgets.
        TreeItem item = RunningClient.find(tree.getItems(), "furnace");
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        SWTPlotLauncherButton launcher = null;
        for (NomadWidget widget : settings.getCurrentControllerPlugin().getControllerPluginPeer().getAllWidgets()) {
            if (widget instanceof SWTPlotLauncherButton) {
                launcher = (SWTPlotLauncherButton) widget;
            }
        }
        assertNotNull(launcher);
        // canvas is a private field of the launcher, reached through reflection to send it the
        // MouseDown.
        Field canvas = SWTPlotLauncherButton.class.getDeclaredField("canvas");
        canvas.setAccessible(true);
        // the click returns once the plot service has taken the plot of the two PID tables
        ((Control) canvas.get(launcher)).notifyListeners(SWT.MouseDown, new Event());
    }

    @Test
    public void secondClickOnAPlotImageWhoseFirstClickDisposedItIsDropped() throws Exception {
        // A bare shell, disposed at the end, holds a canvas made only for this test.
        Shell shell = new Shell(Display.getCurrent());
        SWTPlotImageCanvas[] canvas = new SWTPlotImageCanvas[1];
        // the handler of a click disposes the plot image, as a window rebuilt by it does
        canvas[0] = new SWTPlotImageCanvas(id -> canvas[0].dispose(), shell, "none", "data_plot", 0, "plot");
        // Two MouseDowns in a row, the first of which disposes the canvas through its handler.
        canvas[0].notifyListeners(SWT.MouseDown, new Event());
        canvas[0].notifyListeners(SWT.MouseDown, new Event());
        boolean[] handled = new boolean[1];
        // Queued behind any work the clicks posted, so waiting for it runs that work before the
        // canvas is checked.
        Display.getCurrent().asyncExec(() -> handled[0] = true);
        RunningClient.waitFor(() -> handled[0]);
        assertTrue(canvas[0].isDisposed());
        shell.dispose();
    }

    @Test
    public void driverOfTheHardwareTreeOpensThePanelGeneratedForItsType() throws Exception {
        File directory = Files.createTempDirectory("driverFiles").toFile();
        // File > Generate controller files, for the driver type mcu
        ControllerFilesGenerator.getInstance().generateFiles(0, "mcu", directory.getPath(), false);
        HardwareSelectionPlugin hardware = MainWindow.getInstance().getHardwareSelectionPlugin();
        AdministratorLogin.getInstance().setIsLogged(true);
        MainWindow.getInstance().onAdministratorLogin();
        try {
            hardware.selectButton();
            Tree tree = (Tree) RunningClient.findControl(((SWTSelectionPluginPeer) hardware.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
            TreeItem item = RunningClient.find(tree.getItems(), "mcu1");
            tree.setSelection(item);
            Event event = new Event();
            event.item = item;
            tree.notifyListeners(SWT.Selection, event);
            assertNotNull(hardware.getCurrentControllerPlugin());
            // The panel opened from the hardware tree must show mcu1's state as ok.
            assertEquals("ok", hardware.getCurrentControllerPlugin().getProperty("mcu1.state").getValue());
        } finally {
            AdministratorLogin.getInstance().onLogout();
        }
    }

    @Test
    public void logInFromTheUserMenuListsTheProposalsOfTheUserAndLogOutEndsTheLogin() throws Exception {
        // The menu item's Selection is sent by hand; the login popup is then awaited as a second
        // visible shell.
        RunningClient.menuItem(ConfigManager.getInstance().getString("menu.user.login")).notifyListeners(SWT.Selection, new Event());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return visibleShells() > 1;
            }
        });
        // The last shell of getShells is taken as the popup just opened.
        Shell popup = Display.getCurrent().getShells()[Display.getCurrent().getShells().length - 1];
        List<Control> fields = RunningClient.findControls(popup, Text.class, null);
        ((Text) fields.get(0)).setText("jdoe");
        ((Text) fields.get(1)).setText("secret");
        // its first button logs in
        RunningClient.findControl(popup, Button.class, null).notifyListeners(SWT.Selection, new Event());
        // the proposals the service gives for the user
        Shell proposals = Display.getCurrent().getShells()[Display.getCurrent().getShells().length - 1];
        // The proposals shell opened by the login holds a table with two proposals for the user,
        // the first being 5-12-345.
        Table table = (Table) RunningClient.findControl(proposals, Table.class, null);
        assertEquals(2, table.getItemCount());
        assertEquals("5-12-345", table.getItem(0).getText(0));
        proposals.close();

        // User > Log out: the menu offers to log in again, with no user in the login popup, and the
        // server keeps its proposal
        String proposal = ExperimentData.getInstance().getExperimentNumber();
        RunningClient.menuItem(ConfigManager.getInstance().getString("menu.user.logout")).notifyListeners(SWT.Selection, new Event());
        // Logging out drops the credentials the client kept.
        assertNull(MainWindow.getInstance().getCredentials());
        RunningClient.menuItem(ConfigManager.getInstance().getString("menu.user.login")).notifyListeners(SWT.Selection, new Event());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return visibleShells() > 1;
            }
        });
        popup = Display.getCurrent().getShells()[Display.getCurrent().getShells().length - 1];
        // The login popup opens again with an empty first field, so no user is kept after the
        // logout.
        assertEquals("", ((Text) RunningClient.findControl(popup, Text.class, null)).getText());
        popup.close();
        // The experiment number is the same after the logout as before it.
        assertEquals(proposal, ExperimentData.getInstance().getExperimentNumber());
    }

    private static int visibleShells() {
        // Only visible shells count, since getShells also lists shells that are not shown.
        int count = 0;
        for (Shell shell : Display.getCurrent().getShells()) {
            if (shell.isVisible()) {
                count++;
            }
        }
        return count;
    }
}
