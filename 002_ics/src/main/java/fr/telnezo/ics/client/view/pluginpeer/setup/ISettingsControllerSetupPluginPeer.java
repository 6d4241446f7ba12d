package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.plugin.setup.SettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;

/**
 * Common behaviour for every setup plugin which allows to save
 * or load settings in a file
 *
 */
public interface ISettingsControllerSetupPluginPeer {
	public NomadFileNameEntryDialog getSaveSettingsDialog(SettingsControllerSetupPlugin plugin);
	/**
	 * Combo contents are refreshed per name, for both files and directories.
	 */
	public void refreshSettingsFileInCombo(String settingsFileName);
	public void setLoadedSettings(String path);
	public void clearLoadCombo();
	public void onStateChange();
	public void setEmptyFileInCombo();
	/**
	 * The loaded file name is kept by the peer and changed through setCurrentLoadedFileName or
	 * setLoadedSettings.
	 */
	public String getCurrentLoadedFileName();
	public void setCurrentLoadedFileName(String currentLoadedFileName);
	public void refreshSettingsDirectoriesInCombo(String dirName);
	public String getCurrentDirectory();
	public void setDirectory(String directory);
	public void setDefaultDirectory();
}
