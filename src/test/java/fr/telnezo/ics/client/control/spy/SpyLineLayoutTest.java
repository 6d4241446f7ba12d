/*
 * Adds controller A2 to a spy from the commands selection tree. It fires the tree's selection and
 * menu-detect events, then a mouse-down on the popup label that starts with the configured
 * add-to-spy prefix, and waits for an A2 label in any shell. The title, value and unit labels are
 * found by their text inside the composite two levels above the title. Each label must differ in
 * foreground and background colour. Its text must also fit its width, and it must lie inside every
 * ancestor up to the shell.
 */
package fr.telnezo.ics.client.control.spy;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A spy line added from the tree shows, where the user can read them, the name of its controller,
 * its value and its unit.
 */
public class SpyLineLayoutTest {

    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    @Test
    public void spyLineShowsTheNameValueAndUnitOfItsController() throws Exception {
        SelectionPlugin commands = MainWindow.getInstance().getCommandsSelectionPlugin();
        // selectButton shows the commands selection plugin, whose peer holds the tree searched
        // next.
        commands.selectButton();
        Tree tree = (Tree) RunningClient.findControl(((SWTSelectionPluginPeer) commands.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
        TreeItem item = RunningClient.find(tree.getItems(), "A2");
        tree.setSelection(item);
        Event event = new Event();
        // setSelection fires no event, so the Selection event is sent by hand with the item it
        // concerns.
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        // right click, then the item that adds the controller to a spy
        tree.notifyListeners(SWT.MenuDetect, new Event());
        // trim drops spaces around the configured prefix, and the pattern then accepts any text
        // after it.
        String addToSpy = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToSpyPrefix").trim();
        RunningClient.findInShells(Label.class, Pattern.quote(addToSpy) + ".*").notifyListeners(SWT.MouseDown, new Event());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return RunningClient.findInShells(Label.class, "A2") != null;
            }
        });

        Label title = (Label) RunningClient.findInShells(Label.class, "A2");
        // The title's grandparent is taken as the line, the composite that also holds the value
        // and unit labels.
        Composite line = title.getParent().getParent();
        // The value needs digits on both sides of a dot and may be negative, such as -12.50.
        Label value = (Label) RunningClient.findControl(line, Label.class, "-?[0-9]+\\.[0-9]+");
        Label unit = (Label) RunningClient.findControl(line, Label.class, "deg");
        assertNotNull(value);
        assertNotNull(unit);
        for (Label label : new Label[] {title, value, unit}) {
            // An identical RGB for both would make the text invisible.
            assertNotEquals(label.getBackground().getRGB(), label.getForeground().getRGB());
            assertReadable(label);
        }
    }

    /**
     * The whole text fits in the label, and the label lies inside every composite around it (so
     * that a font a little wider or narrower still passes while the label keeps its place).
     */
    private static void assertReadable(Label label) {
        // GC holds a system resource, so it is disposed right after measuring.
        GC gc = new GC(label);
        int textWidth = gc.textExtent(label.getText()).x;
        gc.dispose();
        assertTrue(label.getText() + " wider than its label", textWidth <= label.getSize().x);
        // The label's bounds are mapped from its parent to display coordinates, so they compare
        // with each ancestor's mapped bounds.
        Rectangle bounds = label.getDisplay().map(label.getParent(), null, label.getBounds());
        for (Control control = label.getParent(); !(control instanceof Shell); control = control.getParent()) {
            Rectangle area = control.getDisplay().map(control.getParent(), null, control.getBounds());
            // Only the label's top-left and top-right pixels are tested, so a horizontal cut fails
            // while height is not checked. For example, a label at x 10 with width 50 needs both x
            // 10 and x 59 inside the ancestor.
            assertTrue(label.getText() + " cut by " + control, area.contains(bounds.x, bounds.y) && area.contains(bounds.x + bounds.width - 1, bounds.y));
        }
    }
}
