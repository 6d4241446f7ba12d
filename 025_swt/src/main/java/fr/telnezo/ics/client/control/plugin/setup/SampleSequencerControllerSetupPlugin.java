package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Settings plugin of the sample sequencer: one line per sample (position, acquisition time,
 * title, transmission, thickness), the number of lines being given by a property.
 */
public class SampleSequencerControllerSetupPlugin extends NewSimpleSettingsControllerSetupPlugin {

    public static final String ROLE = "sample_sequencer1";

    /** Tooltip of the buttons that copy a value to the following lines */
    public static final String TOOLTIP = "Copy this value to the following lines";

    /** Tooltip of the button that copies a position, incremented, to the following lines */
    public static final String INCREMENTTOOLTIP = "Copy this position, incremented, to the following lines";

    private static final String N_PROPERTY = "n_lines";
    private static final String MAX_SLOT_PROPERTY = "max_slot";

    /**
     * The property holding the number of lines, or null if it is missing.
     */
    public Property getNProperty() {
        try {
            return getProperty(ROLE + "." + N_PROPERTY);
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    /**
     * The highest slot number of the sample changer.
     */
    public String getMaxSlotValue() {
        try {
            return getProperty(ROLE + "." + MAX_SLOT_PROPERTY).getValue();
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }
}
