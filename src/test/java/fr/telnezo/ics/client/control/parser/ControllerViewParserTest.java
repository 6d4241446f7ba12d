/*
 * Parses an inline plugin view into descriptors and checks the resulting tree: the main
 * composite's contents in document order, a nested group composite linked to its parent, and the
 * title descriptor. A second test clones a plot widget with an index suffix. It checks that the
 * suffix is added to the data and to the title property that was set, while the unset x-axis title
 * property stays null.
 */
package fr.telnezo.ics.client.control.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import fr.telnezo.ics.client.control.parser.descriptor.widget.AbstractDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;

/**
 * A plugin view read into the descriptors of its widgets.
 */
public class ControllerViewParserTest {

    /**
     * Holds one controller element, a title, and four layout elements (text, newline, group,
     * button), so four entries are expected in the main composite.
     */
    private static final String VIEW =
            "<plugin>\n"
            + "  <controller type=\"axis\" role=\"axis1\"/>\n"
            + "  <title><label role=\"axis1\" property=\"name\"/></title>\n"
            + "  <text role=\"axis1\" property=\"wanted_position\" prefix=\"Position\"/>\n"
            + "  <newline/>\n"
            + "  <group title=\"Limits\" nb_columns=\"2\">\n"
            + "    <text role=\"axis1\" property=\"low\"/>\n"
            + "    <text role=\"axis1\" property=\"high\"/>\n"
            + "  </group>\n"
            + "  <button role=\"axis1\" command=\"stop\"/>\n"
            + "</plugin>\n";

    @Test
    public void widgetsAndCompositesOfTheView() {
        ControllerViewParser parser = new ControllerViewParser();
        parser.parseXmlString(VIEW);

        List<AbstractDescriptor> contents = parser.getMainCompositeDescriptor().getContents();
        assertEquals("the controller element is configuration, not a widget", 4, contents.size());
        // Contents follow document order: text, newline, group and button at indices 0 to 3.
        WidgetDescriptor text = (WidgetDescriptor) contents.get(0);
        assertEquals("text", text.getType());
        assertEquals("wanted_position", text.getProperty());
        assertTrue(contents.get(1).isNewLine());

        CompositeDescriptor group = (CompositeDescriptor) contents.get(2);
        assertEquals("Limits", group.getTitle());
        assertEquals(2, group.getNbColumns());
        assertEquals(2, group.getContents().size());
        // The parent must be the main composite object itself, not an equal copy.
        assertSame(parser.getMainCompositeDescriptor(), group.getParent());

        assertEquals("stop", ((WidgetDescriptor) contents.get(3)).getCommand());
        // The label inside the title element goes to the title descriptor rather than to the main
        // contents.
        assertEquals("name", ((WidgetDescriptor) parser.getTitleDescriptor().getContents().get(0)).getProperty());
        // The view has no summary element, so the summary descriptor stays null.
        assertNull(parser.getSummaryContentDescriptor());
    }

    /** A plot repeated for each index of a dynamic group indexes the title properties it has, and only those. */
    @Test
    public void aPlotOfADynamicGroupIndexesOnlyTheTitlePropertiesItHas() {
        WidgetDescriptor plot = new WidgetDescriptor("plot");
        plot.setData("counts");
        plot.setTitleProperty("title");

        // Clones with index "2", so data "counts" becomes "counts2" and title "title" becomes
        // "title2".
        WidgetDescriptor second = (WidgetDescriptor) plot.cloneWithRealProperty(new java.util.HashSet<String>(), "2");

        assertEquals("counts2", second.getData().get(0));
        assertEquals("title2", second.getTitleProperty());
        // No x-axis title property was set, so nothing is indexed and it stays null.
        assertNull(second.getXAxisTitleProperty());
    }
}
