package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Specialized controller plugin
 * This controller manages the instrument properties
 */
public class InstrumentSettingControllerSetupPlugin extends ControllerSetupPlugin {

    /**
     * The number of groups of setup parameters
     */
    private int nGroups = -1;
    /**
     * The number of elements in each group of setup parameters
     */
    private Array groupSizeArray;
    /**
     * Boolean that indicates if this plugin is initialised for the first time or not
     */
    private boolean firstTime = true;
    /**
     * The instrument setting role
     */
    public final static String INSTRUMENT_SETTING_ROLE = "instrument_setting1";

    /**
     * Init a InstrumentSettingControllerSetupPlugin object.
     */
    public void updateProperties() {
        // The superclass update runs on every call, before the one-time read.
        super.updateProperties();
        // firstTime is cleared even when a property is missing, so a failed read is never retried.
        // nGroups then stays at -1 and groupSizeArray stays null.
        if (firstTime) {
            try {
                // Get the number of groups
                Property nGroupsProperty = getProperty(INSTRUMENT_SETTING_ROLE + "." + "n_groups");
                // NumberFormatException is not caught here. It leaves updateProperties before
                // firstTime is cleared, so the read runs again on the next call.
                nGroups = Integer.parseInt(nGroupsProperty.getValue());
                // Get the number of elements in each group
                ArrayProperty groupSizeProperty = (ArrayProperty) getProperty(INSTRUMENT_SETTING_ROLE + "." + "group_size_tab");
                // The array holds one setup parameter count per group.
                groupSizeArray = groupSizeProperty.getArray();

            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }
            firstTime = false;
        }
    }

    /**
     * Getter for the nGroups property
     *
     * @return The nGroups property
     */
    public int getNGroups() {
        // This is -1 until n_groups has been read successfully.
        return nGroups;
    }

    /**
     * Getter for the groupSizeArray property
     *
     * @return The groupSizeArray property
     */
    public Array getGroupSizeArray() {
        // This is null until group_size_tab has been read successfully.
        return groupSizeArray;
    }

    /**
     * Get the group name property for a group setup parameters.
     *
     * @param index The index of the group, from zero to the number of groups, read in the n_groups property
     * @return The group name property of the group
     */
    public String getGroupValue(int index) throws PropertyNotFoundException {
        // Keys use the fixed constant rather than a role method, so a subclass cannot move them.
        // For example, group 0 reads "instrument_setting1.group_name.0".
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + "." + "group_name." + index).getValue();
    }

    /**
     * Get the name property for a setup parameter in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the setup parameter in the group, from zero to the number for the setup parameter
     *                   in the group indicated by the groupIndex parameter
     * @return The name property of the setup parameter
     */
    public Property getNameProperty(int groupIndex, int index) throws PropertyNotFoundException {
        // For example, group 1 and index 2 give "instrument_setting1.name.1.2".
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + "." + "name." + groupIndex + "." + index);
    }

    /**
     * Get the enable property for a setup parameters in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the setup parameter in the group, from zero to the number for the setup parameter
     *                   in the group indicated by the groupIndex parameter
     * @return The enable property of the setup parameter
     */
    public Property getEnableProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + "." + "enable." + groupIndex + "." + index);
    }

    /**
     * Get the visible property for a setup parameter in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the setup parameter in the group, from zero to the number for the setup parameter
     *                   in the group indicated by the groupIndex parameter
     * @return The visible property of the setup parameter
     */
    public Property getVisibleProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + "." + "visible." + groupIndex + "." + index);
    }

    /**
     * Get the can enable property for a setup parameter.
     *
     * @param index The index of the setup parameter
     * @return The can enable property of the setup parameter
     */
    public String getCanEnableValue(int index) throws PropertyNotFoundException {
        // This key takes a single flat index and no group part.
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + "." + "can_enable." + index).getValue();
    }

    /**
     * Apply the setup
     */
    public void apply() {
        try {
            // The controller role and the command name come from configuration entries, not from
            // this plugin's own role.
            String role = ConfigManager.getInstance().getString("instrument_setting.role");
            String command = ConfigManager.getInstance().getString("instrument_setting.settingCommand");
            Command settingCmd = super.getCommand(role, command);
            // Lookup failures are reported through the main window, and the command is not
            // executed.
            settingCmd.execute();
        } catch (CommandNotFoundException e) {
            MainWindow.getInstance().onCommandNotFoundException(e);
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
        }
    }
}
