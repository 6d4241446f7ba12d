package fr.telnezo.ics.client.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.client.control.RunningClient;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The console client as its user runs it: NomadLite in its own process, commands typed on its
 * standard input, answers read on its standard output, against the server stand-in (in its own
 * process too, as the real server is), whose resource folder holds one user scan (an axis and a
 * scan spy box).
 */
public class NomadLiteTest {

    private static File folder;
    private static String endpoint;
    private static Process server;
    private static Console console;

    /** A NomadLite process, the lines it has printed, and where the last wait stopped in them. */
    private static class Console {
        final Process process;
        final PrintStream input;
        final List<String> lines = new ArrayList<String>();
        int read = 0;

        /** A console on the server, or on the simulation server whose id is the argument */
        Console(String... arguments) throws Exception {
            List<String> command = new ArrayList<String>(Arrays.asList("-DserverEndpoint=" + endpoint,
                    "-DlocalFilesDirectory=" + new File(folder, "local"), NomadLite.class.getName()));
            command.addAll(Arrays.asList(arguments));
            process = java(command.toArray(new String[0]));
            input = new PrintStream(process.getOutputStream(), true, "UTF-8");
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String line;
                        while ((line = output.readLine()) != null) {
                            synchronized (lines) {
                                lines.add(line);
                                lines.notifyAll();
                            }
                        }
                    } catch (Exception e) {
                        // the console has ended
                    }
                }
            }).start();
            await(" done !");
        }

        /** Types a line. */
        void type(String line) {
            input.println(line);
        }

        /** The first line printed since the last wait that holds text, waiting for it 30 s at most. */
        String await(String text) throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            synchronized (lines) {
                while (true) {
                    for (; read < lines.size(); read++) {
                        if (lines.get(read).contains(text)) {
                            return lines.get(read++);
                        }
                    }
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        fail("the console did not print '" + text + "': " + lines);
                    }
                    lines.wait(left);
                }
            }
        }

        /**
         * What show prints once it is the expected text, or after 30 s: the launch pad follows the
         * events of the server, which come after the command.
         */
        String show(String expected) throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            String shown;
            while (!(shown = show().toString()).equals(expected) && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            return shown;
        }

        /** The lines that show prints, which end where the marker line of a print comes. */
        List<String> show() throws InterruptedException {
            type("show");
            type("print axis.unit");
            int from = read;
            await("axis.unit = ");
            synchronized (lines) {
                List<String> shown = new ArrayList<String>();
                for (String line : lines.subList(from, read)) {
                    if (line.endsWith("%\u001b[m")) {
                        shown.add(line.replaceAll("\u001b\\[[0-9]*m|> ", ""));
                    }
                }
                return shown;
            }
        }
    }

    private static Process java(String... arguments) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        for (String argument : arguments) {
            command.add(argument);
        }
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    @BeforeClass
    public static void startTheServerStandInAndTheConsole() throws Exception {
        folder = Files.createTempDirectory("nomadlite").toFile();
        File scans = new File(folder, "resources/scans/Shared");
        scans.mkdirs();
        Files.write(new File(scans, "demo.xml").toPath(),
                "<scan>\n<command>\n<controllerName value=\"axis\"/>\n</command>\n<command>\n<controllerName value=\"scan_1d\"/>\n</command>\n</scan>\n".getBytes(StandardCharsets.UTF_8));
        endpoint = RunningClient.freeEndpoint();
        server = java("-Dstandin.resources=" + new File(folder, "resources"), "standin.StandInServer", endpoint, "nssim");
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        while ((line = output.readLine()) != null && !line.startsWith("Server stand-in ready")) {
        }
        assertTrue("the server stand-in did not start", line != null);
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (output.readLine() != null) {
                    }
                } catch (Exception e) {
                    // the stand-in has ended
                }
            }
        }).start();
        console = new Console();
    }

    /**
     * Quit is the last command: it logs the console out and ends it (a second console would take
     * the token from the first).
     */
    @AfterClass
    public static void quitEndsTheConsole() throws Exception {
        try {
            console.type("quit");
            assertTrue(console.process.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, console.process.exitValue());
            assertFalse(console.lines.toString(), console.lines.toString().contains("Exception"));
        } finally {
            console.process.destroy();
            server.destroy();
            FileUtils.deleteQuietly(folder);
        }
    }

    /**
     * The commands of the server (set, drive, count, print) go the same way, through the command
     * line of the client to that of the server, and differ only in what the server computes.
     */
    @Test
    public void driveMovesTheAxisToItsSetpoint() throws Exception {
        console.type("drive A3 12");
        console.await("Command A3.start terminated");
        console.type("print A3.actual_position");
        console.await("A3.actual_position = 12");
    }

    @Test
    public void stopStopsTheCountOfTheCommandLine() throws Exception {
        console.type("count 100");
        console.await("Command count.start started");
        console.type("stop");
        console.await("Command count.start stopped");
    }

    @Test
    public void execRunsAUserScanInTheLaunchPadThatShowShows() throws Exception {
        console.type("exec Shared/demo");
        console.await("Command zone 0 terminated");
        // a scan spy box too, whose plugin takes the console's plugin peer as its scan spy peer
        assertEquals("[axis 100%, scan_1d 100%]", console.show("[axis 100%, scan_1d 100%]"));
        console.type("clear");
        assertEquals("[]", console.show("[]"));
    }

    /**
     * Another client (this JVM, through the client's resource manager) saves a settings file and a
     * scan: the console hears of the new files, reloads its scans and runs the new one.
     */
    @Test
    public void filesSavedByAnotherClientReloadTheScansOfTheConsole() throws Exception {
        System.setProperty("serverEndpoint", endpoint);
        ConfigManager.initInstance("");
        This.init("nomadgui", endpoint);
        ServerInstance.getInstance().init();
        CommandZoneAccessor.getInstance("real").init();
        ResourceManager.initInstance("real");
        ResourceManager.getInstance().saveFile("settings/fcu/saved.xml", "<settings/>", ResourceManager.SETTINGS_FILE, true);
        ResourceManager.getInstance().saveFile("scans/Shared/saved.xml", "<scan>\n<command>\n<controllerName value=\"axis\"/>\n</command>\n</scan>\n",
                ResourceManager.SCRIPT_FILE, true);
        // the console reads the server's events every 200 ms
        Thread.sleep(1000);
        console.type("exec Shared/saved");
        assertEquals("[axis 100%]", console.show("[axis 100%]"));
        console.type("clear");
        assertEquals("[]", console.show("[]"));
    }

    /** Start runs a finished launch pad again, as it runs one that rewind took back to 0 %. */
    @Test
    public void rewindAndStartRunTheLaunchPadAgain() throws Exception {
        console.type("exec Shared/demo");
        console.await("Command zone 0 terminated");
        console.type("start");
        console.await("Command axis.start started");
        console.await("Command zone 0 terminated");
        console.type("rewind");
        assertEquals("[axis 0%, scan_1d 0%]", console.show("[axis 0%, scan_1d 0%]"));
        console.type("start");
        console.await("Command axis.start started");
        console.await("Command zone 0 terminated");
        console.type("clear");
        assertEquals("[]", console.show("[]"));
    }

    /** Stop leaves the boxes with their progress, and start runs them again. */
    @Test
    public void stopStopsTheLaunchPadThatStartRunsAgain() throws Exception {
        console.type("exec Shared/demo");
        console.await("Command axis.start started");
        console.type("stop");
        console.await("Command zone 0 stopped");
        assertTrue(console.show().toString().matches("\\[axis \\d+%, scan_1d \\d+%\\]"));
        console.type("start");
        console.await("Command axis.start started");
        assertEquals("[axis 100%, scan_1d 100%]", console.show("[axis 100%, scan_1d 100%]"));
        console.type("clear");
        assertEquals("[]", console.show("[]"));
    }

    /**
     * NomadLite 1 drives an axis and runs a user scan, with the token of the simulation server 1
     * that the stand-in started, there; the server's axis and launch pad keep theirs.
     */
    @Test
    public void aConsoleOnASimulationServerRunsThereAlone() throws Exception {
        List<String> launchPad = console.show();
        Console simulation = new Console("1");
        try {
            simulation.type("drive A4 7.5");
            simulation.await("Command A4.start terminated");
            simulation.type("print A4.actual_position");
            simulation.await("A4.actual_position = 7.5");
            console.type("print A4.actual_position");
            assertFalse(console.await("A4.actual_position = ").contains("7.5"));
            simulation.type("exec Shared/demo");
            assertEquals("[axis 100%, scan_1d 100%]", simulation.show("[axis 100%, scan_1d 100%]"));
            assertEquals(launchPad, console.show());
        } finally {
            simulation.type("quit");
            simulation.process.waitFor(30, TimeUnit.SECONDS);
        }
    }
}
