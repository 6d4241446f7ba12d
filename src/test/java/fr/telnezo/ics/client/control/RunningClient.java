package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.util.ConfigManager;
import standin.StandInServer;

/**
 * The client started once in a test JVM, as MainWindow.main starts it, against the server stand-in on
 * a free loopback endpoint. A class that uses it calls start() before its tests and
 * forgetTheEndpoint() after them.
 */
public final class RunningClient {

    private static String endpoint;

    private RunningClient() {
    }

    public static synchronized void start() throws Exception {
        if (endpoint != null) {
            System.setProperty("serverEndpoint", endpoint);
            return;
        }
        endpoint = freeEndpoint();
        System.setProperty("serverEndpoint", endpoint);
        // the files the tests make on the server and in the client's local folder go to temporary
        // folders, unless the test names them
        if (System.getProperty("standin.resources") == null) {
            System.setProperty("standin.resources", Files.createTempDirectory("standin").toString());
        }
        if (System.getProperty("localFilesDirectory") == null) {
            System.setProperty("localFilesDirectory", Files.createTempDirectory("nomadclient").toString());
        }
        StandInServer.main(new String[] {endpoint});
        MainWindow.getInstance().init();
    }

    /**
     * A loopback endpoint on a port that is free now.
     */
    public static String freeEndpoint() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "tcp://localhost:" + socket.getLocalPort();
        }
    }

    public static void forgetTheEndpoint() {
        System.clearProperty("serverEndpoint");
    }

    /**
     * Runs the window's event loop and dispatches the server events until the condition holds
     * (10 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            MainWindow.getInstance().readAndDispatchServerEvents();
            if (!Display.getCurrent().readAndDispatch()) {
                Thread.sleep(20);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The item of a tree (or of its sub-items) whose text is the given one, or null.
     */
    public static TreeItem find(TreeItem[] items, String text) {
        for (TreeItem item : items) {
            if (item.getText().trim().equals(text)) {
                return item;
            }
            TreeItem child = find(item.getItems(), text);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first visible control of a type under a control whose text (of a label or a button, its
     * mnemonic '&' left out) matches the regular expression, or any of the type for none; else null.
     */
    public static Control findControl(Control control, Class<?> type, String regex) {
        List<Control> found = findControls(control, type, regex);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The visible controls of a type under a control, in the order they are laid out, whose text
     * matches the regular expression as for findControl, or all of the type for none.
     */
    public static List<Control> findControls(Control control, Class<?> type, String regex) {
        List<Control> found = new ArrayList<Control>();
        collect(control, type, regex, found);
        return found;
    }

    private static void collect(Control control, Class<?> type, String regex, List<Control> found) {
        if (control.isDisposed() || !control.isVisible()) {
            return;
        }
        if (type.isInstance(control) && (regex == null || text(control).matches(regex))) {
            found.add(control);
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                collect(child, type, regex, found);
            }
        }
    }

    /**
     * The first visible control of a type in the shells open now, as findControl finds it; else null.
     */
    public static Control findInShells(Class<?> type, String regex) {
        for (Shell shell : Display.getCurrent().getShells()) {
            Control found = findControl(shell, type, regex);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Answers the name dialog that the next Save as opens with this name; a question before a file
     * is replaced is answered No and the name dialog closed. Once the Save as returns, the first
     * element tells whether the question came up.
     */
    public static boolean[] answerName(final String name) {
        final boolean[] asked = new boolean[1];
        Display.getCurrent().timerExec(300, new Runnable() {
            public void run() {
                Shell nameDialog = Display.getCurrent().getActiveShell();
                ((Text) findControl(nameDialog, Text.class, null)).setText(name);
                Display.getCurrent().timerExec(300, new Runnable() {
                    public void run() {
                        Control question = findInShells(Label.class, Pattern.quote(ConfigManager.getInstance().getString("fileNameAlreadyExistsMessage")));
                        asked[0] = question != null;
                        if (asked[0]) {
                            question.getShell().getDefaultButton().notifyListeners(SWT.Selection, new Event());
                        }
                    }
                });
                nameDialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
                if (!nameDialog.isDisposed()) {
                    nameDialog.close();
                }
            }
        });
        return asked;
    }

    /**
     * The item of a menu of the main window's menu bar with this label.
     */
    public static MenuItem menuItem(String label) {
        for (MenuItem menu : SWTMainWindowPeer.getSWTInstance().getShell().getMenuBar().getItems()) {
            Menu submenu = menu.getMenu();
            for (MenuItem item : submenu == null ? new MenuItem[0] : submenu.getItems()) {
                if (item.getText().equals(label)) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private static String text(Control control) {
        if (control instanceof Label) {
            return ((Label) control).getText();
        }
        return control instanceof Button ? ((Button) control).getText().replace("&", "") : "";
    }
}
