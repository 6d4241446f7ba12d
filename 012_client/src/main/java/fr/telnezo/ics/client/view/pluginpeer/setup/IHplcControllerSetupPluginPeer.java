/*
 * Callbacks for refreshing an HPLC setup view's combos and loaded-file label.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

public interface IHplcControllerSetupPluginPeer {
	void updateCombos();
	void updateHplcSavedSampleBufferFileLabel(String label);
}
