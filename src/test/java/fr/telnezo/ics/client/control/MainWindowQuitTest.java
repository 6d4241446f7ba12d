package fr.telnezo.ics.client.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.util.ConfigManager;
import standin.StandInServer;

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
        return java(localFiles, Session.class.getName(), what).inheritIO().start().waitFor();
    }

    private static ProcessBuilder java(File localFiles, String... arguments) {
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-DlocalFilesDirectory=" + localFiles, "-cp", System.getProperty("java.class.path"));
        builder.command().addAll(Arrays.asList(arguments));
        return builder;
    }

    /**
     * Client A opens its fcu panel (an edition copy on the server), then client B starts, which ends
     * A's plot application: B's settings tree lists no copy, and A still quits, with 0.
     */
    @Test
    public void anOlderClientQuitsAfterANewerOneStartedThatListsNotItsEditionCopy() throws Exception {
        File folder = Files.createTempDirectory("clients").toFile();
        String endpoint = "-DserverEndpoint=" + RunningClient.freeEndpoint();
        File output = new File(folder, "older.txt");
        Process older = java(new File(folder, "older"), endpoint, "-Dstandin.resources=" + folder, Older.class.getName())
                .redirectErrorStream(true).redirectOutput(output).start();
        try {
            PrintStream input = new PrintStream(older.getOutputStream(), true);
            await(output, "Client started in");
            input.println("fcu");
            String copy = await(output, "Controller (fcu_\\d+) cloned");
            assertEquals(0, java(new File(folder, "newer"), endpoint, Newer.class.getName(), copy).inheritIO().start().waitFor());
            input.println("quit");
            assertTrue(older.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, older.exitValue());
        } finally {
            older.destroy();
        }
    }

    /** The first group of the pattern (or its match) in what the file holds, waiting 60 s at most. */
    private static String await(File file, String regex) throws Exception {
        for (int i = 0; i < 300; i++) {
            Matcher matcher = Pattern.compile(regex).matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (matcher.find()) {
                return matcher.group(matcher.groupCount());
            }
            Thread.sleep(200);
        }
        throw new AssertionError(regex + " not in " + file);
    }

    /**
     * A client run by MainWindow.main with the server stand-in in its JVM: the line "fcu" on its
     * input opens Settings > settings > fcu, "quit" quits from the menu.
     */
    public static class Older {

        public static void main(String[] args) throws Exception {
            StandInServer.main(new String[] {System.getProperty("serverEndpoint")});
            final Thread main = Thread.currentThread();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
                        String line;
                        while ((line = input.readLine()) != null) {
                            final boolean fcu = line.equals("fcu");
                            Display.findDisplay(main).asyncExec(new Runnable() {
                                public void run() {
                                    if (fcu) {
                                        MainWindow.getInstance().getSettingsSelectionPlugin().selectButton();
                                        MainWindowTreesSettingsAndSpiesTest.click(MainWindow.getInstance().getSettingsSelectionPlugin(), "fcu");
                                    } else {
                                        Session.quit();
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            MainWindow.main(new String[0]);
        }
    }

    /** A client started on the server of another: exits with 0 if its settings tree lists fcu and not the copy named. */
    public static class Newer {

        public static void main(String[] args) throws Exception {
            MainWindow.getInstance().init();
            SettingsSelectionPlugin settings = MainWindow.getInstance().getSettingsSelectionPlugin();
            settings.selectButton();
            Tree tree = (Tree) RunningClient.findControl(((SWTSelectionPluginPeer) settings.getSelectionPluginPeer()).getMainComposite(), Tree.class, null);
            System.exit(RunningClient.find(tree.getItems(), "fcu") != null && RunningClient.find(tree.getItems(), args[0]) == null ? 0 : 2);
        }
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
