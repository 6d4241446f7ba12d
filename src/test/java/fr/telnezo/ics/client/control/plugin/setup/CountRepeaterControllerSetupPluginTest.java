/*
 * Round-trips a count repeater setup through its XML form. Rows of controller, property, type and
 * per-step values are built on a setup plugin and serialized with serializeFile. The string is
 * handed to the client parser, whose rows and parallel flag are then compared with what went in.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.client.control.parser.CountRepeaterClientParser;

import java.util.LinkedList;

import org.junit.Test;

/**
 * The count repeater file written by the setup plugin reads back, through the client parser, into
 * the same rows.
 */
public class CountRepeaterControllerSetupPluginTest {

    @Test
    public void serializedFileParsesBackIntoTheSameRows() throws Exception {
        CountRepeaterControllerSetupPlugin plugin = new CountRepeaterControllerSetupPlugin();
        // Each row has two steps, and indexes 0 and 1 of its value and preset factor lists are the
        // only ones used.
        CountRepeaterPropertyAndValue temperature = new CountRepeaterPropertyAndValue("temperature", "setpoint", "float64", 2);
        temperature.setValue(0, 1.5f);
        temperature.setValue(1, 20.0f);
        // Only step 1 gets a preset factor; step 0 keeps its default, which the read-back expects
        // as 1.0 in "1.0,3.0".
        temperature.setPresetFactor(1, 3.0f);
        CountRepeaterPropertyAndValue title = new CountRepeaterPropertyAndValue("title", "title", "string", 2);
        // String values carry their own single quotes. getFormattedValues returns them still
        // quoted, while getValue in the second test returns them without.
        title.setValue(0, "'first'");
        title.setValue(1, "'second'");
        plugin.getPropertyAndValues().add(temperature);
        plugin.getPropertyAndValues().add(title);
        plugin.setParallel(true);

        CountRepeaterClientParser parser = new CountRepeaterClientParser();
        parser.parseXmlString(plugin.serializeFile());

        assertTrue(parser.isParallel());
        LinkedList<CountRepeaterPropertyAndValue> rows = parser.getPropertyAndValues();
        assertEquals(2, rows.size());
        assertEquals("temperature", rows.get(0).getControllerName());
        assertEquals("setpoint", rows.get(0).getPropertyName());
        assertEquals("float64", rows.get(0).getPropertyType());
        // 1.5f and 20.0f come back as "1.5,20.0": the values are joined by commas in step order.
        assertEquals("1.5,20.0", rows.get(0).getFormattedValues());
        assertEquals("1.0,3.0", rows.get(0).getFormattedPresetFactors());
        assertEquals("'first','second'", rows.get(1).getFormattedValues());
    }

    @Test
    public void titleWithACommaReadsBack() throws Exception {
        CountRepeaterControllerSetupPlugin plugin = new CountRepeaterControllerSetupPlugin();
        CountRepeaterPropertyAndValue title = new CountRepeaterPropertyAndValue("title", "title", "string", 2);
        // The comma inside the quotes must not split the value. The parser must still read two
        // steps, and getValue must give sample A, 10 K without quotes.
        title.setValue(0, "'sample A, 10 K'");
        title.setValue(1, "'sample B'");
        plugin.getPropertyAndValues().add(title);

        CountRepeaterClientParser parser = new CountRepeaterClientParser();
        parser.parseXmlString(plugin.serializeFile());

        assertEquals(1, parser.getPropertyAndValues().size());
        assertEquals("sample A, 10 K", parser.getPropertyAndValues().get(0).getValue(0));
        assertEquals("sample B", parser.getPropertyAndValues().get(0).getValue(1));
    }
}
