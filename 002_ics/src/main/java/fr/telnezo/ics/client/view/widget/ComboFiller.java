package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.plugin.ControllerPlugin;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * <p><b>File:</b> ComboFiller.java</p>
 * <p><b>Description:</b> a ComboFiller is in charge of filling a combo 
 * with values/labels couples </p>  
 */
public abstract class ComboFiller {
    /**
     * the plugin hosting the combo to fill
     */
    protected ControllerPlugin plugin;

    /**
     * the role of the controller the combo should be listening for
     * to be notified for any change
     */
    protected String role;

    /**
     * the combo to be filled
     */
    protected PCombo combo;
    
    /**
     * the values/labels couple used to fill the combo
     */
    protected Map<String, String> valuesAndLabels;
    
    /**
     * the logger
     */
    protected static final Logger LOGGER = Logger.getLogger(ComboFiller.class.getName());

    /**
     * constructor initializing the mandatory attributes
     * 
     * @param plugin the plugin linked to this filler
     * @param role the controller whose property has to moved into the combo
     * @param combo the combo to be filled
     */
    public ComboFiller(ControllerPlugin plugin, String role, PCombo combo) {
        this.plugin = plugin;
        this.role = role;
        this.combo = combo;
    }
    
    /**
     * accessor to the values to display into the combo 
     * 
     * @return thevalues to display into the combo
     */
    public Map<String, String> getValuesAndLabels() {
        return valuesAndLabels;
    }

    /**
     * internal method called to fill the combo (use a common case)
     */
    protected void fillCombo() {
        // Cleared first so a refill does not duplicate entries. Only the labels (map values) go
        // into the combo, in the map's iteration order.
        combo.clear();

        // valuesAndLabels must be set before this runs.
        for (Iterator<Map.Entry<String, String>> it = valuesAndLabels.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            combo.add(e.getValue());
        }    
        
        // The current property value becomes both the initial and the displayed value, so the
        // combo starts with no pending change.
        combo.setInitialValue(combo.getPropertyValue());
        combo.setValue(combo.getInitialValue());
    }
    
    /**
     * gets the label associated with the combo property value 
     * 
     * @param value the combo property value
     * @return the associated label
     */
    public String getLabelForValue(String value) {
        if (valuesAndLabels != null) {
            String stringValue = value;
            // Numeric values are normalised to match keys written without trailing zeros: "2.50"
            // looks up "2.5" and "10.0" looks up "10". A non-numeric string throws
            // NumberFormatException.
            if (combo.getProperty().isNumeric()) {
                //Parsing as a decimal and stripping trailing 0's
                BigDecimal stripedVal = new BigDecimal(value).stripTrailingZeros();
                stringValue = stripedVal.toPlainString();
            }
            return valuesAndLabels.get(stringValue);
        } else {
            // Returns an empty string when no map is set, but null when the map has no entry for
            // the value.
            return "";
        }
    }
}
