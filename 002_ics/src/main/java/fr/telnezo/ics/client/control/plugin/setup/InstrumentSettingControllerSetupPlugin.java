/*
 * Settings plugin for the instrument_setting1 role. It reads the group count and the group size
 * array once, on the first property update. It builds dynamic property keys for group names and
 * for per-item name, enable and visible properties. apply runs the setting command whose role and
 * name come from the ConfigManager keys.
 */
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

public class InstrumentSettingControllerSetupPlugin extends SimpleSettingsControllerSetupPlugin {

    private int nGroups;
    private Array groupSizeArray;

    private boolean firstTime = true;
    public static final String INSTRUMENT_SETTING_ROLE = "instrument_setting1";

    public InstrumentSettingControllerSetupPlugin() {
        super();
        // -1 means the group count has not been read; it stays -1 if the first update cannot find
        // the property.
        nGroups = -1;
    }

    @Override
    public void updateProperties() {
        super.updateProperties();

        // firstTime is cleared even when a property is missing, so the lookup is never retried on
        // later updates.
        if (firstTime) {
            try {
                Property nGroupsProperty = getProperty(INSTRUMENT_SETTING_ROLE + ".n_groups");
                nGroups = Integer.parseInt(nGroupsProperty.getValue());
                ArrayProperty groupSizeProperty = (ArrayProperty) getProperty(INSTRUMENT_SETTING_ROLE + ".group_size_tab");
                groupSizeArray = groupSizeProperty.getArray();
            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }
            firstTime = false;
        }

    }

    public int getNGroups() {
        return nGroups;
    }

    public Array getGroupSizeArray() {
        return groupSizeArray;
    }

    public String getGroupValue(int index) throws PropertyNotFoundException {
        // For example, index 3 gives the dynamic key "instrument_setting1.group_name.3".
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + ".group_name." + index).getValue();
    }

    public Property getNameProperty(int groupIndex, int index) throws PropertyNotFoundException {
        // For example, group 2 and item 5 give the key "instrument_setting1.name.2.5"; the enable
        // and visible getters below follow the same pattern.
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + ".name." + groupIndex + "." + index);
    }

    public Property getEnableProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + ".enable." + groupIndex + "." + index);
    }

    public Property getVisibleProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(INSTRUMENT_SETTING_ROLE + ".visible." + groupIndex + "." + index);
    }

    public void apply() {
        try {
            // Role and command name come from the global configuration, not from this plugin's own
            // parsed config.
            String role = ConfigManager.getInstance().getString("instrument_setting.role");
            String command = ConfigManager.getInstance().getString("instrument_setting.settingCommand");
            Command settingCmd = super.getCommand(role, command);

            settingCmd.execute();

        } catch (CommandNotFoundException e) {
            MainWindow.getInstance().onCommandNotFoundException(e);
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
        }
    }

}
