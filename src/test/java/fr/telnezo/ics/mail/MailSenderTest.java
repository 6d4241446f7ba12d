package fr.telnezo.ics.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.cameo.base.Registry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MailSender runs in its own JVM (it exits on errors) with its temp directory in a test folder,
 * and starts "nomadmail" at a registry of this JVM.
 */
public class MailSenderTest {

    /** Where the application registered as nomadmail writes the arguments it was started with. */
    private static final File STARTED_WITH = new File("target/mailsender-test/nomadmail-args.txt");

    /**
     * Registered as nomadmail: writes its arguments, one a line.
     */
    public static class NomadMail {
        public static void main(String[] args) throws IOException {
            STARTED_WITH.getParentFile().mkdirs();
            File written = new File(STARTED_WITH.getPath() + ".tmp");
            Files.write(written.toPath(), Arrays.asList(args), StandardCharsets.UTF_8);
            Files.move(written.toPath(), STARTED_WITH.toPath(), StandardCopyOption.ATOMIC_MOVE);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Registry registry;
    private String endpoint;

    @Before
    public void startRegistry() throws Exception {
        Files.deleteIfExists(STARTED_WITH.toPath());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        endpoint = "tcp://localhost:" + port;
        registry = new Registry(endpoint);
        registry.register("nomadmail", NomadMail.class.getName());
        registry.start();
    }

    @After
    public void stopRegistry() {
        registry.terminate();
    }

    /** Runs MailSender with the given arguments; returns its exit code, its output in output[0]. */
    private int runMailSender(String[] output, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("-Djava.io.tmpdir=" + folder.getRoot().getAbsolutePath());
        command.add(MailSender.class.getName());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream in = process.getInputStream()) {
            output[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return process.waitFor();
    }

    @Test
    public void refusesShortArgumentList() throws Exception {
        String[] output = new String[1];
        assertEquals(1, runMailSender(output, "subject", "content", "sender"));
        assertTrue(output[0], output[0].contains("Wrong number of arguments"));
        assertFalse(STARTED_WITH.exists());
    }

    @Test
    public void startsNomadmailWithInstrumentInSubject() throws Exception {
        File nomad = folder.newFolder("nomad");
        Files.write(new File(nomad, "session.properties").toPath(),
                Arrays.asList("nomadServerEndpoint=" + endpoint), StandardCharsets.ISO_8859_1);

        String[] output = new String[1];
        assertEquals(output[0], 0, runMailSender(output, "Scan ended", "All done", "ics@localhost", "team@localhost"));

        for (int i = 0; i < 100 && !STARTED_WITH.exists(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("[localhost] Scan ended", "All done", "ics@localhost", "team@localhost"),
                Files.readAllLines(STARTED_WITH.toPath(), StandardCharsets.UTF_8));
    }
}
