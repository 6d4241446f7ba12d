package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.parser.ControllerConfigParser;
import fr.telnezo.ics.client.control.plugin.settingstate.EditionState;
import fr.telnezo.ics.client.control.plugin.settingstate.RunningState;
import fr.telnezo.ics.client.control.plugin.settingstate.SettingsState;
import fr.telnezo.ics.client.control.plugin.settingstate.SettingsStateManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.INewSettingsFileListener;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Settings plugin with two states, running and edition, each keeping its own directory and loaded
 * file. It also refreshes its peer on proposal changes and on new settings files.
 */
public class NewSimpleSettingsControllerSetupPlugin extends SettingsControllerSetupPlugin implements
        IPropertyChangeListener, INewSettingsFileListener {

    //indicate if the save buttons may be shown in running state
    private boolean enable = true;

    private SettingsState settingsState;
    private RunningState runningState;
    private EditionState editionState;

    //proposal change listener
    private Property proposalIdProperty;

    @Override
    public void init() {
        proposalIdProperty = ExperimentData.getInstance().getProposalIdProperty();
        if (proposalIdProperty != null) {
            proposalIdProperty.addPropertyChangeListener(this);
        }
        //create settings main directory
        SettingsUtilities.getInstance().createMainSettingsDirectory();
        //create the directory for the loaded settings in the settings main directory (if not already existing)
        SettingsUtilities.getInstance().createSettingsDirectory(SettingsUtilities.getInstance().getMainSettingsDirName() + getSettingsControllerSetupPluginPeer().getMetaDirectory() +
                                                                ConfigManager.FILE_SEPARATOR + getPluginTitle());

        //create states
        runningState = new RunningState(this);
        editionState = new EditionState(this);

        //the current state of this controller is restored
        SettingsStateManager.State previousState = SettingsStateManager.getInstance().getLastState(getControllerType());

        //inits the current state
        //by default, the running state is chosen
        if ((previousState == null) || (previousState != SettingsStateManager.State.EDITION)) {
            // Only a saved EDITION state restores edition mode; no saved state, or any other
            // value, gives running state.
            settingsState = runningState;
        }
        else {
            settingsState = editionState;
        }

        //init settings directories for running state
        SettingsFilesRestore.SettingsFileDescriptor descriptor = SettingsFilesRestore.getInstance().getSettingsFile(getSettingsControllerSetupPluginPeer().getMetaDirectory() +
                ConfigManager.FILE_SEPARATOR + getPluginTitle(), "execution");
        // Without a saved descriptor the state keeps no directory or file, so initDirectoryName
        // and initLoadedFileName fall back to the default directory and an empty combo.
        if (descriptor != null) {
            runningState.setCurrentDirectory(descriptor.getDirectory());
            runningState.setCurrentLoadedFileName(descriptor.getFile());
        }

        //init settings directories for edition state
        descriptor = SettingsFilesRestore.getInstance().getSettingsFile(getSettingsControllerSetupPluginPeer().getMetaDirectory() +
                ConfigManager.FILE_SEPARATOR + getPluginTitle(), "edition");
        if (descriptor != null) {
            editionState.setCurrentDirectory(descriptor.getDirectory());
            editionState.setCurrentLoadedFileName(descriptor.getFile());
        }

        // settingsState must already be assigned here, because updateConfig, load and
        // getControllerWithRole dereference it without a null check.
        super.init();

        //update state
        getSettingsControllerSetupPluginPeer().onStateChange();

        //listen with CommandZoneFileSync to treat new file creation
        CommandZoneFileSync.getInstance().addNewSettingsFileListener(this);
    }


    /**
     * Runs only the parent initialization. It skips restoring the states, registering listeners
     * and notifying the peer, so states must already have been created by init.
     */
    public void initWithoutStateChange() {
        super.init();
    }

    @Override
    public void hide() {
        super.hide();
        //stop listen for new file creation
        CommandZoneFileSync.getInstance().removeNewSettingsFileListener(this);
        SettingsStateManager.State lastState;
        // The edition clone is dropped from the manager on hide, also when the panel opened in
        // edition state and was switched to running.
        editionState.removeSettingsController();
        // The state in force when hidden is saved per controller type and read back by init on the
        // next show.
        if (isInEditionState()) { //edition state
            lastState = SettingsStateManager.State.EDITION;
        }
        else { //running state
            lastState = SettingsStateManager.State.EXECUTION;
        }
        //save state
        SettingsStateManager.getInstance().saveLastState(getControllerType(), lastState);

        if (proposalIdProperty != null) {
            proposalIdProperty.removePropertyChangeListener(this);
        }
    }

    /**
     * Load a saved settings set.
     *
     * @param loadedFileName a file name to load settings from
     */
    @Override
    public void load(String loadedFileName) {
        MainWindowPeer.getInstance().setCursorToWait();
        String directory = getParentDirectory();
        // A null parent directory falls back to the plugin title for reading. Line 236 still
        // records the null value.
        if (directory == null) {
            //use the plugin title as directory
            directory = getPluginTitle();
        }
        Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(directory, loadedFileName);
        // If the file gives no map, no property changes, but the file name is still recorded as
        // loaded for the current state.
        if (settingsFromFile != null) {
            Property simulatedProperty;
            String roleAndPropertyName;
            //setting up the loaded properties' initial values in the controllers for properties to save
            for (Iterator<String> iterator = getPropertiesToSave().iterator(); iterator.hasNext(); ) {
                roleAndPropertyName = iterator.next();
                try {
                    simulatedProperty = getProperty(roleAndPropertyName);
                    // A missing value leaves the property at its current value and only logs a
                    // warning.
                    if (settingsFromFile.get(roleAndPropertyName) != null) {
                        simulatedProperty.setValue(settingsFromFile.get(roleAndPropertyName));
                    }
                    else { //value for this property in saved file has not been found
                        getLogger().log(Level.WARNING, "Unable to find an initial value for " + roleAndPropertyName + " in file " + loadedFileName);
                    }
                }
                catch (PropertyNotFoundException e) {
                    // A failing property is reported and the loop goes on with the next one.
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                }
            }
            //try to initialize dynamic properties we found in settings file
            for (Iterator<Map.Entry<String, String>> it = settingsFromFile.entrySet().iterator(); it.hasNext(); ) {
                try {
                    Map.Entry<String, String> entry = it.next();
                    roleAndPropertyName = entry.getKey();
                    //dynamic properties are treated
                    if (isDynamic(roleAndPropertyName)) {
                        //value for dynamic property found
                        String value = entry.getValue();
                        // Dynamic keys are split at the first dot into role and property name,
                        // e.g. "mono.wavelength" gives role "mono" and name "wavelength". A key
                        // without a dot makes substring throw.
                        Controller controller = getControllerWithRole(roleAndPropertyName.substring(0, roleAndPropertyName.indexOf(".")));
                        simulatedProperty = PropertyManager.getInstance().getDynamicProperty(controller,
                                                                                             roleAndPropertyName.substring(roleAndPropertyName.indexOf(".") + 1));
                        simulatedProperty.setValue(value);
                    }
                }
                catch (PropertyNotFoundException e) {
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                }
                catch (ControllerNotFoundException e) {
                    MainWindow.getInstance().onControllerNotFoundException(e);
                }
            }
        }
        //save restore info
        settingsState.setCurrentDirectory(getParentDirectory());
        settingsState.setCurrentLoadedFileName(loadedFileName);
        MainWindowPeer.getInstance().setCursorToDefault();
    }

    @Override
    protected void saveToFile() {
        super.saveToFile();
        // After a save the loaded file is flagged as modified in the current state.
        settingsState.setLoadedFileAsModified(true);
    }

    /**
     * Initialise controller peer attributes with those previously gotten from information files read at initialization by specific parsers.
     *
     * @param parser a <code>ControllerConfigParser</code> parser to get the info from
     */
    @Override
    protected void initialiseSpecificParserResults(ControllerConfigParser parser) {
        if (parser.getPropertiesToSave() != null) {
            // Copies are stored so that role renames in changeRoleInCollections edit the plugin's
            // own lists, not the parser's.
            setPropertiesToSave(new ArrayList<String>(parser.getPropertiesToSave()));
        }
        if (parser.getDynamicPropertiesToSave() != null) {
            setDynamicPropertiesToSave(new ArrayList<String>(parser.getDynamicPropertiesToSave()));
        }
        super.initialiseSpecificParserResults(parser);
    }

    /**
     * Replace old role with new role in all settings roles.
     *
     * @param oldRole role to remove
     * @param newRole role to store
     */
    @Override
    protected void changeRoleInCollections(String oldRole, String newRole) {
        super.changeRoleInCollections(oldRole, newRole);
        //update properties to save
        String propertyRoleAndName;
        if (getPropertiesToSave() != null) {
            // Iterates over a copy because removing and adding on the list being iterated would
            // throw ConcurrentModificationException.
            List<String> copy = new ArrayList<String>();
            copy.addAll(getPropertiesToSave());
            for (Iterator<String> iterator = copy.iterator(); iterator.hasNext(); ) {
                propertyRoleAndName = iterator.next();
                getPropertiesToSave().remove(propertyRoleAndName);
                // Only a leading oldRole followed by a dot is changed, e.g. old "mono", new
                // "m2" turns "mono.wavelength" into "m2.wavelength".
                String newPropertyRoleAndName = propertyRoleAndName.startsWith(oldRole + ".") ? newRole + propertyRoleAndName.substring(oldRole.length()) : propertyRoleAndName;
                getPropertiesToSave().add(newPropertyRoleAndName);
            }
            copy.clear();
            copy = null;
        }
        //update dynamic properties to save
        String dynamicPropertyRoleAndName;
        if (getDynamicPropertiesToSave() != null) {
            List<String> copy = new ArrayList<String>();
            copy.addAll(getDynamicPropertiesToSave());
            for (Iterator<String> iterator = copy.iterator(); iterator.hasNext(); ) {
                dynamicPropertyRoleAndName = iterator.next();
                getDynamicPropertiesToSave().remove(dynamicPropertyRoleAndName);
                String newDynamicPropertyRoleAndName = dynamicPropertyRoleAndName.startsWith(oldRole + ".") ? newRole + dynamicPropertyRoleAndName.substring(oldRole.length()) : dynamicPropertyRoleAndName;
                getDynamicPropertiesToSave().add(newDynamicPropertyRoleAndName);
            }
            copy.clear();
            copy = null;
        }
    }

    /**
     * Sets the current state. Can be an instance of <code>RunningState</code> or <code>EditionState</code>.
     *
     * @param settingsState
     */
    public void setSettingsState(SettingsState settingsState) {
        this.settingsState = settingsState;
    }

    /**
     * Gets the generic key to the image that represents the current state of this plugin.
     *
     * @return a string representing the image key
     */
    public String getStateImageKey() {
        return settingsState.getImageKey();
    }

    /**
     * Switch internally to the other state.
     */
    public void switchState() {
        // The state calls back setRunningState or setEditionState. updateConfig then rebinds the
        // controllers to those of the new state.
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

    /**
     * Update data to be displayed in the controller panel.
     */
    @Override
    public void updateConfig() {
        //to get the controllers specified in config, we check that the controller controller (or panel) has been configured in the config so that we get the controller's
        //name to add specified controllers to the getControllers() map
        if (getPluginConfig() != null) {
            Map.Entry<String, String> entry;
            String pluginKey;
            String controllerName;
            for (Iterator<Map.Entry<String, String>> it = getPluginConfig().entrySet().iterator(); it.hasNext(); ) {
                entry = it.next();
                pluginKey = entry.getKey();
                //get name of controller to use
                controllerName = entry.getValue();
                if (controllerName != null) {
                    try {
                        // In edition state this is the cached clone, so every config entry gets
                        // the same clone.
                        Controller newController = settingsState.getSettingsController(controllerName);
                        // Listeners are removed before the controller map is rebound, once for
                        // each configured entry.
                        removeListeners();
                        //if current controllers hashmap is null, initialize it
                        if (getControllers() == null) {
                            setControllers(new HashMap<>());
                        }
                        String controllerType = newController.getType();
                        //look if a controller with the same type has already been setup
                        //if not already setup, we add it
                        boolean foundController = false;
                        Map.Entry currentEntry;
                        // A key equal to its controller name marks an 'all' entry, which is
                        // matched through the else branch by comparing the stored value with the
                        // type name.
                        boolean isAllController = pluginKey.equals(controllerName);
                        for (Iterator controllerIterator = getControllers().entrySet().iterator(); controllerIterator.hasNext(); ) {
                            currentEntry = (Map.Entry) controllerIterator.next();
                            //entry already holds a controller and the controller tag is not 'all'
                            if (currentEntry.getValue() instanceof Controller && !isAllController) {
                                Controller entryController = (Controller) currentEntry.getValue();
                                //look if the type of the controller we're creating match the type of the current entry controller
                                if (entryController.getType().equals(controllerType)) {
                                    currentEntry.setValue(newController);
                                    foundController = true;
                                    break;
                                }
                            }
                            else {
                                // Entries may still hold a type name String instead of a
                                // Controller; the first one matching the type is replaced in
                                // place.
                                if (currentEntry.getValue().equals(controllerType)) {
                                    currentEntry.setValue(newController);
                                    foundController = true;
                                    break;
                                }
                            }
                        }
                        //controller not found in currently existing controllers, we add it
                        if (!foundController) {
                            // A new controller is stored under its plugin key only when no entry
                            // of the same type was replaced.
                            getControllers().put(entry.getKey(), newController);
                        }
                    }
                    catch (ControllerNotFoundException e) {
                        MainWindow.getInstance().onControllerNotFoundException(e);
                    }
                }
            }
        }
        //update properties, commands and plot data
        updateProperties();
        updateCommands();
        // Plot properties are cleared so that updatePlotDatas rebuilds them for the new
        // controllers rather than adding to the old ones.
        getPlotProperties().clear();
        updatePlotDatas();
        getControllerPluginPeer().updateConfig(getProperties(), getRealDynamicProperties(), getCommands(), getPlotDatas());
    }

    /**
     * Sets the state of this plugin to running state.
     */
    public void setRunningState() {
        // The state being left stores the peer's directory and file before the switch, so they
        // come back when that state is re-entered.
        if (editionState != null) {
            editionState.setCurrentDirectory(getSettingsControllerSetupPluginPeer().getCurrentDirectory());
            editionState.setCurrentLoadedFileName(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());
        }
        if (runningState == null) {
            runningState = new RunningState(this);
        }
        setSettingsState(runningState);
    }

    /**
     * Sets the state of this plugin to edition state.
     */
    public void setEditionState() {
        // Mirror of setRunningState: running state keeps the peer's current directory and file
        // before edition takes over.
        if (runningState != null) {
            runningState.setCurrentDirectory(getSettingsControllerSetupPluginPeer().getCurrentDirectory());
            runningState.setCurrentLoadedFileName(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());
        }
        if (editionState == null) {
            editionState = new EditionState(this);
        }
        setSettingsState(editionState);
    }

    /**
     * Resets the default command before updating it.
     */
    @Override
    public void updateDefaultCommand() {
        // Cleared first so that the parent computes the default command afresh instead of keeping
        // the previous one.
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
        // Always visible in edition state. In running state they are visible only while enable is
        // true.
        return (isInEditionState() || (isInExecutionState() && isEnable()));
    }

    /**
     * Gets the controller associated with the given role that we can use to get properties, commands.
     *
     * @param role a String representing the controller role
     * @return a <code>Controller</code> object having this role
     */
    @Override
    public Controller getControllerWithRole(String role) throws ControllerNotFoundException {
        // The map holds the controller registered by updateConfig; the current state then maps its
        // name to the controller for that mode.
        try {
            //controllers were initialised during updateConfig
            Controller controller = getControllers().get(role);
            if (controller == null) {
                throw new ControllerNotFoundException(role, null, getClass().getName(), "getControllerWithRole");
            }
            //gets controller in required mode (running or editing)
            return settingsState.getSettingsController(controller.getName());
        }
        catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
            // Reported to the main window and rethrown, so callers also see the failure.
            throw e;
        }
    }

    /**
     * Inits the directory name if a previously loaded settings has been found.
     */
    public void initDirectoryName() {
        // A null directory means nothing was loaded in this state, so the peer uses its default
        // directory.
        if (settingsState.getCurrentDirectory() != null) {
            //set the current directory by updating the current directory field
            getSettingsControllerSetupPluginPeer().setDirectory(settingsState.getCurrentDirectory());
        }
        else { //no previously loaded settings file has been found
            getSettingsControllerSetupPluginPeer().setDefaultDirectory();
        }
    }

    /**
     * Inits the loaded file name.
     */
    public void initLoadedFileName() {
        // A null file name leaves the combo on its empty entry.
        if (settingsState.getCurrentLoadedFileName() != null) {
            //we set the current loaded file in combo box
            getSettingsControllerSetupPluginPeer().setLoadedSettings(settingsState.getCurrentLoadedFileName());
        }
        else {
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

    /**
     * Called when a proposal change occurs.
     *
     * @param property the proposal property
     */
    @Override
    public void propertyChanged(Property property) {
        getSettingsControllerSetupPluginPeer().onProposalChange();
    }

    /**
     * Called when a new file has been created.
     *
     * @param fileName the created file
     */
    @Override
    public void newFile(String fileName) {
        getSettingsControllerSetupPluginPeer().refreshCombos();
    }
}
