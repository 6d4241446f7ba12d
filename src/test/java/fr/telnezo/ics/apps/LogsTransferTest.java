package fr.telnezo.ics.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.State;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.NsApplication;
import standin.StandInServer;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * The application logstransfer, started at the server stand-in, returns the zipped logs folder of
 * the server as its result.
 */
public class LogsTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Registry registry;
    private Server server;
    private String endpoint;

    @Before
    public void startRegistry() throws Exception {
        endpoint = RunningClient.freeEndpoint();
        System.setProperty("standin.resources", folder.getRoot().getAbsolutePath());
        registry = StandInServer.start(endpoint);
        server = Server.create(endpoint);
        server.init();
    }

    @After
    public void stopRegistry() {
        registry.terminate();
        System.clearProperty("standin.resources");
    }

    /**
     * Two transfers around a deleted log file: each zip holds the files of the logs folder at its
     * call, the server's own log among them.
     */
    @Test
    public void theZipHoldsTheLogsFolderAsItIsAtTheCall() throws Exception {
        NsApplication ns = new NsApplication(NsApplication.readInstrument(), folder.getRoot());
        ns.start(endpoint);
        File logs = new File(folder.getRoot(), "logs");
        File old = new File(logs, "old.log");
        Files.write(old.toPath(), "ended\n".getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals(new HashSet<String>(Arrays.asList("ns.log", "old.log")), zippedFiles());
            assertTrue(old.delete());
            assertEquals(new HashSet<String>(Arrays.asList("ns.log")), zippedFiles());
        } finally {
            ns.stop();
        }
    }

    /** A logs folder of a few thousand files, which zip lists one line each, is zipped whole. */
    @Test(timeout = 120000)
    public void aLogsFolderOfManyFilesIsZippedWhole() throws Exception {
        File logs = new File(folder.getRoot(), "logs");
        for (int i = 0; i < 3000; i++) {
            Files.write(new File(logs, "run" + i + ".log").toPath(), "ended\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(3000, zippedFiles().size());
    }

    /** The names of the files in the zip that logstransfer returns. */
    private Set<String> zippedFiles() throws Exception {
        App app = server.start("logstransfer");
        assertEquals(State.SUCCESS, app.waitFor());
        Set<String> names = new HashSet<String>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(app.getBinaryResult()))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    names.add(new File(entry.getName()).getName());
                }
            }
        }
        return names;
    }
}
