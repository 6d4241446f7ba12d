package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Specialized controller plugin
 * This controller manages the data file parameters
 */
public class DataParamsControllerSetupPlugin extends ControllerSetupPlugin {

    /**
     * The number of groups of data file parameters
     */
    private int nGroups = -1;
    /**
     * The number of elements in each group of data file parameters
     */
    private Array groupSizeArray;
    /**
     * Boolean that indicates if this plugin is initialised for the first time or not
     */
    private boolean firstTime = true;
    /**
     * The data params1 role
     */
    public final static String DATA_PARAMS_ROLE = "data_params1";

    /**
     * Property that holds the index of the group of the currently selected data file parameter
     */
    public Property selectedGroupIndexProperty;
    /**
     * Property that holds the index of the currently selected data file parameter in his group
     */
    public Property selectedValueIndexProperty;
    /**
     * Property that holds the currently selected data file parameter value
     */
    public Property selectedValueProperty;

    /**
     * Init a DataParamsControllerSetupPlugin object. Reads the data param1 properties.
     */
    public void updateProperties() {
        // The superclass update always runs. The group layout is read only until one pass fully
        // succeeds.
        super.updateProperties();
        // firstTime becomes false only after every lookup and the parse succeed. Otherwise the
        // next call retries the whole read.
        if (firstTime) {
            try {
                // Get the number of groups
                Property nGroupsProperty = getProperty(getRole() + "." + "n_groups");
                // A non-numeric value is caught below, and nGroups then stays at -1.
                nGroups = Integer.parseInt(nGroupsProperty.getValue());
                // Get the number of elements in each group
                ArrayProperty groupSizeProperty = (ArrayProperty) getProperty(getRole() + "." + "group_size_tab");
                groupSizeArray = groupSizeProperty.getArray();

                selectedGroupIndexProperty = getProperty(getRole() + "." + "selected_group_index");
                selectedValueIndexProperty = getProperty(getRole() + "." + "selected_value_index");
                selectedValueProperty = getProperty(getRole() + "." + "selected_value");

                // This is set last, so a partial failure above leaves the read to be retried.
                firstTime = false;
            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            } catch (NumberFormatException e) {
                System.err.println("Value of property is not numeric");
            }
        }
    }


    /**
     * Getter for the nGroups property
     *
     * @return The nGroups property
     */
    public int getNGroups() {
        // This is -1 until updateProperties has read n_groups successfully.
        return nGroups;
    }

    /**
     * Getter for the groupSizeArray property
     *
     * @return The groupSizeArray property
     */
    public Array getGroupSizeArray() {
        // This is null until updateProperties has read group_size_tab successfully.
        return groupSizeArray;
    }

    /**
     * Get the group name property for a data file parameter group.
     *
     * @param index The index of the group, from zero to the number of groups, read in the n_groups property
     * @return The group name property of the data file parameter
     */
    public String getGroupValue(int index) throws PropertyNotFoundException {
        // This returns the property's value string, not the property itself. For example, index 1
        // reads "data_params1.group_name.1".
        return getDynamicProperty(getRole() + "." + "group_name." + index).getValue();
    }

    /**
     * Get the name property for a data file parameter in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the data file parameter in the group, from zero to the number for the data file
     *                   parameter in the group indicated by the groupIndex parameter
     * @return The name property of the data file parameter
     */
    public Property getNameProperty(int groupIndex, int index) throws PropertyNotFoundException {
        // Keys use getRole(), so subclasses resolve under their own prefix. For example, group 0
        // and index 4 give "data_params1.name.0.4".
        return getDynamicProperty(getRole() + "." + "name." + groupIndex + "." + index);
    }

    /**
     * Get the value property for a data file parameter in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the data file parameter in the group, from zero to the number for the data file
     *                   parameter in the group indicated by the groupIndex parameter
     * @return The value property of the data file parameter
     */
    public Property getValueProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(getRole() + "." + "value." + groupIndex + "." + index);
    }

    /**
     * Get the unit property for a data file parameter in a specific group.
     *
     * @param groupIndex The index of the group, from zero to the number of groups, read in the n_groups property
     * @param index      The index of the data file parameter in the group, from zero to the number for the data file
     *                   parameter in the group indicated by the groupIndex parameter
     * @return The unit property of the data file parameter
     */
    public Property getUnitProperty(int groupIndex, int index) throws PropertyNotFoundException {
        return getDynamicProperty(getRole() + "." + "unit." + groupIndex + "." + index);
    }

    /**
     * Get the use offset property for a data file parameter.
     *
     * @param index The index of the data file parameter
     * @return The use offset property of the data file parameter
     */
    public String getUseOffsetValue(int index) throws PropertyNotFoundException {
        // This key takes a single flat index, unlike the name, value and unit keys, which take a
        // group and an index.
        return getDynamicProperty(getRole() + "." + "use_offset." + index).getValue();
    }

    /**
     * Get the initial value property for a data file parameter.
     *
     * @param index The index of the data file parameter
     * @return The initial value property of the data file parameter
     */
    public Property getInitialValueProperty(int index) throws PropertyNotFoundException {
        // This uses the same flat index as use_offset, with no group part in the key.
        return getDynamicProperty(getRole() + "." + "initial_value." + index);
    }

    /**
     * Get the offset value property for a data file parameter.
     *
     * @param index The index of the data file parameter
     * @return The offset value property of the data file parameter
     */
    public Property getOffsetValueProperty(int index) throws PropertyNotFoundException {
        return getDynamicProperty(getRole() + "." + "offset_value." + index);
    }

    protected String getRole() {
        // Every key in this class is prefixed by this role. Overriding it relocates all of them.
        return DATA_PARAMS_ROLE;
    }
}
