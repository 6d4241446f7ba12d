package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import standin.StandInServer;

/**
 * The client starts against the server stand-in (on its own loopback endpoint) through every step
 * of Startup, to a ready main window; then the token is released and taken back from the window.
 */
public class MainWindowStartupTest {

    @BeforeClass
    public static void start() throws Exception {
        String endpoint = "tcp://localhost:7031";
        System.setProperty("serverEndpoint", endpoint);
        StandInServer.main(new String[] {endpoint});
        MainWindow.getInstance().init();
    }

    @AfterClass
    public static void forgetTheEndpoint() {
        System.clearProperty("serverEndpoint");
    }

    @Test
    public void startsToAReadyMainWindow() {
        assertFalse(Startup.STARTUP_FAILED);
        assertTrue(MainWindowPeer.ready());
        assertNotNull(MainWindow.getInstance().getCommandsSelectionPlugin());
        assertNotNull(CommandWindow.getInstance().getServerTabButton().getCommandZone());
    }

    @Test
    public void releasesAndTakesTheToken() throws Exception {
        final TokenManager tokenManager = TokenManager.getInstance();
        waitFor(tokenManager::tokenIsOwnedByMe);
        tokenManager.onTokenClick();
        waitFor(tokenManager::tokenIsFree);
        tokenManager.onTokenClick();
        waitFor(tokenManager::tokenIsOwnedByMe);
    }

    /**
     * Runs the window's event loop and dispatches the server events until the condition holds
     * (10 s at most).
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
