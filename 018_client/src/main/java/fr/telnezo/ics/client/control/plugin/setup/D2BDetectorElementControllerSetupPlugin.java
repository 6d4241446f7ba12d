/*
 * Detector element setup plugin that points every property and command at the
 * "d2b_detector_element1" role instead of the default one.
 */
package fr.telnezo.ics.client.control.plugin.setup;

public class D2BDetectorElementControllerSetupPlugin extends DetectorElementControllerSetupPlugin
{
    public D2BDetectorElementControllerSetupPlugin()
    {
        role = "d2b_detector_element1";
    }
}
