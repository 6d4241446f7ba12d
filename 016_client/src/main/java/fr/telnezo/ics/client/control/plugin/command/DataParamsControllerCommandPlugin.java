package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Specialized controller plugin
 * This controller manages the data file parameters
 */
public class DataParamsControllerCommandPlugin extends ControllerCommandPlugin {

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
     * The hashmap that associate a name property value to its value property
     */
    private HashMap<String, Property> valuePropertiesByName;
    /**
     * The hashmap that associate a name property value to its unit property
     */
    private HashMap<String, Property> unitPropertiesByName;
    /**
     * Property that holds the index of the group of the currently selected data file parameter
     */
    public Property selectedGroupIndexProperty;
    /**
     * Property that holds the index of the currently selected data file parameter in his group
     */
    public Property selectedValueIndexProperty;
    /**
     * Property that holds the value of the currently selected data file parameter
     */
    public Property selectedValueProperty;

    /**
     * Init a DataParamsControllerCommandPlugin object. Reads the data params1 properties.
     */
    public void updateProperties() {
        // The superclass update runs on every call. The parameter layout below is read only until
        // one pass succeeds.
        super.updateProperties();
        // firstTime is cleared only at the end of the try block. A missing property or a
        // non-numeric group count leaves it true, so the next call retries the whole read.
        if (firstTime) {
            try {
                // Get the number of groups
                Property nGroupsProperty = getProperty(getRole() + "." + "n_groups");
                // A non-numeric value throws NumberFormatException, which is caught below. nGroups
                // then stays at -1.
                nGroups = Integer.parseInt(nGroupsProperty.getValue());
                // Get the number of elements in each group
                ArrayProperty groupSizeProperty = (ArrayProperty) getProperty(getRole() + "." + "group_size_tab");
                // The array holds one element count per group, indexed from zero up to nGroups -
                // 1.
                groupSizeArray = groupSizeProperty.getArray();
                // Create the two hashmaps
                valuePropertiesByName = new HashMap<String, Property>();
                // The maps are rebuilt on every attempt until one succeeds. store() must not be
                // called before this point, or the maps are still null.
                unitPropertiesByName = new HashMap<String, Property>();

                selectedGroupIndexProperty = getProperty(getRole() + "." + "selected_group_index");
                selectedValueIndexProperty = getProperty(getRole() + "." + "selected_value_index");
                selectedValueProperty = getProperty(getRole() + "." + "selected_value");

                // This is reached only when every lookup and the parse have succeeded.
                firstTime = false;
            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            } catch (NumberFormatException e) {
                System.err.println("Value of property is not numeric");
            }
        }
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
        // Keys are built from getRole(), so a subclass that overrides the role reads under its own
        // prefix. For example, group 2 and index 3 give "data_params1.name.2.3".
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
     * Stores the value property and the unit property with the corresponding name property in two hashmaps.
     *
     * @param nameProperty  The name property
     * @param valueProperty The value property
     * @param unitProperty  The unit property
     */
    public void store(Property nameProperty, Property valueProperty, Property unitProperty) {
        // Entries are keyed by the name property's current value, not its property name. A second
        // parameter with the same displayed name replaces the first one's entries.
        valuePropertiesByName.put(nameProperty.getValue(), valueProperty);
        unitPropertiesByName.put(nameProperty.getValue(), unitProperty);
    }

    /**
     * Get the value property corresponding of the name property
     *
     * @param namePropertyName The name property name
     * @return The corresponding value property
     */
    public Property getValueProperty(String namePropertyName) {
        // Returns null when no parameter with this displayed name was stored.
        return valuePropertiesByName.get(namePropertyName);
    }

    /**
     * Get the unit property corresponding of the name property
     *
     * @param namePropertyName The name property name
     * @return The corresponding unit property
     */
    public Property getUnitProperty(String namePropertyName) {
        return unitPropertiesByName.get(namePropertyName);
    }

    /**
     * The list is created lazily and then cleared, so it always ends up holding exactly one
     * role-prefixed value property name.
     */
    public void setCurrentDynamicValueProperty(String valuePropertyName) {
        if (getScanDynamicProperties() == null) {
            setScanDynamicProperties(new ArrayList<String>());
        }
        getScanDynamicProperties().clear();
        getScanDynamicProperties().add(getRole() + "." + valuePropertyName);
    }

    /**
     * The superclass handles the set point first, then the view peer is told. The cast requires
     * the peer to be a ControllerCommandPluginPeer.
     */
    public void loadSetPoint(String role, String propertyName, String value) {
    	super.loadSetPoint(role, propertyName, value);
    	((ControllerCommandPluginPeer)getControllerPluginPeer()).loadSetPoint(role, propertyName, value);
    }
    // ########  BEGIN GETTERS AND SETTERS  ########

    /** Getter for the nGroups property */
    public int getNGroups() {
        // This is -1 until updateProperties has read n_groups successfully.
        return nGroups;
    }

    /** Getter for the groupSizeArray property */
    public Array getGroupSizeArray() {
        // This is null until updateProperties has read group_size_tab successfully.
        return groupSizeArray;
    }
    // ########  END GETTERS AND SETTERS  ########

    protected String getRole() {
        // Every property key built in this class starts with this role.
        return DATA_PARAMS_ROLE;
    }
}
