/*
 * Checks ConfigManager's singleton. Preferences saved under the folder named by the
 * localFilesDirectory system property are read back by a new instance. With a different home path,
 * the server endpoint comes from that home's configuration.properties. Each test gets a fresh
 * local folder, and teardown clears the property and rebuilds the instance with null, so later
 * tests do not see this test's home or files.
 */
package fr.telnezo.ics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's configuration: values from the home's files, preferences kept in the local files
 * directory, and the home moved by virtualHome.
 */
public class ConfigManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws IOException {
        // The preference files go to a fresh temporary folder instead of a shared location.
        System.setProperty("localFilesDirectory", folder.newFolder("local").getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("localFilesDirectory");
        // The property is cleared first, then the instance is rebuilt, so the shared singleton no
        // longer points at this test's folders.
        ConfigManager.initInstance(null);
    }

    @Test
    public void savedPreferenceIsReadBackByANewInstance() {
        ConfigManager.initInstance(null);
        // Before anything is saved, MAGNIFY_FACTOR_INDEX reads 0 and X_MAIN_WINDOW has no value.
        assertEquals("0", ConfigManager.getInstance().getPreferenceValue("MAGNIFY_FACTOR_INDEX"));
        assertNull(ConfigManager.getInstance().getPreferenceValue("X_MAIN_WINDOW"));
        ConfigManager.getInstance().savePreference("X_MAIN_WINDOW", "120");
        ConfigManager.getInstance().savePreference("MAGNIFY_FACTOR_INDEX", "2");
        // savePreference only records values; savePreferences writes them to
        // preferences.properties in the local files directory.
        ConfigManager.getInstance().savePreferences();

        // A new instance must read the saved values from that file.
        ConfigManager.initInstance(null);
        assertEquals("120", ConfigManager.getInstance().getPreferenceValue("X_MAIN_WINDOW"));
        assertEquals("2", ConfigManager.getInstance().getPreferenceValue("MAGNIFY_FACTOR_INDEX"));
        assertTrue(new File(ConfigManager.getInstance().getLocalFilesDirectory(), "preferences.properties").isFile());
    }

    @Test
    public void virtualHomeMovesTheHome() throws IOException {
        File home = folder.newFolder("otherHome");
        // The other home has only a conf folder, with a one-line configuration.properties and an
        // empty messages.properties.
        new File(home, "conf").mkdir();
        try (Writer writer = new FileWriter(new File(home, "conf/configuration.properties"))) {
            writer.write("serverEndpoint=tcp://localhost:7001\n");
        }
        new File(home, "conf/messages.properties").createNewFile();
        // The instance is built with the other home's path, so its configuration is read from
        // there.
        ConfigManager.initInstance(home.getPath());
        // the configuration is read from the other home
        assertEquals("tcp://localhost:7001", ConfigManager.getInstance().getServerEndpoint());
    }
}
