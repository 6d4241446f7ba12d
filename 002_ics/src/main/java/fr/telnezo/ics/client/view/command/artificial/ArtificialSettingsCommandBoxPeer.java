/*
 * Settings box peer that keeps the chosen settings file in a SettingsHelper instead of in combos.
 * The helper must be set through setSettingsHelper before getCurrentSettingsFile, load or
 * initCombo runs, because each of them calls it directly and throws NullPointerException while it
 * is null. initCombo records the given file name on the helper, and getCurrentSettingsFile reads
 * it back. load passes an empty first argument and the full path to the helper and returns its
 * boolean result. The combo, directory, execution and synchronisation hooks do nothing.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.control.command.content.SettingsHelper;
import fr.telnezo.ics.client.view.command.content.ISettingsCommandBoxPeer;

public class ArtificialSettingsCommandBoxPeer extends ArtificialCommandBoxPeer implements ISettingsCommandBoxPeer {

    private SettingsHelper settingsHelper;

    @Override
    public String getCurrentSettingsFile() {
        return settingsHelper.getSettingsFileName();
    }

    @Override
    public boolean load(String settingsFileFullPath) {
        return settingsHelper.load("", settingsFileFullPath);
    }

    @Override
    public void setSettingsHelper(SettingsHelper settingsHelper) {
        this.settingsHelper = settingsHelper;
    }

    @Override
    public void initCombo(String settingsFileName) {
        settingsHelper.setSettingsFileName(settingsFileName);
    }

    @Override
    public void addSettingsFileInCombo(String file) {

    }

    @Override
    public void clearCombos() {

    }

    @Override
    public void loadSettingsFiles() {

    }

    @Override
    public void onExecutionPhaseStateChange() {

    }

    @Override
    public void onNewSettingsFile(String settingsfileName) {

    }

    @Override
    public void initDirectoryCombo(String directoryFullPath) {

    }

    @Override
    public void synchroniseDirectory(String directoryFullPath) {

    }

    @Override
    public void synchroniseFile(String fileFullPath) {

    }

    @Override
    public void addCombosToWidgetsList() {

    }


}
