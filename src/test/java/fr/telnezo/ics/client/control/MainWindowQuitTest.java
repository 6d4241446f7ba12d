package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Quitting from the menu saves the window position, the spies and the command history, and the
 * next start reads them back. Quitting ends the client, so each start runs in a JVM of its own
 * (Session.main), sharing a local files directory.
 */
public class MainWindowQuitTest {

    @Test
    public void quitSavesWhatTheNextStartReadsBack() throws Exception {
        File localFiles = Files.createTempDirectory("quit").toFile();
        assertEquals(0, session(localFiles, "quit"));
        assertTrue(new File(localFiles, "preferences.properties").isFile());
        assertTrue(new File(localFiles, "commandHistory.txt").isFile());
        assertTrue(new File(localFiles, "spies/spies.xml").isFile());
        assertEquals(0, session(localFiles, "check"));
    }

    private static int session(File localFiles, String what) throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-DlocalFilesDirectory=" + localFiles, "-cp", System.getProperty("java.class.path"), Session.class.getName(), what)
                .inheritIO().start();
        return process.waitFor();
    }

    /**
     * One run of the client: "quit" moves the window, adds a spy line and quits from the menu;
     * "check" exits with 0 if the window and the spy line are back, then quits.
     */
    public static class Session {

        public static void main(String[] args) throws Exception {
            int code = 0;
            try {
                RunningClient.start();
                Shell shell = SWTMainWindowPeer.getSWTInstance().getShell();
                if (args[0].equals("quit")) {
                    shell.setLocation(33, 44);
                    SpyManager.getInstance().addToASpyHolder(
                            MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData("axis"), null);
                } else {
                    File spies = File.createTempFile("spies", ".xml");
                    SpyManager.getInstance().createSpiesFile(spies);
                    boolean spyBack = new String(Files.readAllBytes(spies.toPath()), StandardCharsets.UTF_8).contains("selectionKey=\"axis\"");
                    boolean windowBack = MainWindowPeer.getInstance().getX() == 33 && MainWindowPeer.getInstance().getY() == 44;
                    code = spyBack && windowBack ? 0 : 2;
                }
                quit();
            } catch (Throwable e) {
                e.printStackTrace();
                code = 1;
            }
            System.exit(code);
        }

        /** Quit from the menu, answering yes to the question. */
        private static void quit() {
            Display.getCurrent().timerExec(300, new Runnable() {
                public void run() {
                    RunningClient.findControl(Display.getCurrent().getActiveShell(), Button.class,
                            Pattern.quote(ConfigManager.getInstance().getString("yesButtonLabel"))).notifyListeners(SWT.Selection, new Event());
                }
            });
            RunningClient.menuItem(ConfigManager.getInstance().getString("menu.file.quit")).notifyListeners(SWT.Selection, new Event());
        }
    }
}
