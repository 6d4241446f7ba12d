/*
 * Builds a parameter survey through the running client's panel and reloads it by name. The axis
 * controller's actual_position is set and awaited. The Read button then fills two combos that
 * choose the controller and the property. Add puts that property in the survey, and Save as stores
 * it under a name answered in advance. loadFile reads it back into the plugin, which must then
 * hold exactly that one property. Button labels are looked up through ConfigManager keys, so the
 * test follows the configured texts.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A parameter survey of the running client saved from its panel and loaded back.
 */
public class ParameterSurveyFileTest {

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    private static void press(String labelKey) {
        // findControl matches text as a regular expression, so Pattern.quote makes label
        // characters such as dots or brackets match literally.
        Control button = RunningClient.findControl(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Button.class, Pattern.quote(ConfigManager.getInstance().getString(labelKey)));
        button.notifyListeners(SWT.Selection, new Event());
    }

    private static void choose(Control combo, String item) {
        // Checks that the item exists, naming it in the failure message, before its index is
        // selected.
        assertTrue(item, ((Combo) combo).indexOf(item) >= 0);
        ((Combo) combo).select(((Combo) combo).indexOf(item));
        // select fires no Selection event, so the listener is notified by hand.
        combo.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void aSurveySavedUnderANameWithAnAmpersandLoadsBackWithItsProperty() throws Exception {
        SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
        settings.onNodeSelection(settings.getSelectionTreeData(ConfigManager.getInstance().getString("parameterSurveyTreeItem")));
        ParameterSurveyControllerSetupPlugin plugin = (ParameterSurveyControllerSetupPlugin) settings.getCurrentControllerPlugin();
        // a value of the day's survey, whose property is added to the survey
        final Property actual = PropertyManager.getInstance().getProperty(ControllerManager.getInstance().getController("axis"), "actual_position");
        actual.setValue("9");
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return actual.getValue() != null && Double.parseDouble(actual.getValue()) == 9;
            }
        });
        press("parameterSurveyReadLabel");
        List<Control> combos = RunningClient.findControls(SWTMainWindowPeer.getSWTInstance().getPluginArea(), Combo.class, null);
        // The first combo is taken for the controller and the second for the property, in the
        // order findControls returns them.
        choose(combos.get(0), "axis");
        choose(combos.get(1), "position");
        press("parameterSurveyAddLabel");
        // The ampersand tests a name with a special character in saving and loading. The timestamp
        // makes each run's name new, so a file from an earlier run is not what gets loaded.
        String name = "R&D " + System.currentTimeMillis();
        // answerName is set up before Save as is pressed, so the name dialog is answered once it
        // opens.
        RunningClient.answerName(name);
        press("parameterSurveySaveAsLabel");

        plugin.loadFile(name);

        assertEquals(1, plugin.getPropertiesToPlotById().size());
        assertEquals("actual_position", plugin.getPropertiesToPlotById().values().iterator().next().getPropertyName());
    }
}
