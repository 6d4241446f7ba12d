package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.common.IFcuControllerSetupPluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Presenter for FCU controller set up pane. <br>
 * Provides access to model elements of FCU controller. <br>
 * Redefines refreshDisplay method for FCU controller setup pane.
 */

public class FcuControllerSetupPlugin extends NewSimpleSettingsControllerSetupPlugin 
    implements IPropertyChangeListener{
    
    /**
     * Plug-in dedicated to the FCU controller model.
     */

    public static final String ROLE = "fcu1";

    /**
     * FCU controller model properties names.
     */
    public static final String NBSLICES_PROPERTY = "nb_slices";
    public static final String NBVALUES_PROPERTY = "nb_values";

    public static final String TIMES_PROPERTY = "times";
    public static final String VALUES_PROPERTY = "values";
    public static final String COUNTER_NUMBERS_PROPERTY = "counter_numbers";
    public static final String VALUE_NAMES_PROPERTY = "value_names";

    /**
     * FcuControllerSetupPlugin constructor.
     */
    public FcuControllerSetupPlugin() {
        super();
    }

    /**
     * 
     * Provides access to model elements of FCU controller and adds
     * PropertyChangeListener to model data.
     * 
     */

    /**
     * Gets the property which contains slices number.
     */
    public Property getNbSlicesProperty() {
        try {
            // The name is "fcu1.nb_slices". A missing property is reported to the main window and
            // null is returned, so callers must check for null.
            return getProperty(ROLE + "." + NBSLICES_PROPERTY);
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    /**
     * Gets the value of slices number.
     */
    public int getNbSlicesValue() {
        Property nbSlicesProperty = getNbSlicesProperty();
        if (nbSlicesProperty != null) {
            // A value that is not a plain integer throws NumberFormatException, which is not
            // caught here.
            return intValue(nbSlicesProperty);
        }
        // A missing property counts as zero slices, so the arrays and table rows built from it
        // come out empty.
        return 0;
    }

    public Property getNbValuesProperty() {
        try {
            return getProperty(ROLE + "." + NBVALUES_PROPERTY);
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    public int getNbValuesValue() {
        Property nbValuesProperty = getNbValuesProperty();
        if (nbValuesProperty != null) {
            return intValue(nbValuesProperty);
        }
        return 0;
    }

    /**
     * Gets the property which contains times of a given slice.
     */
    public Property getTimesProperty(int i) throws PropertyNotFoundException {
        // Slice 2 gives "fcu1.times.2". The exception is passed on, so the caller decides how to
        // report it.
        return getDynamicProperty(ROLE + "." + TIMES_PROPERTY + "." + i);
    }

    /**
     * Gets the property which contains values of a given slice for a given index.
     */
    public Property getValuesProperty(int i, int j) throws PropertyNotFoundException {
        // Column 1 of slice 3 gives "fcu1.values.1.3": the column index comes first, then the
        // slice.
        return getDynamicProperty(ROLE + "." + VALUES_PROPERTY + "." + i + "." + j);
    }
    
    /**
     * Gets the property which contains counter numbers.
     */
    public Property getCounterNumbersProperty (int i) throws PropertyNotFoundException {
        return getDynamicProperty(ROLE + "." + COUNTER_NUMBERS_PROPERTY + "." + i);
    }

    /**
     * 
     * Converts the property value of the model element to an Integer.
     * 
     */

    /**
     * Converts the property value to an Integer.
     */
    public static int intValue(Property property) {
        String n = property.getValue();
        // Integer.parseInt throws NumberFormatException on null or non-numeric text.
        return Integer.parseInt(n);
    }

    /**
     * 
     * Extracts data from the model elements of FCU controller.
     * 
     */

    /**
     * Gets model elements related to time slices of the FCU controller.
     */
    public String[] getTimes() {
      String name=null;
        try {
            // The array holds one entry per slice, and zero slices gives an empty array. One
            // missing slice property aborts the whole read and returns null, not a partial array.
            int n = getNbSlicesValue();
            String[] result = new String[n];
            for (int i = 0; i < n; i++) {
               name = ROLE + "." + TIMES_PROPERTY + "." + i;
                Property e = getDynamicProperty(name);
                System.out.println(name+" = "+e);
                result[i] = e.getValue();
            }
            return result;
        } catch (PropertyNotFoundException pnfe) {
            MainWindow.getInstance().onPropertyNotFoundException(pnfe);
            return null;
        }
    }

    /**
     * Gets model elements related to values of the FCU controller.
     * @param i the model element related to each column.
     */
    public String[] getValues(int i) {
        try {
            int n = getNbSlicesValue();
            String[] result = new String[n];
            for (int j = 0; j < n; j++) {
                // The column i stays fixed while j walks the slices, so this is one column read
                // top to bottom.
                Property e = getDynamicProperty(ROLE + "." + VALUES_PROPERTY + "." + i + "." + j);
                result[j] = e.getValue();
            }
            return result;
        } catch (PropertyNotFoundException pnfe) {
            MainWindow.getInstance().onPropertyNotFoundException(pnfe);
            return null;
        }
    }
    
    /**
     * Gets model elements related to value names of the FCU controller.
     */
    public String[] getValueNames() {
      try {
          // The length comes from nb_values, not nb_slices, matching the number of value columns
          // in the table.
          int n = getNbValuesValue();
          String[] result = new String[n];
          for (int i = 0; i < n; i++) {
              Property e = getDynamicProperty(ROLE + "." + VALUE_NAMES_PROPERTY + "." + i);
              result[i] = e.getValue();
          }
          return result;
      } catch (PropertyNotFoundException pnfe) {
          MainWindow.getInstance().onPropertyNotFoundException(pnfe);
          return null;
      }
  }

    /**
     * 
     * Special initialization of the FCU controller setup pane.
     * 
     */
    
    /**
     * Initializes FCU controller setup pane.
     */
    @Override
    public void init() {
        // Standard initialization.
        super.init();
    }
    
    /**
     * Loads a given registration file and displays the new FCU controller
     * setup pane.
     * @param loadedFileName a given registration file.
     */
    @Override
    public void load(String loadedFileName) {
        super.load(loadedFileName);
        // The loaded file can change nb_slices, so the pane is rebuilt to match it.
        refreshDisplay();
    }
    
    
    /**
     * Switches on or off model controls.
     */
    @Override
    public void switchState() {
        super.switchState();
        refreshDisplay();
    }

    
    /**
     * Adds PropertyChangeListener to model data (to a given FCU controller
     * property which contains slices number). Displays the FCU controller
     * setup pane : clears the FCU controller tables and creates a new one.
     */
    public void refreshDisplay() {
        // Dropping every listener first means each refresh starts with this plugin unregistered
        // before it is added again.
        removeListeners();
        Property nbSlicesProperty = getNbSlicesProperty();
        if (nbSlicesProperty != null) {
            nbSlicesProperty.addPropertyChangeListener(this);
        }
        // Only the pane is hidden: the plugin's hide would also drop the edition copy that holds
        // the values just loaded.
        getControllerPluginPeer().hide();
        // The pane is rebuilt while hidden and shown only once the new table is in place, without
        // choosing the state again (that would switch it back through switchState).
        initWithoutStateChange();
        show();        
        // The pane's hide left the settings tree with no current plugin: this one is still shown,
        // and is hidden (its edition copy dropped) when another node is chosen.
        MainWindow.getInstance().getSettingsSelectionPlugin().setCurrentControllerPlugin(this);
    }
    
    /**
     * Removes PropertyChangeListener on a given model property (on the
     * FCU controller property which contains slices number).
     */
    @Override
    public void removeListeners() {
        // This also drops the nb_slices listener added in refreshDisplay. The lookup can return
        // null, hence the check.
        super.removeListeners();
        Property nbSlices = getNbSlicesProperty();
        if (nbSlices != null) {
            nbSlices.removePropertyChangeListener(this);
        }
    }

    
    /**
     * Sets properties to correct values and refreshes display.
     * @param property a given property (FCU controller model property which
     * contains slices number).
     */
    public void propertyChanged(Property property) {
        // Only a change of nb_slices alters the table shape. Any other property (the proposal id)
        // goes on to the settings plugin, which points the panel at the new proposal.
        Property nbSlicesProperty = getNbSlicesProperty();
        if ((property != null) && (nbSlicesProperty != null) && (property.getName().equals(nbSlicesProperty.getName()))) {
            updateProperties();
            ((IFcuControllerSetupPluginPeer)getPluginPeer()).refreshDisplay();
        } else {
            super.propertyChanged(property);
        }
    }    
    
}
