package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;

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
        try (ServerSocket socket = new ServerSocket(0)) {
            endpoint = "tcp://localhost:" + socket.getLocalPort();
        }
        System.setProperty("serverEndpoint", endpoint);
        StandInServer.main(new String[] {endpoint});
        MainWindow.getInstance().init();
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
}
