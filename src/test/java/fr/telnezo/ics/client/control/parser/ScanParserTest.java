/*
 * Parses scan XML into a ContentDescriptor and checks the command tree. One test covers a
 * top-level command with its set point and parallel flag, another a for loop holding ranges, a
 * background flag and a nested command. A third builds a SetPointDescriptor, writes it with toXml
 * inside a minimal scan and parses it back. It checks that the property, value and dynamic flag
 * are kept.
 */
package fr.telnezo.ics.client.control.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import fr.telnezo.ics.client.control.parser.descriptor.command.AbstractCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ContentDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopRangeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;

/**
 * A scan file, as the command boxes write it, read back into descriptors.
 */
public class ScanParserTest {

    /**
     * Two top-level entries: a command on motor1 marked parallel, then a background for loop with
     * two ranges. One range steps from 0.0 to 10.0 by 2.0, the other lists values, and the loop
     * wraps one command that uses $i as a value.
     */
    private static final String SCAN =
            "<scan>\n"
            + "\t<command>\n"
            + "\t\t<controllerName value=\"motor1\"/>\n"
            + "\t\t<setpoint role=\"motor1\" property=\"target\" value=\"2.5\"/>\n"
            + "\t\t<parallel/>\n"
            + "\t</command>\n"
            + "\t<for>\n"
            + "\t\t<range variable=\"$i\" from=\"0.0\" to=\"10.0\" step=\"2.0\"/>\n"
            + "\t\t<range variable=\"$j\" values=\"1,2,3\"/>\n"
            + "\t\t<background/>\n"
            + "\t\t<command>\n"
            + "\t\t\t<controllerName value=\"counter1\"/>\n"
            + "\t\t\t<setpoint role=\"count1\" property=\"time\" value=\"$i\"/>\n"
            + "\t\t</command>\n"
            + "\t</for>\n"
            + "</scan>\n";

    /**
     * Each call builds a new parser, so the tests share no parser state.
     */
    private ContentDescriptor parse(String content) {
        ScanParser parser = new ScanParser();
        parser.parseXmlString(content);
        return parser.getMainScanDescriptor();
    }

    @Test
    public void forLoopHoldsItsCommand() {
        List<AbstractCommandDescriptor> commands = parse(SCAN).getCommands();
        assertEquals(2, commands.size());

        ForLoopDescriptor forLoop = (ForLoopDescriptor) commands.get(1);
        assertTrue(forLoop.isForLoop());
        assertTrue(forLoop.isBackground());
        assertEquals(2, forLoop.getRangeDescriptors().size());
        // The test expects the iterator to yield $i first, the range declared first in the XML.
        ForLoopRangeDescriptor range = forLoop.getRangeDescriptors().iterator().next();
        assertEquals("$i", range.getVariableName());
        // The bound is read as a double, and a delta of 0.0 demands exactly 10.0.
        assertEquals(10.0, range.getToValue(), 0.0);

        List<AbstractCommandDescriptor> inside = forLoop.getCommands();
        assertEquals(1, inside.size());
        assertEquals("counter1", inside.get(0).getName());
        assertFalse("the background flag of the loop is not its command's", inside.get(0).isBackground());
    }

    @Test
    public void commandKeepsItsSetPointsAndParallelFlag() {
        AbstractCommandDescriptor command = parse(SCAN).getCommands().get(0);
        assertEquals("motor1", command.getName());
        assertTrue(command.isParallel());
        // Set points are read through CommandOrSettingsDescriptor, so this cast expects the
        // command element to parse into that type.
        List<SetPointDescriptor> setPoints = ((fr.telnezo.ics.client.control.parser.descriptor.command.CommandOrSettingsDescriptor) command).getSetPoints();
        assertEquals(1, setPoints.size());
        assertEquals("motor1", setPoints.get(0).getRole());
        assertEquals("target", setPoints.get(0).getPropertyName());
        // The value is compared as the attribute string, not as a parsed number.
        assertEquals("2.5", setPoints.get(0).getValue());
    }

    @Test
    public void setPointWrittenIsReadBack() {
        SetPointDescriptor setPoint = new SetPointDescriptor();
        setPoint.setRole("det1");
        setPoint.setPropertyName("mode");
        setPoint.setValue("fast");
        setPoint.setDynamic(true);
        // The XML from toXml is placed between command tags, so the writer and the parser are
        // tested together.
        ContentDescriptor scan = parse("<scan><command><controllerName value=\"det\"/>" + setPoint.toXml() + "</command></scan>");
        SetPointDescriptor read = ((fr.telnezo.ics.client.control.parser.descriptor.command.CommandOrSettingsDescriptor) scan.getCommands().get(0)).getSetPoints().get(0);
        assertEquals("mode", read.getPropertyName());
        assertEquals("fast", read.getValue());
        // Dynamic was set to true before writing, so the flag must come through both toXml and
        // parsing.
        assertTrue(read.isDynamic());
    }
}
