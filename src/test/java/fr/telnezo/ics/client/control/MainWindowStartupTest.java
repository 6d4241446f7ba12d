/*
 * Checks, in the one client that RunningClient starts per JVM, that start-up ended without failure
 * and built the main window, its commands tree and the command zone of the server tab. It also
 * checks that clicking the token releases it and a second click takes it back. Each state is
 * awaited with RunningClient.waitFor, which pumps the SWT and server events, so every change has
 * arrived before the next click.
 */
package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * The client starts against the server stand-in through every step
 * of Startup, to a ready main window; then the token is released and taken back from the window.
 */
public class MainWindowStartupTest {

    /**
     * The client is started only by the first class that calls this in the JVM; later classes only
     * set serverEndpoint again.
     */
    @BeforeClass
    public static void start() throws Exception {
        RunningClient.start();
    }

    /**
     * Only the serverEndpoint system property is cleared; the client, its window and the endpoint
     * RunningClient keeps stay as they are.
     */
    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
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
        // The token is awaited as owned before the first click, since that click toggles the token
        // from whatever state it is in.
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return tokenManager.tokenIsOwnedByMe();
            }
        });
        // Owned, then free after this click, then owned again after the next one: each click
        // toggles the token.
        tokenManager.onTokenClick();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return tokenManager.tokenIsFree();
            }
        });
        tokenManager.onTokenClick();
        RunningClient.waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return tokenManager.tokenIsOwnedByMe();
            }
        });
    }
}
