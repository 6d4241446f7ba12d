/*
 * Declares the view calls of a simple settings panel: a save dialog for a given plugin, and a file
 * combo that is refreshed per name, marked as loaded or cleared.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.plugin.setup.SimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;

public interface SimpleSettingsControllerSetupPluginPeer {
	NomadFileNameEntryDialog getSaveSettingsDialog(SimpleSettingsControllerSetupPlugin plugin);

	void refreshSettingsFileInCombo(String settingsFileName);

	void setLoadedSettings(String fileName);

	void clearCombo();
}
