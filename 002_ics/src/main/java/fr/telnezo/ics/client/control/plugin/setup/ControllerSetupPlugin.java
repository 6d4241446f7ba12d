/*
 * Base setup plugin that finds a default command from the parsed config, looks up properties under
 * its own plugin type, and forwards start and enable events to its setup view peer.
 * initialiseSpecificParserResults stores the default command's role and name, and
 * updateDefaultCommand later resolves them, so parsing must come first for the configured command
 * to be found. When no configured command is found, the start command takes its place. needAFooter
 * then reports whether any default command is set.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.ControllerConfigParser;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.logging.Level;

public class ControllerSetupPlugin extends ControllerPlugin {

    /**
     * Null until updateDefaultCommand or setDefaultCommand sets it; needAFooter returns true only
     * when it is non-null.
     */
    private CommandAction defaultCommand;

    /**
     * Role and name read from the config file; the role stays null when the file gives a blank
     * role, and updateDefaultCommand then skips the lookup.
     */
    private String defaultCommandRole;
    private String defaultCommandName;

    public ControllerSetupPlugin() {
    }

    public void updateDefaultCommand() {
        // try to find the command specified by the config file
        if (defaultCommandRole != null) {
            // defaultCommand is not cleared first, so when the lookup throws, a command found on
            // an earlier call is kept.
            try {
                defaultCommand = getCommand(defaultCommandRole, defaultCommandName);
            } catch (ControllerNotFoundException e) {
                LOGGER.log(Level.WARNING, "Controller with role " + defaultCommandRole + " not found");
                // A missing controller is reported to the main window, but the start-command
                // fallback below still runs.
                MainWindow.getInstance().onControllerNotFoundException(e);
            } catch (CommandNotFoundException e) {
                // no problem
            }

        }

        // fall back to the start command if it exists
        if ((defaultCommand == null) && ((getControllers() != null) || (getAllControllers() != null))) {
            // Reached when nothing was found or no role was configured, as long as at least one of
            // the two controller maps is set.
            defaultCommand = getStartCommand();
        }
    }

    public CommandAction getDefaultCommand() {
        return defaultCommand;
    }

    public boolean needAFooter() {
        if (getDefaultCommand() != null) {
            return true;
        }

        return false;
    }

    @Override
    protected Property getProperty(Controller controller, String propertyName, String role) throws PropertyNotFoundException {

        try {
            // The role argument is not used; the lookup is keyed on the controller, the property
            // name and this plugin's type.
            return PropertyManager.getInstance().getProperty(controller, propertyName, getPluginType());
        } catch (PropertyNotFoundException e) {
            throw e;
        }
    }

    @Override
    public Property getDynamicProperty(Controller controller, String propertyName, String role) throws PropertyNotFoundException {

        try {
            return PropertyManager.getInstance().getDynamicPropertyChild(controller, propertyName, getPluginType());
        } catch (PropertyNotFoundException e) {
            throw e;
        }
    }

    @Override
    protected void initialiseSpecificParserResults(ControllerConfigParser parser) {

        // A blank role leaves both fields unset, so no configured command is looked up later.
        if (!parser.getDefaultCommandRole().trim().equals("")) {
            defaultCommandRole = parser.getDefaultCommandRole();
            defaultCommandName = parser.getDefaultCommandName();

            // when inheriting, use the role of the super type's first controller
            if (inherit() && (getControllerType() != null)) {
                // For example, if the super type of the controller type is "motor", the role
                // becomes "motor1"; the configured command name is kept.
                defaultCommandRole = PluginManager.getInstance().getSuperType(getControllerType()) + "1";
            }

        }
    }

    @Override
    public String getViewFileName() {
        return PluginManager.getInstance().getSettingsViewFile(getPluginTitle());
    }

    public void onStart() {
        ((ControllerSetupPluginPeer) getControllerPluginPeer()).onStart();
    }

    /**
     * Called by the start button before it executes the start command; the command runs only if
     * this returns true. Plugins that must prepare the controller first override it.
     */
    public boolean beforeExecutionOfStartCommand() {
        return true;
    }

    public void setWidgetsEnable(boolean b) {
        ControllerSetupPluginPeer controllerSetupPluginPeer = ((ControllerSetupPluginPeer) getControllerPluginPeer());
        controllerSetupPluginPeer.setWidgetsEnable(b);
        // The footer is optional; when it is present, its buttons take the same enabled state as
        // the widgets.
        if (controllerSetupPluginPeer.getPFooter() != null) {
            controllerSetupPluginPeer.getPFooter().setButtonsState(b);
        }

    }

    @Override
    protected void onConfigFileNotFound() {

    }

   
    @Override
    protected void setPluginType() {
        setPluginType(ConfigurationException.PluginType.SETUP);
    }
    
    @Override
    protected SelectionPlugin getSelectionPlugin() {
        // Uses whichever selection plugin the main window currently has, not one held by this
        // plugin.
        return MainWindow.getInstance().getCurrentSelectionPlugin();
    }

    public void setDefaultCommand(CommandAction command) {
        defaultCommand = command;
    }

}
