/*
 * Checks the lookups PluginManager gives for a controller type after it has read the descriptors
 * of the client's home and a temporary descriptor file. The file defines three types: motor, which
 * sets every attribute; piezo, which only inherits from motor; and broken, whose command class
 * does not load. Descriptors are read once before all tests into the singleton, and every test
 * only queries it.
 */
package fr.telnezo.ics.client.control.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.telnezo.ics.client.control.parser.descriptor.PluginDescriptor;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The plugin classes and view files of a controller type, read from the plugin descriptors of
 * the client's home and from a descriptor file of the test.
 */
public class PluginManagerTest {

    @BeforeClass
    public static void readDescriptors() throws Exception {
        // the descriptors of the home of the repository, then those of the test
        PluginManager.getInstance().init();
        // The file is deleted when the JVM exits.
        File descriptorFile = File.createTempFile("plugins", ".xml");
        descriptorFile.deleteOnExit();
        Files.write(descriptorFile.toPath(), (
                "<plugins>\n"
                + "  <plugin type=\"motor\" controller=\"true\" image=\"motorImage\" backgroundable=\"true\">\n"
                + "    <settings view=\"motorView.xml\" class=\"fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin\"/>\n"
                + "    <command view=\"motorCommandView.xml\" class=\"fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin\"/>\n"
                + "    <spy key=\"position\" view=\"/abs/motorSpy.xml\" default=\"true\"/>\n"
                + "  </plugin>\n"
                + "  <plugin type=\"piezo\" controller=\"true\" inherit_from=\"motor\"/>\n"
                + "  <plugin type=\"broken\" controller=\"true\">\n"
                + "    <command class=\"fr.telnezo.ics.client.control.plugin.NoSuchPlugin\"/>\n"
                + "  </plugin>\n"
                + "</plugins>\n").getBytes(StandardCharsets.UTF_8));
        // Added after init, so these types join the home types already read.
        PluginManager.getInstance().addDescriptors(descriptorFile.getAbsolutePath());
    }

    @Test
    public void givesThePluginClassesOfAType() {
        assertSame(ControllerCommandPlugin.class, PluginManager.getInstance().getCommandPluginClass("motor"));
        // A relative view name is placed under the controllers directory, in a folder named by the
        // type.
        assertEquals(ConfigManager.CONTROLLERS_DIRECTORY + "motor" + ConfigManager.FILE_SEPARATOR + "motorView.xml",
                PluginManager.getInstance().getSettingsViewFile("motor"));
        // A view path starting with a slash is returned unchanged.
        assertEquals("/abs/motorSpy.xml", PluginManager.getInstance().getSpyViewFile("motor", "position"));
        assertEquals("position", PluginManager.getInstance().getDefaultSpy("motor"));
        assertEquals("motorImage", PluginManager.getInstance().getImageKey("motor"));
        assertTrue(PluginManager.getInstance().isBackgroundable("motor"));
    }

    @Test
    public void inheritedTypeTakesWhatItDoesNotGive() {
        assertEquals("motor", PluginManager.getInstance().getSuperType("piezo"));
        // A type with no parent gives itself as its super type.
        assertEquals("motor", PluginManager.getInstance().getSuperType("motor"));
        assertSame(ControllerCommandPlugin.class, PluginManager.getInstance().getCommandPluginClass("piezo"));
        // Piezo gives no command view, so it gets the one from motor.
        assertEquals(PluginManager.getInstance().getCommandViewFile("motor"), PluginManager.getInstance().getCommandViewFile("piezo"));
    }

    @Test
    public void inheritedTypeTakesTheSpiesOfItsParent() {
        assertTrue(PluginManager.getInstance().hasSpyPlugin("piezo"));
        assertEquals("position", PluginManager.getInstance().getDefaultSpy("piezo"));
        assertEquals("/abs/motorSpy.xml", PluginManager.getInstance().getSpyViewFile("piezo", "position"));
    }

    @Test
    public void unknownTypeOrClassGivesNothing() {
        assertNull(PluginManager.getInstance().getCommandPluginClass("nothing"));
        // A class that cannot be loaded gives null, not an exception.
        assertNull(PluginManager.getInstance().getCommandPluginClass("broken"));
        // A type with no spy gives null, not an empty list.
        assertNull(PluginManager.getInstance().getSpyKeys("broken"));
    }

    @Test
    public void frameworkDescriptorsOfTheRepositoryHome() {
        PluginDescriptor conditions = PluginManager.getInstance().getPluginDescriptor("conditions");
        assertEquals("fr.telnezo.ics.client.control.plugin.setup.ConditionsControllerSetupPlugin", conditions.getSettingsPluginClass());
        assertTrue(conditions.isSettings());
        assertEquals(ConfigManager.CONTROLLERS_DIRECTORY + "conditions" + ConfigManager.FILE_SEPARATOR + "conditionsView.xml", conditions.getSettingsViewFile());
    }
}
