/*
 * Opens device plugin classes, looked up in PluginManager by controller type, on the controllers
 * of the server that the running client is connected to, then checks the values and widgets they
 * show. Each test goes through open, which creates the plugin reflectively, gives it an optional
 * peer and selection data naming the type, and calls init; when a peer is given, it builds the
 * widgets that the assertions look up by key or by linked property. Tests that change a value on
 * the server wait until the property reports the new value before going on. Some put the old value
 * back in a finally block so that later tests open on the same server state.
 */
package fr.telnezo.ics.client.control.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.parser.CountRepeaterServerParser;
import fr.telnezo.ics.client.control.parser.descriptor.countRepeater.ICountRepeaterDescriptor;
import fr.telnezo.ics.client.control.plugin.command.D2BSampleTableControllerCommandPlugin;
import fr.telnezo.ics.client.control.plugin.common.CountRepeaterServerFile;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.plugin.setup.CountRepeaterPropertyAndValue;
import fr.telnezo.ics.client.control.plugin.setup.DataParamsControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.DielectricsRemoteWindetaControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.FcuControllerSetupPlugin;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCheck;
import fr.telnezo.ics.client.view.widget.swt.SWTPPropertyCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.LinkedList;
import java.util.function.BooleanSupplier;
import java.util.List;

import org.eclipse.swt.SWT;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Opens a setup plugin and a command plugin of the device plugins as the client does: the classes
 * come from the plugin descriptors read by PluginManager, and the plugins read their controllers
 * from the server stand-in that the running client is connected to.
 */
public class DevicePluginsTest {

