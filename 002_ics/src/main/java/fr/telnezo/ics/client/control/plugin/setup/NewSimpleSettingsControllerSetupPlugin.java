/*
 * Settings plugin that switches between a running state and an edition state. Each state remembers
 * its own directory and loaded file, and the plugin's controllers are swapped for the ones the
 * current state supplies. init restores the last saved state for the controller type and the last
 * file of each state, and hide saves the state back. switchState changes the state and then
 * updateConfig rebuilds controllers, properties, commands and plot data. load fills the listed
 * properties and then the dynamic ones from a settings file, and changeRoleInCollections keeps
 * both save lists in step when a role is renamed.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.ControllerConfigParser;
import fr.telnezo.ics.client.control.plugin.settingstate.EditionState;
import fr.telnezo.ics.client.control.plugin.settingstate.RunningState;
import fr.telnezo.ics.client.control.plugin.settingstate.SettingsState;
import fr.telnezo.ics.client.control.plugin.settingstate.SettingsStateManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class NewSimpleSettingsControllerSetupPlugin extends SettingsControllerSetupPlugin {

    /**
     * Current state: it supplies controllers by name and holds the directory and file shown. The
     * state getters dereference it, so init (or setSettingsState) must run before they are called.
     */
    private SettingsState settingsState;
    private RunningState runningState;
    private EditionState editionState;

    /**
     * Last value passed to onWidgetsEnabilityChange; saveButtonsVisible looks at it only in
     * execution state.
     */
    private boolean enable = true;

    @Override
    public void init() {
        // create the setting directory if it doesn't exists 

        SettingsUtilities.getInstance().createMainSettingsDirectory();
        // The per-plugin directory sits under the main settings directory, which is created on the
        // line above.
        SettingsUtilities.getInstance().createSettingsDirectory(SettingsUtilities.getInstance().getMainSettingsDirName() + ConfigManager.FILE_SEPARATOR + getPluginTitle());
        runningState = new RunningState(NewSimpleSettingsControllerSetupPlugin.this);
        editionState = new EditionState(NewSimpleSettingsControllerSetupPlugin.this);
        // get the state of the plugin
        SettingsStateManager.State previousState = SettingsStateManager.getInstance().getLastState(getControllerType());
        // Only a saved EDITION state starts in edition; a missing saved state or EXECUTION starts
        // in running state.
        if ((previousState != null) && (previousState == SettingsStateManager.State.EDITION)) {
            settingsState = editionState;
        } else {
            settingsState = runningState;
        }

        // Each state gets its directory and file from its own saved descriptor ("execution" or
        // "edition"), and these are set before super.init and the peer's onStateChange below.
        SettingsFilesRestore.SettingsFileDescriptor sfd = SettingsFilesRestore.getInstance().getSettingsFile(getPluginTitle(), "execution");
        if (sfd != null) {
            runningState.setCurrentDirectory(sfd.getDirectory());
            runningState.setCurrentLoadedFileName(sfd.getFile());
        }
        sfd = SettingsFilesRestore.getInstance().getSettingsFile(getPluginTitle(), "edition");
        if (sfd != null) {
            editionState.setCurrentDirectory(sfd.getDirectory());
            editionState.setCurrentLoadedFileName(sfd.getFile());
        }
        super.init();
        getSettingsControllerSetupPluginPeer().onStateChange();
    }

    /**
     * Runs only the parent initialisation; no states are created and no files are restored, so
     * settingsState keeps whatever it already holds.
     */
    public void initWithoutStateChange() {
        super.init();
    }

    @Override
    public void hide() {
        super.hide();
        SettingsStateManager.State lastState;
        // Saved under the controller type, which is the key init reads back to choose the starting
        // state.
        if (isInEditionState()) {
            lastState = SettingsStateManager.State.EDITION;
        } else {
            lastState = SettingsStateManager.State.EXECUTION;
        }
        SettingsStateManager.getInstance().saveLastState(getControllerType(), lastState);
    }

    @Override
    public void load(String loadedFileName) {
       
        MainWindowPeer.getInstance().setCursorToWait();

        // if there is no parent directory, use the plugin title
        String sDirectory = getParentDirectory();
        // The plugin title is used only to read the file. The state still records
        // getParentDirectory, which may be null.
        if (sDirectory == null) {
            sDirectory = getPluginTitle();
        }

        Map<String, String> settings = SettingsUtilities.getInstance().getSettingsFromFile(sDirectory, loadedFileName);
        // When the map is null, both passes are skipped, but the file name is still recorded in
        // the state below.
        if (settings != null) {

            // first try to set the value of the "register" settings
            Iterator<String> it = getPropertiesToSave().iterator();
            // First pass: each listed property takes its value from the file. A key missing from
            // the file only logs a warning and keeps the current value.
            while (it.hasNext()) {

                String roleAndPropertyName = it.next();

                try {
                    Property simulatedProperty = getProperty(roleAndPropertyName);
                    if (settings.get(roleAndPropertyName) != null) {
                        simulatedProperty.setValue((String) settings.get(roleAndPropertyName));
                    } else {
                        getLogger().log(Level.WARNING, "Unable to find an initial value for " + roleAndPropertyName + " in file " + loadedFileName);
                    }
                } catch (PropertyNotFoundException e) {
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                }
            }

            // then set the value of the "settings" ie "dynamic" variables
            Iterator<Map.Entry<String, String>> it2 = settings.entrySet().iterator();
            // Second pass: each file key accepted by isDynamic is split at its first dot into a
            // role and a dynamic property name. For example, "axis1.speed.0" gives role "axis1"
            // and property "speed.0".
            while (it2.hasNext()) {
                Controller controller = null;
                try {
                    Map.Entry<String, String> entry = it2.next();
                    String roleAndPropertyName = entry.getKey();
                    // if this tag contains a ".", it may be a dynamic property
                    if (isDynamic(roleAndPropertyName)) {
                        String value = entry.getValue();
                        String role = roleAndPropertyName.substring(0, roleAndPropertyName.indexOf("."));
                        // A key whose role has no controller in this plugin is skipped with a
                        // warning instead of raising an error.
                        if (getControllers().get(role) == null) {
                            getLogger().log(Level.WARNING, "Unable to find a controller with role " + role + " for " + roleAndPropertyName + " in file " + loadedFileName);
                            continue;
                        }
                        // Resolved through the current state, so the value is written to that
                        // state's controller rather than to the object stored in the map.
                        controller = getControllerWithRole(role);
                        Property property = PropertyManager.getInstance().getDynamicProperty(controller, roleAndPropertyName.substring(roleAndPropertyName.indexOf(".") + 1));
                        property.setValue(value);
                    }
                } catch (PropertyNotFoundException e) {
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                } catch (ControllerNotFoundException e) {
                    MainWindow.getInstance().onControllerNotFoundException(e);
                }
            }
        }

        settingsState.setCurrentDirectory(getParentDirectory());
        settingsState.setCurrentLoadedFileName(loadedFileName);

        MainWindowPeer.getInstance().setCursorToDefault();
    }

    @Override
    protected void saveToFile() {
        super.saveToFile();
        // After the parent has written the file, the state's loaded file is marked as modified.
        settingsState.setLoadedFileAsModified(true);

    }

    @Override
    protected void initialiseSpecificParserResults(ControllerConfigParser parser) {
        
        if (parser.getPropertiesToSave() != null) {
            // The lists are copied, so later role renames edit these copies and not the parser's
            // lists.
            setPropertiesToSave(new ArrayList<String>(parser.getPropertiesToSave()));
        }

        if (parser.getDynamicPropertiesToSave() != null) {
            setDynamicPropertiesToSave(new ArrayList<String>(parser.getDynamicPropertiesToSave()));
        }

        super.initialiseSpecificParserResults(parser);
    }

    @Override
    protected void changeRoleInCollections(String oldRole, String newRole) {

        super.changeRoleInCollections(oldRole, newRole);

        // change the role in the save/load/list properties
        if (getPropertiesToSave() != null) {
            // Walks a copy because entries are removed from and added to the live list during the
            // loop.
            List<String> copy = new ArrayList<String>();
            copy.addAll(getPropertiesToSave());
            Iterator<String> it = copy.iterator();
            while (it.hasNext()) {
                String propertyRoleAndName = it.next();
                getPropertiesToSave().remove(propertyRoleAndName);
                // Only a leading oldRole followed by a dot is substituted; e.g. with "a1" to "b1",
                // "a1.pos" becomes "b1.pos".
                String newPropertyRoleAndName = propertyRoleAndName.startsWith(oldRole + ".") ? newRole + propertyRoleAndName.substring(oldRole.length()) : propertyRoleAndName;
                getPropertiesToSave().add(newPropertyRoleAndName);
            }
            copy.clear();
            copy = null;
        }
        if (getDynamicPropertiesToSave() != null) {
            List<String> copy = new ArrayList<String>();
            copy.addAll(getDynamicPropertiesToSave());
            Iterator<String> it = copy.iterator();
            while (it.hasNext()) {
                String propertyRoleAndName = it.next();
                getDynamicPropertiesToSave().remove(propertyRoleAndName);
                // Same leading-role substitution as for the stored properties above.
                String newDynamicPropertyRoleAndName = propertyRoleAndName.startsWith(oldRole + ".") ? newRole + propertyRoleAndName.substring(oldRole.length()) : propertyRoleAndName;
                getDynamicPropertiesToSave().add(newDynamicPropertyRoleAndName);
            }
            copy.clear();
            copy = null;
        }

    }

    public void setSettingsState(SettingsState settingsState) {
        this.settingsState = settingsState;
    }

    public String getStateImageKey() {
        return settingsState.getImageKey();
    }

    public void switchState() {
        // After the state object switches, updateConfig swaps in the controllers of whichever
        // state is now current.
        settingsState.switchState();
        updateConfig();
    }

    @Override
    public boolean isInEditionState() {
        return settingsState.isEditionState();
    }

    @Override
    public boolean isInExecutionState() {
        return settingsState.isRunningState();
    }

    public SettingsState getSettingsState() {
        return settingsState;
    }

    @Override
    public void updateConfig() {

        // update the controller list according to the current state
        if (getPluginConfig() != null) {
            // Each config entry maps a plugin key to a controller name, and the current state
            // turns that name into its own controller.
            Iterator<Map.Entry<String, String>> it = getPluginConfig().entrySet().iterator();
            // for all controller bridges in the config file
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String pluginKey = entry.getKey();
                String controllerName = entry.getValue();
                if (controllerName != null) {
                    try {
                        Controller newController = settingsState.getSettingsController(controllerName);

                        // Runs once for each config entry, before any controller in the map is
                        // replaced.
                        removeListeners();

                        // replace it if present
                        if (getControllers() == null) {
                            setControllers(new HashMap<>());
                        }
                        String newControllerType = newController.getType();

                        // search for an existing entry for this controller
                        boolean controllerEntryAlreadySet = false;
                        Iterator it2 = getControllers().entrySet().iterator();

                        // it is all controller if all is specified in plugin_config file
                        // or if key/value are equals
                        // if another controller with the same type exists, we will replace it
                        boolean isAllController = pluginKey.equals(controllerName);

                        while (it2.hasNext()) {

                            Map.Entry controllerEntry = (Map.Entry) it2.next();
                            // A Controller value of the same type is replaced, unless this is an
                            // all-controller entry. Other values, and every value in the
                            // all-controller case, are replaced only when they equal the new type
                            // name. Only the first match is replaced.
                            if ((controllerEntry.getValue() instanceof Controller) && !isAllController) {
                                Controller oldController = (Controller) controllerEntry.getValue();
                                if (oldController.getType().equals(newControllerType)) {
                                    // REPLACE the controller 
                                    controllerEntry.setValue(newController);
                                    controllerEntryAlreadySet = true;
                                    break;
                                }
                            } else {

                                if (controllerEntry.getValue().equals(newControllerType)) {
                                    // REPLACE the controller type 
                                    controllerEntry.setValue(newController);
                                    controllerEntryAlreadySet = true;
                                    break;
                                }

                            }
                        }

                        if (!controllerEntryAlreadySet) {
                            // When nothing matched, the controller is stored under the config key,
                            // which adds a new role.
                            getControllers().put(entry.getKey(), newController);
                        }

                    } catch (ControllerNotFoundException e) {
                        MainWindow.getInstance().onControllerNotFoundException(e);
                    }
                }

            }
        }

        // refresh properties, commands and plot data        
        updateProperties();
        updateCommands();
        // Plot properties are emptied so that updatePlotDatas starts from an empty collection.
        getPlotProperties().clear();
        updatePlotDatas();
        // The peer receives the refreshed properties, dynamic properties, commands and plot data
        // in a single call.
        getControllerPluginPeer().updateConfig(getProperties(), getRealDynamicProperties(), getCommands(), getPlotDatas());
    }

    public void setRunningState() {
        if (editionState != null) {
            // Before leaving edition, the peer's current directory and file are stored in
            // editionState, so they come back when edition is chosen again; setEditionState does
            // the same for runningState.
            editionState.setCurrentDirectory(getSettingsControllerSetupPluginPeer().getCurrentDirectory());
            editionState.setCurrentLoadedFileName(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());
        }

        // Created here if init has not created it yet.
        if (runningState == null) {
            runningState = new RunningState(this);
        }
        setSettingsState(runningState);
    }

    public void setEditionState() {
        if (runningState != null) {
            runningState.setCurrentDirectory(getSettingsControllerSetupPluginPeer().getCurrentDirectory());
            runningState.setCurrentLoadedFileName(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());
        }

        if (editionState == null) {
            editionState = new EditionState(this);
        }
        setSettingsState(editionState);
    }

    @Override
    public void updateDefaultCommand() {
        // Cleared first so the parent redoes the lookup instead of keeping a command left from the
        // previous state.
        setDefaultCommand(null);

        super.updateDefaultCommand();

    }

    public void onWidgetsEnabilityChange(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean saveButtonsVisible() {
        // Edition always shows the save buttons; execution shows them only while the widgets are
        // enabled.
        if (isInEditionState() || (isInExecutionState() && isEnable())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Controller getControllerWithRole(String role) throws ControllerNotFoundException {

        try {
            // The map gives the role's controller, and the current state then resolves it by name,
            // which can return a different controller object. A missing role or a failed
            // resolution is reported to the main window and then rethrown.
            Controller controller = (Controller) getControllers().get(role);
            if (controller == null) {
                throw new ControllerNotFoundException(role, null, getClass().getName(), "getControllerWithRole");
            }
            return settingsState.getSettingsController(controller.getName());
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
            throw e;
        }
    }

    public void initDirectoryName() {
        // When the state has no directory, the peer falls back to its default directory.
        if (settingsState.getCurrentDirectory() != null) {
            getSettingsControllerSetupPluginPeer().setDirectory(settingsState.getCurrentDirectory());
        } else {
            getSettingsControllerSetupPluginPeer().setDefaultDirectory();
        }
    }

    public void initLoadedFileName() {
        // When the state has no file, the peer's combo is set to empty.
        if (settingsState.getCurrentLoadedFileName() != null) {
            getSettingsControllerSetupPluginPeer().setLoadedSettings(settingsState.getCurrentLoadedFileName());
        } else {
            getSettingsControllerSetupPluginPeer().setEmptyFileInCombo();
        }
    }

    @Override
    public void onStateChange() {
        getSettingsControllerSetupPluginPeer().onStateChange();
    }

    public RunningState getRunningState() {
        return runningState;
    }

    public EditionState getEditionState() {
        return editionState;
    }    

}
