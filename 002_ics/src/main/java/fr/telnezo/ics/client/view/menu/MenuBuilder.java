package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.menu.MenuDescriptor;
import fr.telnezo.ics.client.control.menu.MenuParser;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Parent class for the menu builder client side. 
 * Must be inherited client side.<br>
 * 
 * @see fr.telnezo.ics.client.control.menu.MenuParser
 * @see fr.telnezo.ics.client.control.menu.MenuDescriptor
 */
public abstract class MenuBuilder
{
    private static final Logger LOGGER = Logger.getLogger(MenuBuilder.class.getName());

    /**
     * The menu XML file descriptor.
     */
    protected MenuDescriptor menuDescriptor;

    /**
     * The menu items.
     */
    protected Map menuItems;

    /**
     * Ordered normal, medium, large, with as many entries as Magnifier has scales.
     */
    protected String[] zoomItemLabels = {
        "menu.zoom.normal",
        "menu.zoom.medium",
        "menu.zoom.large"};

    /**
     * Initialises a menu builder object.
     * Calls methods to load the menu from the XML configuration and to create the menu.
     */
    public void init()
    {
        // Created before createMenu, so subclasses can fill it while building the menu.
        menuItems = new HashMap();
        // Must run before createMenu, which relies on menuDescriptor.
        processMenuFile();
        createMenu();
    }

    /**
     * Parse the menu XML file and load the menu descriptor. 
     * If the XML file is not available, no menu is loaded.
     */
    private void processMenuFile()
    {
        // The name of the menu descriptor XML file
        String xmlFileName = ConfigManager.CLIENT_CONF_DIRECTORY
                + ConfigManager.getInstance().getString( "menuFile");
        MenuParser handler = new MenuParser();
        // If the file is missing, menuDescriptor stays null and only a SEVERE log entry is
        // written.
        final boolean exists = new File( xmlFileName).exists();
        if (exists) {
            handler.parseXmlFile( xmlFileName);
            // Get the XML parsed menu descriptor
            menuDescriptor = handler.getMenuDescriptor();
        } else {
            LOGGER.logp( Level.SEVERE, getClass().getName(), "processMenuFile", "Menu configuration file (" + xmlFileName + ") not found");
        }
    }

    protected abstract void createMenu();

    public abstract void enableMenuItem(
        final String menuItemName,
        boolean enabled);

    public abstract void setMenuItemChecked(
        final String menuItemName,
        final boolean checked);

    public abstract void changeMenuItemLabel(
        final String menuItemName,
        final String label);

    public abstract void initialiseZoomValue();
}
