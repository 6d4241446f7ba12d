/*
 * Loads the configured menu file through MenuParser and walks its two levels, menus then their
 * items. It checks that each menu key has a configuration string, and that each item other than a
 * separator has both a string for its key and an action class.
 */
package fr.telnezo.ics.client.control.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

import fr.telnezo.ics.util.ConfigManager;

/**
 * The menu file of the home, read as MenuBuilder reads it: every item has a label and an action.
 */
public class MenuFileTest {

    @Test
    public void everyItemHasALabelAndAnAction() {
        // The configuration singleton is initialised before getInstance is called here and in the
        // checks below.
        ConfigManager.initInstance(null);
        MenuParser parser = new MenuParser();
        parser.parseXmlFile(ConfigManager.CLIENT_CONF_DIRECTORY + ConfigManager.getInstance().getString("menuFile"));
        MenuDescriptor menuBar = parser.getMenuDescriptor();
        assertNotNull(menuBar);
        assertTrue(menuBar.getChildren().size() > 0);
        for (Iterator menus = menuBar.getChildren().iterator(); menus.hasNext();) {
            MenuDescriptor menu = (MenuDescriptor) menus.next();
            // JUnit's assertNotNull takes the message first, so a failure is reported with the key
            // that has no configured label.
            assertNotNull(menu.getKey(), ConfigManager.getInstance().getStringOrNothingAtAll(menu.getKey()));
            for (Iterator items = menu.getChildren().iterator(); items.hasNext();) {
                MenuDescriptor item = (MenuDescriptor) items.next();
                // Separators are skipped, so only the other items must have a label and an action.
                if (!item.isSeparator()) {
                    assertNotNull(item.getKey(), ConfigManager.getInstance().getStringOrNothingAtAll(item.getKey()));
                    // The action name is the failure message; the action class is the value that
                    // must not be null.
                    assertNotNull(item.getAction(), item.getActionClass());
                }
            }
        }
    }
}