    /**
     * Runs once before all tests, so every plugin opened below finds a connected client; the other
     * test classes here start the same client.
     */
    @BeforeClass
    public static void connectToTheServerStandIn() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        // Runs once after every test of the class has finished.
        RunningClient.forgetTheEndpoint();
    }

    /** The plugin of a class the descriptors give, with its peer if any, opened on the controller of a type. */
    private static ControllerPlugin open(Class<?> pluginClass, ControllerPluginPeer peer, String controllerType) throws Exception {
        // The class needs a no-argument constructor, or getDeclaredConstructor throws; the cast
        // fails if the descriptor names a class that is not a ControllerPlugin.
        ControllerPlugin plugin = (ControllerPlugin) pluginClass.getDeclaredConstructor().newInstance();
        // A null peer leaves the plugin without a view; only tests that inspect widgets pass one.
        plugin.setControllerPluginPeer(peer);
        // The type serves as both the node text and the controller type, as on a settings tree
        // node for that controller.
        SelectionTreeData data = new SelectionTreeData();
        data.setText(controllerType);
        data.setControllerType(controllerType);
        plugin.setPluginData(data);
        // Called last, once the peer and the data are in place, so the plugin opens on the
        // controller the data names.
        plugin.init();
        return plugin;
    }

    @Test
    public void setupPluginShowsTheValuesOfItsController() throws Exception {
        // No peer: only the plugin's own state is checked, not a view.
        ControllerPlugin plugin = open(PluginManager.getInstance().getSettingsPluginClass("dielectrics_remote_windeta"), null,
                "dielectrics_remote_windeta");

        DielectricsRemoteWindetaControllerSetupPlugin setup = (DielectricsRemoteWindetaControllerSetupPlugin) plugin;
        assertEquals("preset", setup.getCurrentPresetName());
        assertEquals(2, setup.getPresetsNames().length);
    }

    @Test
    public void commandPluginShowsTheValuesOfItsController() throws Exception {
        ControllerPlugin plugin = open(PluginManager.getInstance().getCommandPluginClass("d2b_sample_table"), null, "d2b_sample_table");

        D2BSampleTableControllerCommandPlugin command = (D2BSampleTableControllerCommandPlugin) plugin;
        assertEquals("environment", command.getCurrentSampleEnvironmentName());
        // The two position names are equal and both are expected, so the list keeps duplicates.
        assertArrayEquals(new String[] {"position", "position"}, command.getPositionNames().toArray());
    }

    @Test
    public void dataParamsPluginFindsTheParametersOfEachGroup() throws Exception {
        DataParamsControllerSetupPlugin setup = (DataParamsControllerSetupPlugin) open(
                PluginManager.getInstance().getSettingsPluginClass("data_params"), null, "data_params");

        // the server has one dynamic property a group ("name.0"), whose children are "name.0.i"
        assertEquals(1, setup.getNGroups());
        // Group 0 reads "group"; (0, 1) selects the child at index 1 of that group, whose name and
        // value properties are checked.
        assertEquals("group", setup.getGroupValue(0));
        assertEquals("parameter", setup.getNameProperty(0, 1).getValue());
        assertEquals("0", setup.getValueProperty(0, 1).getValue());
    }

    @Test
    public void setupPluginViewBuildsAndInitialisesTheWidgetsOfEachDynamicLine() throws Exception {
        // The peer class comes from the same descriptor as the plugin and is created first, so
        // that open can hand it over before init builds its widgets.
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("detector_element")
                .getDeclaredConstructor().newInstance();
        open(PluginManager.getInstance().getSettingsPluginClass("detector_element"), peer, "detector_element");

        // Checked before any widget lookup, since the keys below exist only once the view is
        // configured.
        assertTrue(peer.configurationOk());
        // one line per ROI of the controller (two), its buttons keyed with the line index and hooked by the peer
        SWTSimpleImage deleteButton = (SWTSimpleImage) peer.getParticularWidget("deleteRoiButton.1");
        // Exactly one MouseDown listener shows the peer hooked the button once.
        assertEquals(1, deleteButton.getCanvas().getListeners(SWT.MouseDown).length);
        try {
            // Suffix 2 is past the last line: the lookup throws, carrying the key asked for,
            // rather than returning null.
            peer.getParticularWidget("deleteRoiButton.2");
            fail();
        } catch (ParticularWidgetNotFoundException e) {
            assertEquals("deleteRoiButton.2", e.getWidgetKey());
        }
    }

    @Test
    public void propertyComboTakesItsChoicesFromTheValuesAndLabelsTheServerDescribes() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("hplccontroller")
                .getDeclaredConstructor().newInstance();
        open(PluginManager.getInstance().getSettingsPluginClass("hplccontroller"), peer, "hplccontroller");

        assertTrue(peer.configurationOk());
        // the values are the valve positions (1, 2), shown with the names of the elution valve
        SWTPPropertyCombo elutionValveCombo = (SWTPPropertyCombo) peer.getParticularWidget("elutionValveCombo");
        // The items are the labels of the valve positions, not the raw values 1 and 2.
        assertArrayEquals(new String[] {"H1", "H2"}, elutionValveCombo.getCombo().getItems());
        // The current value maps to the first label, so the combo opens on it.
        assertEquals("H1", elutionValveCombo.getCombo().getText());
    }

    @Test
    public void propertyComboGivesTheValueOfTheChosenEntryWhenTwoValuesShareAnEntry() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("detector_settings")
                .getDeclaredConstructor().newInstance();
        ControllerPlugin plugin = open(PluginManager.getInstance().getSettingsPluginClass("detector_settings"), peer, "detector_settings");
        // The combo has no key in the peer, so it is found by the name of the property it edits.
        SWTPPropertyCombo dim1TypeCombo = null;
        for (Object widget : peer.getAllWidgets()) {
            if (widget instanceof SWTPPropertyCombo && ((SWTPPropertyCombo) widget).getProperty().getName().equals("dim1type.0")) {
                dim1TypeCombo = (SWTPPropertyCombo) widget;
            }
        }
        // the dimension types x, y, time become y, y, time: the combo shows y and time
        Property firstType = plugin.getDynamicProperty("detector_settings1.dimtypes.0");
        // Values x, y, time become y, y, time; the combo shows the duplicate y once.
        setOnTheServer(firstType, "y");
        try {
            // Rebuilds the items from the current values; without it the combo keeps the items
            // read on opening.
            dim1TypeCombo.updateCombo();
            assertArrayEquals(new String[] {"y", "time"}, dim1TypeCombo.getCombo().getItems());
            // Items are [y, time] over values [y, y, time]; entry 1 must give time, while index 1
            // in the values would give y.
            dim1TypeCombo.getCombo().select(1);
            assertEquals("time", dim1TypeCombo.getValue());
        } finally {
            // Restores x so that any later opening of detector_settings sees x, y, time again.
            setOnTheServer(firstType, "x");
        }
    }

    @Test
    public void settingsFilePluginOpensWithNoSettingsFileLoadedYet() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("d11_setting")
                .getDeclaredConstructor().newInstance();
        NewSimpleSettingsControllerSetupPlugin setup = (NewSimpleSettingsControllerSetupPlugin) open(
                PluginManager.getInstance().getSettingsPluginClass("d11_setting"), peer, "d11_setting");

        assertTrue(peer.configurationOk());
        // Nothing has been loaded on opening, so there is no current file name.
        assertNull(setup.getSettingsState().getCurrentLoadedFileName());
    }

    @Test
    public void settingsFilePluginReportsARoleItHasNoControllerForAsControllerNotFound() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("d11_setting")
                .getDeclaredConstructor().newInstance();
        NewSimpleSettingsControllerSetupPlugin setup = (NewSimpleSettingsControllerSetupPlugin) open(
                PluginManager.getInstance().getSettingsPluginClass("d11_setting"), peer, "d11_setting");

        try {
            setup.getControllerWithRole("noSuchRole");
            fail();
        } catch (ControllerNotFoundException e) {
            // The exception names the method that failed to find a controller for the role.
            assertEquals("getControllerWithRole", e.getMethodName());
        }
    }

    @Test
    public void instrumentSettingPluginTicksTheChecksOfEachSettingOfAGroup() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("instrument_setting")
                .getDeclaredConstructor().newInstance();
        open(PluginManager.getInstance().getSettingsPluginClass("instrument_setting"), peer, "instrument_setting");

        // the settings of group 0 are the children "enable.0.i" of the dynamic property "enable.0", all true
        assertTrue(peer.configurationOk());
        // Linked widgets are keyed by the full property name, controller name first: child 1 of
        // group 0; the first widget linked to it is its check.
        SWTPCheck enableCheck = (SWTPCheck) peer.getLinkedWidgets().get("instrument_setting1.enable.0.1").get(0);
        // The server value is true, so the check is ticked.
        assertTrue(enableCheck.getButton().getSelection());
    }

    @Test
    public void fcuPluginKeepsItsEditionCopyAcrossItsRefresh() throws Exception {
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("fcu")
                .getDeclaredConstructor().newInstance();
        FcuControllerSetupPlugin setup = (FcuControllerSetupPlugin) open(PluginManager.getInstance().getSettingsPluginClass("fcu"), peer, "fcu");

        // opening refreshes the pane (its peer hidden, then init again) on the same edition copy
        assertTrue(peer.configurationOk());
        // Parsed as a double so that any textual form of zero passes; the delta 0 demands an exact
        // zero.
        assertEquals(0, Double.parseDouble(setup.getValuesProperty(1, 1).getValue()), 0);
    }

    @Test
    public void countRepeaterServerFileGivesItsPresetFactorsToTheServerParser() throws Exception {
        CountRepeaterPropertyAndValue row = new CountRepeaterPropertyAndValue("axis", "wanted_position", "float64", 2);
        // Only preset 1 gets a factor; preset 0 keeps the one it starts with.
        row.setPresetFactor(1, 2.5f);
        LinkedList<CountRepeaterPropertyAndValue> rows = new LinkedList<CountRepeaterPropertyAndValue>();
        rows.add(row);

        CountRepeaterServerParser parser = new CountRepeaterServerParser();
        // The file is written as the XML string the server reads and parsed back, so the test
        // covers the round trip.
        parser.parseXmlString(new CountRepeaterServerFile("repeat", rows, false).convertToServer());

        List<ICountRepeaterDescriptor> descriptors = parser.getDescriptors();
        // Four descriptors for the two presets; those at odd indices are the counts.
        assertEquals(4, descriptors.size());
        // Preset 0 shows the factor 1.0 it was never given, and the text ends with a space.
        assertEquals("Count 1.0 ", descriptors.get(1).toString());
        assertEquals("Count 2.5 ", descriptors.get(3).toString());
    }

    @Test
    public void scanLineGoingDownByANegativeDeltaAgreesWithALineOfAsManySteps() throws Exception {
        // a second line on the server, so that the scan opens with two lines (of 10 steps each)
        ControllerPlugin first = open(PluginManager.getInstance().getSettingsPluginClass("new_scan"), null, "new_scan");
        // A first plugin, without a peer, only changes the server; the second one opens afterwards
        // on the changed state.
        final Property nProperties = first.getProperty("new_scan1.n_properties");
        nProperties.setValue("2");
        // Blocks until the server change comes back to the property.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "2".equals(nProperties.getValue());
            }
        });
        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("new_scan")
                .getDeclaredConstructor().newInstance();
        // Opened after the change, so its view is built with two lines.
        ControllerPlugin scan = open(PluginManager.getInstance().getSettingsPluginClass("new_scan"), peer, "new_scan");
        final SWTSimpleLabel errorMessage = (SWTSimpleLabel) peer.getParticularWidget("errorMessageLabel");

        scan.getDynamicProperty("new_scan1.n_steps.0").setValue("7");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ConfigManager.getInstance().getString("GenericScanBadStepsStatusMessage").equals(errorMessage.getText());
            }
        });
        // line 1 from 7 down to 0 by steps of -1: 7 steps, as line 0
        scan.getDynamicProperty("new_scan1.start.1").setValue("7");
        scan.getDynamicProperty("new_scan1.end.1").setValue("0");
        scan.getDynamicProperty("new_scan1.delta.1").setValue("-1");
        scan.getDynamicProperty("new_scan1.mode.1").setValue(ConfigManager.getInstance().getString("scan.delta_intervalValue"));
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Trimmed, so a label holding only blanks counts as no error.
                return errorMessage.getText().trim().isEmpty();
            }
        });
    }

    @Test
    public void scanLineOfExplicitValuesOpensWithTheStepsOfItsValues() throws Exception {
        // two lines on the server: 3 steps by delta, and 3 explicit values whose n_steps says 10
        ControllerPlugin first = open(PluginManager.getInstance().getSettingsPluginClass("new_scan"), null, "new_scan");
        setOnTheServer(first.getProperty("new_scan1.n_properties"), "2");
        setOnTheServer(first.getDynamicProperty("new_scan1.mode.0"), ConfigManager.getInstance().getString("scan.deltaValue"));
        setOnTheServer(first.getDynamicProperty("new_scan1.n_steps.0"), "3");
        // Three explicit values, while n_steps below says 10; the panel must count the steps from
        // the values.
        setOnTheServer(first.getDynamicProperty("new_scan1.explicit_values.1"), "1,2,3");
        setOnTheServer(first.getDynamicProperty("new_scan1.n_steps.1"), "10");
        setOnTheServer(first.getDynamicProperty("new_scan1.mode.1"), ConfigManager.getInstance().getString("scan.explicitValuesValue"));

        ControllerPluginPeer peer = (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass("new_scan")
                .getDeclaredConstructor().newInstance();
        open(PluginManager.getInstance().getSettingsPluginClass("new_scan"), peer, "new_scan");

        // both lines have 3 steps: no "bad steps" on opening
        SWTSimpleLabel errorMessage = (SWTSimpleLabel) peer.getParticularWidget("errorMessageLabel");
        assertEquals("", errorMessage.getText().trim());
    }

    /**
     * Sets a value and blocks until the property reports it back; the value must be given exactly
     * as the property returns it, since the wait compares strings.
     */
    private static void setOnTheServer(final Property property, final String value) throws Exception {
        property.setValue(value);
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return value.equals(property.getValue());
            }
        });
    }
}
