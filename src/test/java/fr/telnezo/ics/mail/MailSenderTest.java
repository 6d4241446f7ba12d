/*
 * Runs MailSender as a separate java process and checks its exit code and combined output. Before
 * each test, a server is started on a free endpoint through StandInServer, and a JVM argument is
 * set on its registry that names a resources folder inside the temporary folder. The mail test
 * writes a session file naming that endpoint under the child's temp directory, waits until no
 * nomadmail application is listed, and then reads the single file written under resources/mail.
 * After each test the registry is terminated.
 */
package fr.telnezo.ics.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.cameo.base.Server;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * MailSender runs in its own JVM (it exits on errors) with its temp directory in a test folder,
 * and starts nomadmail at the server stand-in, which records the mail in its resource folder.
 */
public class MailSenderTest {

    /**
     * A fresh folder per test serves as the child JVM's temp directory and holds the resources
     * folder; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Registry registry;
    private String endpoint;

    @Before
    public void startServer() throws Exception {
        // A free endpoint avoids clashes with other servers running on the machine.
        endpoint = RunningClient.freeEndpoint();
        registry = StandInServer.start(endpoint);
        // The registry adds this -Dstandin.resources argument for the JVMs it starts, so the mail
        // lands in this test's folder.
        registry.addJvmArgument("-Dstandin.resources=" + folder.newFolder("resources").getAbsolutePath());
    }

    @After
    public void stopServer() {
        registry.terminate();
    }

    /** Runs MailSender with the given arguments; returns its exit code, its output in output[0]. */
    private int runMailSender(String[] output, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // The child uses the same java executable as the test JVM.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        // The test's own class path lets the child load MailSender and its dependencies.
        command.add(System.getProperty("java.class.path"));
        // Pointing java.io.tmpdir at the folder root makes the child's temp directory the place
        // where the test writes nomad/session.properties.
        command.add("-Djava.io.tmpdir=" + folder.getRoot().getAbsolutePath());
        command.add(MailSender.class.getName());
        command.addAll(Arrays.asList(args));
        // Standard error is merged into standard output, so output[0] also holds error messages.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream in = process.getInputStream()) {
            // The output is read to the end before waitFor, so the child cannot stall on a full
            // pipe.
            output[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return process.waitFor();
    }

    @Test
    public void refusesShortArgumentList() throws Exception {
        String[] output = new String[1];
        // Three arguments are too few; MailSender is expected to exit with code 1.
        assertEquals(1, runMailSender(output, "subject", "content", "sender"));
        assertTrue(output[0], output[0].contains("Wrong number of arguments"));
    }

    @Test
    public void startsNomadmailWithInstrumentInSubject() throws Exception {
        // The nomad folder sits in the child's temp directory, because the folder root is its
        // java.io.tmpdir.
        File nomad = folder.newFolder("nomad");
        Files.write(new File(nomad, "session.properties").toPath(),
                Arrays.asList("nomadServerEndpoint=" + endpoint), StandardCharsets.ISO_8859_1);

        String[] output = new String[1];
        assertEquals(output[0], 0, runMailSender(output, "Scan ended", "All done", "ics@localhost", "team@localhost"));

        // nomadmail has written the mail once it has ended
        Server server = Server.create(endpoint);
        // This polls for up to 100 times 100 ms, until the server no longer lists a nomadmail
        // application.
        for (int i = 0; i < 100 && !server.getApplicationInfos("nomadmail").isEmpty(); i++) {
            Thread.sleep(100);
        }
        File[] mails = new File(folder.getRoot(), "resources/mail").listFiles();
        // Exactly one mail file is expected, so one send writes one file.
        assertEquals(1, mails.length);
        String mail = new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8);
        // The subject gets "[localhost] " in front of it, followed by From and To headers, a blank
        // line and the body.
        assertTrue(mail, mail.startsWith("Subject: [localhost] Scan ended\nFrom: ics@localhost\nTo: team@localhost\n\nAll done"));
    }
}
