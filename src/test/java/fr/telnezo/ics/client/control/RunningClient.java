package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TreeItem;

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
        if (control.isDisposed() || !control.isVisible()) {
            return null;
        }
        if (type.isInstance(control) && (regex == null || text(control).matches(regex))) {
            return control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                Control found = findControl(child, type, regex);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Control control) {
        if (control instanceof Label) {
            return ((Label) control).getText();
        }
        return control instanceof Button ? ((Button) control).getText().replace("&", "") : "";
    }
}
