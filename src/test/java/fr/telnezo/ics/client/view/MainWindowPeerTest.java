package fr.telnezo.ics.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The main window built through MainWindowPeer by the start-up of the running client: its token
 * strip holds its buttons, its menus come from the menu file of the client's home, and its event
 * loop returns the exit code it is closed with.
 */
public class MainWindowPeerTest {

    @AfterClass
    public static void forgetTheEndpoint() {
        RunningClient.forgetTheEndpoint();
    }

    @Test
    public void mainWindowIsBuiltAndItsLoopReturnsTheExitCode() throws Exception {
        RunningClient.start();
        MainWindowPeer peer = MainWindowPeer.getInstance();

        Shell shell = ((SWTMainWindowPeer) peer).getShell();
        assertTrue(shell.isVisible());
        assertTrue(((SWTMainWindowPeer) peer).getPluginArea().getLayout() instanceof StackLayout);
        assertNotNull(peer.getCommandBar());

        // the strip above the trees is sized from its image: its buttons lie inside it
        Composite tokenStrip = (Composite) ((Composite) shell.getChildren()[0]).getChildren()[0];
        Rectangle strip = tokenStrip.getClientArea();
        for (Control button : tokenStrip.getChildren()) {
            assertEquals(strip, strip.union(button.getBounds()));
        }

        // One menu of the bar per menu of the menu file, labelled with its message.
        String menuFile = new String(Files.readAllBytes(new File(ConfigManager.CLIENT_CONF_DIRECTORY
                + ConfigManager.getInstance().getString("menuFile")).toPath()), StandardCharsets.UTF_8);
        int nbMenus = menuFile.split("<menu ", -1).length - 1;
        Menu menuBar = shell.getMenuBar();
        assertEquals(nbMenus, menuBar.getItemCount());
        MenuItem fileMenu = menuBar.getItem(0);
        assertEquals(ConfigManager.getInstance().getString("menu.file"), fileMenu.getText());

        // Items are found by their key.
        peer.enableMenuItem("menu.file.quit", false);
        MenuItem quit = null;
        for (MenuItem item : fileMenu.getMenu().getItems()) {
            if (ConfigManager.getInstance().getString("menu.file.quit").equals(item.getText())) {
                quit = item;
            }
        }
        assertNotNull(quit);
        assertTrue(!quit.getEnabled());

        // Closing from the event thread ends the loop with the code given.
        peer.addAsyncRunnable(new Runnable() {
            public void run() {
                MainWindowPeer.getInstance().onClose(3);
            }
        });
        assertEquals(3, peer.run());
        assertTrue(shell.isDisposed());
    }
}
