package fr.telnezo.ics.client.control.plugin.settingstate;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

/**
 * The state of a settings panel: running (the settings act on the controllers) or edition (a
 * settings file is edited on a copy of the controllers). Each state keeps the directory and file
 * the user worked on last.
 */
public abstract class SettingsState {

    protected NewSimpleSettingsControllerSetupPlugin settingsPlugin;

    private String currentDirectory;
    private String currentLoadedFileName;
    private boolean loadedFileModified = false;

    public SettingsState(NewSimpleSettingsControllerSetupPlugin settingsPlugin) {
        this.settingsPlugin = settingsPlugin;
    }

    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(String currentDirectory) {
        this.currentDirectory = currentDirectory;
    }

    public String getCurrentLoadedFileName() {
        return currentLoadedFileName;
    }

    public void setCurrentLoadedFileName(String currentLoadedFileName) {
        this.currentLoadedFileName = currentLoadedFileName;
        loadedFileModified = false;
    }

    public void setLoadedFileAsModified(boolean modified) {
        loadedFileModified = modified;
    }

    public boolean hasLoadedFileBeenModified() {
        return loadedFileModified;
    }

    public abstract void switchState();

    public abstract boolean isRunningState();

    public abstract boolean isEditionState();

    public abstract String getImageKey();

    /**
     * @return the controller the settings act on in this state
     */
    public abstract Controller getSettingsController(String controllerName) throws ControllerNotFoundException;
}
