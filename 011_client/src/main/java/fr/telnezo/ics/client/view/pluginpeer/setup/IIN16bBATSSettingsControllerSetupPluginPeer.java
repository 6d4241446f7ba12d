/*
 * A view-side callback that shows the path of the linked focus-guide file.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

public interface IIN16bBATSSettingsControllerSetupPluginPeer {
	
	void updateFocusGuideSavedFileLabel(String text);

}
