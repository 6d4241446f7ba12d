/*
 * Defines what the settings setup plugin needs from its view. This covers a combo of settings
 * files and directories, the name of the loaded file, the current and meta directories, a dialog
 * for entering a save file name, and hooks that are called when the state or the proposal changes.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.plugin.setup.SettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;

public interface ISettingsControllerSetupPluginPeer {
    
    public void refreshSettingsFileInCombo(String settingsFileName);
    
    /**
     * Builds a dialog bound to the given plugin, which uses it to ask for the file name when
     * saving.
     */
    public NomadFileNameEntryDialog getSaveSettingsDialog(SettingsControllerSetupPlugin plugin);

    public void setLoadedSettings(String settingsFileName);

    public void clearLoadCombo();

    public void onStateChange();

    public void setEmptyFileInCombo();
    
    public String  getCurrentLoadedFileName();

    public void setCurrentLoadedFileName(String currentLoadedFileName);
    
    public void refreshSettingsDirectoriesInCombo(String directory);

    public String getCurrentDirectory();

    public void setDirectory(String currentDirectory);

    public void setDefaultDirectory();

    public void onProposalChange();

    public String getMetaDirectory();
    
    public void refreshCombos();
    
}
