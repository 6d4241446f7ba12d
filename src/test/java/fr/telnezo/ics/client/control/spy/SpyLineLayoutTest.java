package fr.telnezo.ics.client.control.spy;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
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
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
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
        commands.selectButton();
        Tree tree = (Tree) find(((SWTSelectionPluginPeer) commands.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
        TreeItem item = RunningClient.find(tree.getItems(), "A2");
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        // right click, then the item that adds the controller to a spy
        tree.notifyListeners(SWT.MenuDetect, new Event());
        String addToSpy = ConfigManager.getInstance().getString("selectionTreePopupMenuItem.addToSpyPrefix").trim();
        find(null, Label.class, Pattern.quote(addToSpy) + ".*").notifyListeners(SWT.MouseDown, new Event());
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return find(null, Label.class, "A2") != null;
            }
        });

        Label title = (Label) find(null, Label.class, "A2");
        Composite line = title.getParent().getParent();
        Label value = (Label) find(line, Label.class, "-?[0-9]+\\.[0-9]+");
        Label unit = (Label) find(line, Label.class, "deg");
        assertNotNull(value);
        assertNotNull(unit);
        for (Label label : new Label[] {title, value, unit}) {
            assertNotEquals(label.getBackground().getRGB(), label.getForeground().getRGB());
            assertReadable(label);
        }
    }

    /** The text of the label lies inside the label and every composite around it. */
    private static void assertReadable(Label label) {
        GC gc = new GC(label);
        Point extent = gc.textExtent(label.getText());
        gc.dispose();
        Rectangle bounds = label.getBounds();
        int x = label.getAlignment() == SWT.RIGHT ? bounds.width - extent.x
                : label.getAlignment() == SWT.CENTER ? (bounds.width - extent.x) / 2 : 0;
        Rectangle text = new Rectangle(x, 0, extent.x, 1);
        Point origin = label.toDisplay(text.x, 0);
        for (Control control = label; !(control instanceof Shell); control = control.getParent()) {
            Point corner = control.toDisplay(0, 0);
            Rectangle area = new Rectangle(corner.x, corner.y, control.getBounds().width, control.getBounds().height);
            assertTrue(label.getText() + " cut by " + control, area.contains(origin) && area.contains(origin.x + extent.x - 1, origin.y));
        }
    }

    private static String text(Control control) {
        return control instanceof Label ? ((Label) control).getText() : "";
    }

    /**
     * The first visible control of a type, whose text matches the regular expression when one is
     * given, under a control or, for none, in the shells other than the main window's.
     */
    private static Control find(Control control, Class<? extends Control> type, String text) {
        if (control == null) {
            for (Shell shell : Display.getCurrent().getShells()) {
                Control found = shell == SWTMainWindowPeer.getSWTInstance().getShell() ? null : find(shell, type, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        if (control.isDisposed() || !control.isVisible()) {
            return null;
        }
        if (type.isInstance(control) && (text == null || text(control).matches(text))) {
            return control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                Control found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
