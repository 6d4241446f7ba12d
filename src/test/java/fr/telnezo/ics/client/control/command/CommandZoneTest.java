/*
 * Tests a command zone that runs without a display, over an ArtificialCommandZonePeer. Boxes are
 * dropped from items of a commands selection plugin, then moved, deleted, saved to a scan string
 * and parsed back into a new zone. Before the class runs, reflection swaps the MainWindow
 * singleton's commandsSelectionPlugin and settingsSelectionPlugin fields for new plugins, and
 * after the class they are put back, so every test sees only tree items that item() created. A
 * controller name that was never added through item() has no tree data, and it is loaded back as
 * an UnknownCommandBox.
 */
package fr.telnezo.ics.client.control.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceGenericCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.command.content.UnknownCommandBox;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.view.command.artificial.ArtificialCommandZonePeer;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;

/**
 * Command boxes dropped in the launch pad of an editor, saved as a scan and loaded back. The zones
 * use the peers of the console client, which draw nothing.
 */
public class CommandZoneTest {

    /**
     * The plugin installed in the main window for these tests. item() adds tree entries to it, and
     * after the class it is removed as a new-file-created listener.
     */
    private static CommandsSelectionPlugin commandsSelectionPlugin;
    /**
     * Captured before installSelectionPlugins overwrites the field, so putBackSelectionPlugins can
     * write the same object back.
     */
    private static CommandsSelectionPlugin runningCommandsSelectionPlugin;
    /**
     * Held as Object because it is only read through getField and written back through setField,
     * never called.
     */
    private static Object runningSettingsSelectionPlugin;

    /**
     * The main window gets its selection plugins without their trees (there is no display): the
     * commands tree only holds the items the tests add.
     */
    @BeforeClass
    public static void installSelectionPlugins() throws Exception {
        // Read before setField replaces the field; reading it afterwards would return the test
        // plugin and lose the original.
        runningCommandsSelectionPlugin = MainWindow.getInstance().getCommandsSelectionPlugin();
        runningSettingsSelectionPlugin = getField("settingsSelectionPlugin");
        commandsSelectionPlugin = new CommandsSelectionPlugin();
        setField("commandsSelectionPlugin", commandsSelectionPlugin);
        setField("settingsSelectionPlugin", new SettingsSelectionPlugin());
    }

    /** The main window of a client started by another test class gets its plugins back. */
    @AfterClass
    public static void putBackSelectionPlugins() throws Exception {
        setField("commandsSelectionPlugin", runningCommandsSelectionPlugin);
        setField("settingsSelectionPlugin", runningSettingsSelectionPlugin);
        DataNotificationClient.getInstance().removeNewFileCreatedListener(commandsSelectionPlugin);
    }

    /**
     * Reads a declared field of MainWindow by name from the singleton instance; setAccessible lets
     * the read succeed whatever the field's access modifier. A misspelt name throws
     * NoSuchFieldException, which fails the class setup.
     */
    private static Object getField(String name) throws Exception {
        Field field = MainWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(MainWindow.getInstance());
    }

    /**
     * Writes to the same singleton instance that getField reads, so a value read before the tests
     * can be restored unchanged after them.
     */
    private static void setField(String name, Object value) throws Exception {
        Field field = MainWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(MainWindow.getInstance(), value);
    }

    /**
     * Returns the tree item for the name, and creates and adds it only the first time. Later calls
     * with the same name return that same object, so the tree holds one entry per name used.
     */
    private static SelectionTreeData item(String controllerName) {
        SelectionTreeData selectionTreeData = commandsSelectionPlugin.getSelectionTreeData(controllerName);
        if (selectionTreeData == null) {
            selectionTreeData = new SelectionTreeData();
            selectionTreeData.setText(controllerName);
            commandsSelectionPlugin.addSelectionItem(selectionTreeData);
        }
        return selectionTreeData;
    }

    /**
     * The zone has no workspace (null) and a peer that draws nothing. init runs before the zone is
     * returned, so each caller gets a zone that is ready for drops or a load.
     */
    private static CommandZone newZone() {
        CommandZone zone = new CommandZone(null, new ArtificialCommandZonePeer());
        zone.init();
        return zone;
    }

    /**
     * setDropNewCommand puts the zone in the state for a new command box before dropCommandBox
     * builds the box from the tree item and returns it.
     */
    private static CommandBox drop(CommandZone zone, String controllerName) {
        zone.setDropNewCommand();
        return zone.dropCommandBox(item(controllerName));
    }

    /**
     * The static indentation is reset before each save so the text does not depend on indentation
     * left by an earlier save; two saves of equal content can then be compared as strings. The
     * zone content is wrapped in the scan element that load parses.
     */
    private static String save(CommandZone zone) {
        ScanParser.resetIndentation();
        return "<scan>\n" + zone.getContent() + "</scan>\n";
    }

    /**
     * Parses the XML text, then fills a new zone from the parser's main scan descriptor, so the
     * loaded zone shares no object with the saved one.
     */
    private static CommandZone load(String scan) {
        ScanParser parser = new ScanParser();
        parser.parseXmlString(scan);
        CommandZone zone = newZone();
        zone.loadScanOrForLoopContent(null, parser.getMainScanDescriptor(), true);
        return zone;
    }

