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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * The application logstransfer, started at the server stand-in, returns the zipped logs as its
 * result.
 */
public class LogsTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Registry registry;
    private Server server;

    @Before
    public void startRegistry() throws Exception {
        String endpoint = RunningClient.freeEndpoint();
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

    @Test
    public void returnsZippedLogsAsResult() throws Exception {
        // the stand-in registers logstransfer with its logs folder, as LogsTransferCaller expects
        File logs = new File(folder.getRoot(), "logs");
        Files.write(new File(logs, "server.log").toPath(), "started\n".getBytes(StandardCharsets.UTF_8));

        App app = server.start("logstransfer");
        assertEquals(State.SUCCESS, app.waitFor());
        assertTrue(app.hasResult());

        String content = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(app.getBinaryResult()))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // zip stores the absolute path without its leading slash
                if (("/" + entry.getName()).equals(logs.getAbsolutePath() + "/server.log")) {
                    content = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertEquals("started\n", content);
    }
}
