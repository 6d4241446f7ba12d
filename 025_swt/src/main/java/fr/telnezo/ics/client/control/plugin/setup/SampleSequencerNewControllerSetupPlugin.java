package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Settings plugin of the new sample sequencer: one line per sample (position, acquisition time,
 * title, transmission, thickness, type and subtype of sample), the number of lines being given by
 * a property.
 */
public class SampleSequencerNewControllerSetupPlugin extends NewSimpleSettingsControllerSetupPlugin implements
        ISampleSequencerControllerPlugin {

    public static final String ROLE = "sample_sequencer_new1";

    /** Tooltip of the buttons that copy a value to the following lines */
    public static final String TOOLTIP = SampleSequencerControllerSetupPlugin.TOOLTIP;

    /** Tooltip of the button that copies a position, incremented, to the following lines */
    public static final String INCREMENTTOOLTIP = SampleSequencerControllerSetupPlugin.INCREMENTTOOLTIP;

    private static final String N_PROPERTY = "n_lines";
    private static final String MAX_POSITION_PROPERTY = "max_pos";

    public String getRole() {
        return ROLE;
    }

    public Property getNProperty() {
        try {
            return getProperty(ROLE + "." + N_PROPERTY);
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }

    public String getMaxPosValue() {
        try {
            return getProperty(ROLE + "." + MAX_POSITION_PROPERTY).getValue();
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
            return null;
        }
    }
}
