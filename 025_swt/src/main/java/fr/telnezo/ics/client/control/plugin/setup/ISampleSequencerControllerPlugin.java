package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.core.property.Property;

/**
 * What the sample sequencer peer needs from its plugin to copy a line down to the following ones.
 */
public interface ISampleSequencerControllerPlugin {

    /** The role of the sample sequencer controller */
    String getRole();

    /** The property holding the number of lines, or null if it is missing */
    Property getNProperty();

    /** The highest sample position; copied positions start again at 1 beyond it */
    String getMaxPosValue();
}
