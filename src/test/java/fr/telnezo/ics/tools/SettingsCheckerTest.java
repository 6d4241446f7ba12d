/*
 * Runs SettingsChecker in a child JVM whose user.home is one of the example folders and checks its
 * printed report. With examples/settingschecker as home, the report must name the controller type
 * and the threeCells file, whose computed and total times and whose slot counts disagree. It must
 * not mention twoCells, the D11 settings file or the parameter survey. With examples as home,
 * there is no settings tree, and the checker must still exit with 0 and print that it cannot list
 * it.
 */
package fr.telnezo.ics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * SettingsChecker reads its settings tree under the user's home: it runs in its own JVM with the
 * home set to the example folder.
 */
public class SettingsCheckerTest {

    @Test
    public void reportsFilesWhoseTimesOrSlotsDisagree() throws Exception {
        // user.home is a path relative to the test's working directory; standard error goes to the
        // test console, so only standard output is checked.
        Process process = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "-Duser.home=examples/settingschecker",
                SettingsChecker.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String output;
        // The output is read to the end before waitFor, so the child cannot stall on a full pipe.
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The output is used as the failure message, so a wrong exit code shows what was printed.
        assertEquals(output, 0, process.waitFor());

        assertTrue(output, output.contains("CONTROLLER TYPE : sample_sequencer "));
        // The mismatch traced: a computed time of 30.0 against a total time of 25.0.
        assertTrue(output, output.contains("/SampleSequencer/threeCells.xml COMPUTED TIME 30.0, TOTAL TIME 25.0"));
        // 3 slots against 2 dynamic ones is reported as a disagreement.
        assertTrue(output, output.contains("/SampleSequencer/threeCells.xml, nbSlots = 3, dynamic = 2"));
        // twoCells.xml and the D11 file agree; parameterSurvey is skipped
        assertFalse(output, output.contains("twoCells"));
        assertFalse(output, output.contains("D11 settings/"));
        assertFalse(output, output.contains("survey"));
    }

    @Test
    public void aHomeWithoutTheSettingsTreeIsReportedWithoutACrash() throws Exception {
        // Here standard error is merged into the output, so the Cannot list message is found
        // wherever it is printed.
        Process process = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"),
                "-Duser.home=examples",
                SettingsChecker.class.getName()).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(output, 0, process.waitFor());
        assertTrue(output, output.contains("Cannot list "));
    }
}