    /**
     * Joins box names with a single space and trims the last one: boxes a1 and b1 give "a1 b1",
     * and an empty zone gives "".
     */
    private static String names(CommandZone zone) {
        StringBuilder names = new StringBuilder();
        for (CommandBox commandBox : zone.getCommandBoxes()) {
            names.append(commandBox.getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void droppedBoxesAreSavedAndLoadedBack() {
        CommandZone zone = newZone();
        CommandBox motor = drop(zone, "motor1");
        // Only motor1 is made parallel, so the loaded zone must keep the flag per box and not for
        // the whole zone.
        motor.toggleParallel();
        CommandBox counter = drop(zone, "counter1");
        assertSame("the box dropped last is selected", counter, zone.getSelectedCommandBox());
        assertFalse(motor.isSelected());

        // Round trip through the scan text: the order, the parallel flag and the in-construction
        // state must survive.
        CommandZone loaded = load(save(zone));

        assertEquals("motor1 counter1", names(loaded));
        List<CommandBox> boxes = loaded.getCommandBoxes();
        assertTrue(boxes.get(0).isParallel());
        assertFalse(boxes.get(1).isParallel());
        assertTrue(boxes.get(1).inConstruction());
        // Both strings come from save, which resets indentation first, so an exact comparison
        // holds only if the load kept every saved value.
        assertEquals(save(zone), save(loaded));
    }

    @Test
    public void commandOfAControllerNoLongerInTheTreeIsLoadedAsUnknown() {
        // removedMotor is never added through item(), so the commands plugin has no tree data for
        // it when the scan is loaded.
        CommandZone zone = load("<scan>\n<command>\n<controllerName value=\"removedMotor\"/>\n</command>\n</scan>\n");
        assertEquals(1, zone.getCommandBoxes().size());
        assertTrue(zone.getCommandBoxes().get(0) instanceof UnknownCommandBox);
        assertTrue(zone.atLeastOneUnknownCommandBoxInCommandZone());
    }

    @Test
    public void boxesAreMovedAndDeletedInTheirZone() {
        CommandZone zone = newZone();
        CommandBox a = drop(zone, "a1");
        CommandBox b = drop(zone, "b1");
        CommandBox c = drop(zone, "c1");

        // Moves c before a (the true argument), which gives "c1 a1 b1": c then has no previous box
        // and a follows it.
        zone.moveCommandBox(c, a, true);
        assertEquals("c1 a1 b1", names(zone));
        assertSame(a, zone.getNextCommandBox(c));
        assertNull(zone.getPreviousCommandBox(c));

        // c was the box dropped last and so the selected one; deleting it takes it out of the list
        // and leaves no selection, while b is untouched.
        c.delete();
        assertEquals("a1 b1", names(zone));
        assertTrue(c.isDeleted());
        assertNull("the deleted box was the selected one", zone.getSelectedCommandBox());
        assertFalse(b.isDeleted());
    }

    @Test
    public void anIfComparingAVariableIsSavedAndLoadedBack() {
        // Creates the if item that getIfSelectionTreeData returns; setDropNewIf then makes the
        // drop build an IfCommandBox, which the cast relies on.
        commandsSelectionPlugin.createIfNode();
        CommandZone zone = newZone();
        zone.setDropNewIf();
        IfCommandBox ifBox = (IfCommandBox) zone.dropCommandBox(commandsSelectionPlugin.getIfSelectionTreeData());
        ifBox.setExpressionValue("$i < 3");

        CommandZone loaded = load(save(zone));

        assertEquals(1, loaded.getCommandBoxes().size());
        assertEquals("$i < 3", ((IfCommandBox) loaded.getCommandBoxes().get(0)).getExpressionValue());
    }

    /** A variable box dragged into another zone gives its variable and expression to the new box. */
    @Test
    public void aVariableBoxDraggedIntoAnotherZoneKeepsItsVariableAndExpression() {
        // Creates the variable item that getVariableSelectionTreeData returns, before both zones
        // drop a box from it.
        commandsSelectionPlugin.createVariableNode();
        CommandZone zone = newZone();
        zone.setDropNewGenericCommandBox(GenericCommandBox.VARIABLE_BOX);
        GenericCommandBox variable = (GenericCommandBox) zone.dropCommandBox(commandsSelectionPlugin.getVariableSelectionTreeData());
        variable.setUserVariableNameExpression("$n", "2*3");
        CommandZone other = newZone();
        other.setDropNewGenericCommandBox(GenericCommandBox.VARIABLE_BOX);
        GenericCommandBox dropped = (GenericCommandBox) other.dropCommandBox(commandsSelectionPlugin.getVariableSelectionTreeData());

        // Copies straight from the other zone's box, as a drag between zones does.
        dropped.copyValuesFrom(variable);

        assertEquals("$n", dropped.getVariableName());
        assertEquals("2*3", dropped.getValue());
    }

    /** A variable box pasted from the clipboard gets the variable and expression of the copied one. */
    @Test
    public void aVariableBoxPastedFromTheClipboardKeepsItsVariableAndExpression() {
        // The item must exist before it is read below; creating it again in this test keeps the
        // test independent of test order.
        commandsSelectionPlugin.createVariableNode();
        CommandZone zone = newZone();
        zone.setDropNewGenericCommandBox(GenericCommandBox.VARIABLE_BOX);
        GenericCommandBox variable = (GenericCommandBox) zone.dropCommandBox(commandsSelectionPlugin.getVariableSelectionTreeData());
        variable.setUserVariableNameExpression("$n", "2*3");
        zone.setDropNewGenericCommandBox(GenericCommandBox.VARIABLE_BOX);
        GenericCommandBox pasted = (GenericCommandBox) zone.dropCommandBox(commandsSelectionPlugin.getVariableSelectionTreeData());

        // Copies through the clipboard's SourceGenericCommandBoxInfo snapshot of the box, not the
        // box itself, as a paste does.
        pasted.copyValuesFrom(new SourceGenericCommandBoxInfo(variable));

        assertEquals("$n", pasted.getVariableName());
        assertEquals("2*3", pasted.getValue());
    }
}
