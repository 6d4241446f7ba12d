/*
 * Declares what a detector settings setup peer provides: renaming detectors by index, building
 * summary groups and reporting selection.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

public interface IDetectorSettingsControllerSetupPluginPeer {
    public void refreshDetectorName(int i, String value);
    public void initDetectorSummaryGroup(String detectorProperty);
    public int getCurrentSelectedDetector();
}
