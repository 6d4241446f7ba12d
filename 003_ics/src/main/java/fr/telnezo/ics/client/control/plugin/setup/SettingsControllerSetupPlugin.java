/*
 * Saves selected property values of a setup plugin to XML settings files and loads them back. load
 * reads a key/value map from a file under "meta directory / plugin title" and sets each listed
 * property and each dynamic property found in it. save rewrites the current file, or goes through
 * saveAs, which opens a name dialog whose onSave and onCancel callbacks set saveOk; saveAs reads
 * that flag right after open() returns. saveToFile builds the XML, writes it, refills the load
 * combo and notifies listeners. The settings peer must be set through setControllerPluginPeer
 * first, since almost every method reads it.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Setup plugin controller that saves and loads settings files
 */
public abstract class SettingsControllerSetupPlugin extends ControllerSetupPlugin implements NomadFileNameEntryListener {

    /** Role names and property names that should be saved in the file */
    private List<String> propertiesToSave = new ArrayList<String>();

    /** Dynamic properties that characterize file contents */
    private List<String> dynamicPropertiesToSave = new ArrayList<String>();

    /** Dialog box to gather a file name */
    private NomadFileNameEntryDialog nameEntryDialog;

    /** Boolean to indicate save status */
    private boolean saveOk = false;

    /**
     * The same peer object the superclass holds, cast to the settings interface; it stays null
     * until setControllerPluginPeer runs.
     */
    private ISettingsControllerSetupPluginPeer settingsControllerSetupPluginPeer ;

    @Override
    public void setControllerPluginPeer (ControllerPluginPeer controllerPluginPeer) {
        super.setControllerPluginPeer(controllerPluginPeer);
        // A peer that does not implement ISettingsControllerSetupPluginPeer makes this cast throw
        // ClassCastException.
        this.settingsControllerSetupPluginPeer = (ISettingsControllerSetupPluginPeer)controllerPluginPeer;
    }

    public void load (String loadedFileName) {
        // The wait cursor set here is put back at the end of the method, even when the file could
        // not be read.
        MainWindowPeer.getInstance().setCursorToWait();

        //Get the file content
        Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(
                getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle(), loadedFileName);

        // A null map means the file gave no settings, so no property is touched.
        if (settingsFromFile != null) {
            //First get the simulated properties and set their values
            for (String roleAndPropertyName : propertiesToSave) {
                try {
                    // A property that cannot be found is reported to the main window, and the loop
                    // goes on with the next name.
                    Property simulatedProperty = getProperty(roleAndPropertyName);
                    // A key missing from the file only logs a warning, and the property keeps its
                    // current value.
                    if (settingsFromFile.get(roleAndPropertyName) != null)
                        simulatedProperty.setValue(settingsFromFile.get(roleAndPropertyName));
                    else
                        getLogger().log(Level.WARNING, "Unable to find an initial value for " + roleAndPropertyName + " in file " + loadedFileName);
                } catch (PropertyNotFoundException e) {
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                }

            }

            //Then get the dynamic properties
            if (getRealDynamicProperties() != null) {
                // Every dynamic property whose key appears in the file is loaded, whether or not
                // it is listed in dynamicPropertiesToSave; keys absent from the file are skipped
                // without a warning.
                for (Map.Entry<String, Property> entry : getRealDynamicProperties().entrySet()) {
                    String roleAndPropertyName = entry.getKey();
                    Property simulatedProperty = entry.getValue();
                    if (simulatedProperty != null) {
                        if (settingsFromFile.get(roleAndPropertyName) != null) {
                            // Checking is switched off only around this one setValue call and
                            // switched back on right after it.
                            simulatedProperty.setCheckable(false);
                            simulatedProperty.setValue(settingsFromFile.get(roleAndPropertyName));
                            simulatedProperty.setCheckable(true);
                        }
                    }
                }
            }
        }
        MainWindowPeer.getInstance().setCursorToDefault();
    }

    public void save () {

        // A name that is null or only blanks, such as "  ", counts as no file and leads to saveAs.
        if (settingsControllerSetupPluginPeer.getCurrentLoadedFileName() != null && !settingsControllerSetupPluginPeer.getCurrentLoadedFileName().trim().equals("")) {
            //Save in same file
            saveToFile();
        }
        else {
            //Save in another file
            saveAs();
        }

    }

    public void saveAs() {
        nameEntryDialog = settingsControllerSetupPluginPeer.getSaveSettingsDialog(this);
        // Empty when there is no current directory; otherwise the directory followed by a
        // separator, e.g. "d/".
        String parentDirectory = settingsControllerSetupPluginPeer.getCurrentDirectory() == null ? "" : (settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR);

        // This is the folder shown to the user. With meta "m", title "T", directory "d" and "/" as
        // separator it is the main settings dir name directly followed by "m/T/d/", with no
        // separator inserted after the main dir name.
        String directory = SettingsUtilities.getInstance().getMainSettingsDirName() +
            getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle() + ConfigManager.FILE_SEPARATOR +
            parentDirectory;

        nameEntryDialog.setSubMessage(ConfigManager.getInstance().getString("fileSavedInMessage") + " " + directory);
        nameEntryDialog.open();

        // saveOk holds what onSave or onCancel decided while the dialog was open; the file is
        // written only if the name was accepted.
        if (saveOk)
            saveToFile();
    }

    /**
     * Save simulated properties and dynamic properties values to a file
     */
    protected void saveToFile () {
        // The XML is built by hand, one element per line, between a settings start tag and end
        // tag.
        StringBuffer buffer = new StringBuffer();

        buffer.append("<settings>");
        buffer.append(GenericParser.LINE_SEPARATOR);
        for (String roleAndPropertyName : propertiesToSave) {
            try {
                Property simulatedProperty = getProperty(roleAndPropertyName);

                //If it's an array, we need special treatment
                if (simulatedProperty instanceof ArrayProperty) {
                    ArrayProperty arrayProperty = (ArrayProperty)simulatedProperty;
                    Array values = arrayProperty.getArray();

                    // Array entries are written on the same line as their arraySetting tag, and
                    // their values are not passed through HTMLCoder.encode, unlike plain settings.
                    buffer.append("\t<arraySetting roleAndProperty=\"" + roleAndPropertyName + "\">");

                    for(int i=0; i<values.getSize(); i++)
                        buffer.append("\t\t<arrayValue value=\"" + values.getValue(i) + "\"/>");

                    buffer.append("\t</arraySetting>");
                    buffer.append(GenericParser.LINE_SEPARATOR);
                }
                else {
                    // String.valueOf turns a null property value into the text "null" before it is
                    // encoded.
                    buffer.append("\t<setting roleAndProperty=\"" + roleAndPropertyName + "\" " +
                            "value=\"" + HTMLCoder.encode(String.valueOf(simulatedProperty.getValue())) + "\"/>");
                    buffer.append(GenericParser.LINE_SEPARATOR);
                }
            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }

        }
        // A null dynamicPropertiesToSave list or no dynamic properties means no dynamic setting is
        // written.
        if (dynamicPropertiesToSave != null && getRealDynamicProperties() != null) {
            for (String roleAndRealPropertyName : getRealDynamicProperties().keySet())
                try {
                    // The key "r.p.3" gives role "r" and name "p", so it is saved when "r.p" is in
                    // the list. A key must hold at least two dots, or substring gets -1 and throws
                    // StringIndexOutOfBoundsException, which this catch does not handle.
                    String role = roleAndRealPropertyName.substring(0, roleAndRealPropertyName.indexOf("."));
                    String realPropertyNameWithoutIndex = roleAndRealPropertyName.substring(roleAndRealPropertyName.indexOf(".") + 1);
                    realPropertyNameWithoutIndex = realPropertyNameWithoutIndex.substring(0, realPropertyNameWithoutIndex.indexOf("."));
                    if (dynamicPropertiesToSave.contains(role + "." + realPropertyNameWithoutIndex)) {
                        buffer.append("\t<setting roleAndProperty=\"" + roleAndRealPropertyName + "\" " +
                                "value=\"" + HTMLCoder.encode(String.valueOf(getDynamicProperty(roleAndRealPropertyName).getValue())) + "\" " +
                                "isDynamic=\"true\"/>");
                        buffer.append(GenericParser.LINE_SEPARATOR);
                    }
                } catch (PropertyNotFoundException e) {
                    MainWindow.getInstance().onPropertyNotFoundException(e);
                }
        }

        buffer.append("</settings>");
        buffer.append(GenericParser.LINE_SEPARATOR);

        // Example: main dir name + "m/T/d" + "/" + "cfg" + ".xml"; onSave checks whether a file
        // already exists at this same path.
        String fileName = SettingsUtilities.getInstance().getMainSettingsDirName() + getParentDirectory() + ConfigManager.FILE_SEPARATOR + settingsControllerSetupPluginPeer.getCurrentLoadedFileName() + ".xml";

        ResourceManager.getInstance().saveFile(fileName, buffer.toString(), ResourceManager.SETTINGS_FILE, true);

        // Refresh the load combo and reselect the saved file
        String currentFile = settingsControllerSetupPluginPeer.getCurrentLoadedFileName();
        settingsControllerSetupPluginPeer.clearLoadCombo();
        loadSettings();
        settingsControllerSetupPluginPeer.setCurrentLoadedFileName(currentFile);
        settingsControllerSetupPluginPeer.setLoadedSettings(settingsControllerSetupPluginPeer.getCurrentLoadedFileName());

        // notify the listeners of the new settings file
        CommandZoneFileSync.getInstance().notifyNewSettingsFileListeners(SettingsUtilities.getInstance().getMainSettingsDirName() + getParentDirectory() + ConfigManager.FILE_SEPARATOR + settingsControllerSetupPluginPeer.getCurrentLoadedFileName());
    }

    public void loadSettingsDirectories () {

        // Each directory name is handed to the peer one by one, in the order SettingsUtilities
        // returns them.
        List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsDirectories(getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle()));
        if (!sortedList.isEmpty()) {
            Iterator<String> iter = sortedList.iterator();
            while (iter.hasNext()) {
                String directoryName = iter.next();
                settingsControllerSetupPluginPeer.refreshSettingsDirectoriesInCombo(directoryName);
            }
        }
    }

    /**
     * Returns a path relative to the main settings dir, without a trailing separator: "m/T/d" with
     * a current directory, "m/T" without one. It never returns null.
     */
    public String getParentDirectory() {
        String currentDirectory = settingsControllerSetupPluginPeer.getCurrentDirectory();
        if (currentDirectory != null) {
            return getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle() + ConfigManager.FILE_SEPARATOR + currentDirectory;
        }
        else {
            return getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle();
        }
    }

    @Override
    public void onSave() {
        // verify the entered fileName
        String fileNameEntered = nameEntryDialog.getEnteredValue();
        // An empty name shows an error and leaves the dialog open, because close() runs only when
        // saveOk is true.
        if (fileNameEntered.length() > 0) {
            String filePathName = SettingsUtilities.getInstance().getMainSettingsDirName() + getParentDirectory() + ConfigManager.FILE_SEPARATOR + fileNameEntered + ".xml";
            // If the file exists, the user must confirm overwriting it; a "no" leaves saveOk false
            // and the dialog open.
            boolean exists = ResourceManager.getInstance().fileExists(filePathName);
            if (exists)
                // overwrite authorization
                saveOk = DialogManager.getInstance().nomadYesNoMessageDialog("fileNameAlreadyExistsMessage", "");
            else
                // no problem
                saveOk = true;
        }
        else {
            // the file name is empty
            DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
            saveOk = false;
        }
        if (saveOk) {// set the current file name to the entered file name
            // The peer's current name is set before the dialog closes, so that saveToFile, called
            // next by saveAs, writes to this name.
            settingsControllerSetupPluginPeer.setCurrentLoadedFileName(nameEntryDialog.getEnteredValue());
            settingsControllerSetupPluginPeer.setLoadedSettings(nameEntryDialog.getEnteredValue());
            nameEntryDialog.close();
        }
    }

    @Override
    public void onCancel() {
        // Clearing the flag keeps saveAs from writing after a cancel.
        saveOk = false;
        nameEntryDialog.close();
    }

    /**
     * Fills the load combo with the settings files of the current directory.
     */
    public void loadSettings () {
        String directory = getParentDirectory();
        if (directory == null)
            directory = getPluginTitle();
        // Each settings file of the current directory is passed to the peer to be added to the
        // load combo.
        List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(directory));
        if (!sortedList.isEmpty()) {
            Iterator<String> iter = sortedList.iterator();
            while (iter.hasNext()) {
                settingsControllerSetupPluginPeer.refreshSettingsFileInCombo(iter.next());
            }
        }
    }

    @Override
    public String[] getDirectories () {
        return null;
    }

    /**
     * Any text is accepted here; the only name check is in onSave, which rejects an empty name.
     */
    @Override
    public boolean verifyEntry (String text) {
        return true;
    }


    @Override
    public boolean verifyUserEntry () {
        return false;
    }

    @Override
    public boolean beforeExecutionOfStartCommand () {
        // As in saveAs: an empty string, or the current directory with a trailing separator.
        String parentDirectory = settingsControllerSetupPluginPeer.getCurrentDirectory() == null ? "" : (settingsControllerSetupPluginPeer.getCurrentDirectory() + ConfigManager.FILE_SEPARATOR);

        //Retrieve file content
        Map<String, String> settingsFromFile = SettingsUtilities.getInstance().getSettingsFromFile(
                getSettingsControllerSetupPluginPeer().getMetaDirectory() + ConfigManager.FILE_SEPARATOR + getPluginTitle(), parentDirectory + settingsControllerSetupPluginPeer.getCurrentLoadedFileName());

        if (settingsFromFile != null) {
            //Build a summary of the file content
            String settingsSummary = SettingsUtilities.getInstance().getSettingsSummary(settingsFromFile);

            try {

                //Update informational properties of file controller
                String controllerRole = (String)getPluginConfig().keySet().toArray()[0];

                Property fileContentProperty = getProperty(controllerRole + "." + ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_CONTENT"));
                // The content and directory properties are optional: when one is null, setting it
                // is skipped.
                if (fileContentProperty != null)
                    fileContentProperty.setValue(settingsSummary);

                Property fileDirectoryProperty = getProperty(controllerRole + "." + ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_DIRECTORY"));
                // Drops the trailing separator, so "d/" becomes "d"; with no current directory the
                // property gets "".
                if (fileDirectoryProperty != null)
                    if (parentDirectory.length() > 0)
                        fileDirectoryProperty.setValue(parentDirectory.substring(0, parentDirectory.length() - 1));
                    else
                        fileDirectoryProperty.setValue("");

                //If informational property for content or directory does not exist, then fill in the name property with the name of file and content
                String fileNameValue = "";
                // Only when both informational properties are missing does the name property get
                // the full text, e.g. "d/cfg.xml" followed by a space and the summary.
                if (fileContentProperty == null && fileDirectoryProperty == null)
                    fileNameValue = parentDirectory + settingsControllerSetupPluginPeer.getCurrentLoadedFileName() + ".xml" + " " + settingsSummary;
                else
                    fileNameValue = settingsControllerSetupPluginPeer.getCurrentLoadedFileName();

                Property property = getProperty(controllerRole + "." + ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_FILENAME"));
                // The name property has no null check; a PropertyNotFoundException from
                // getProperty jumps to the catch below and is reported.
                property.setValue(fileNameValue);
            } catch (PropertyNotFoundException e) {
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }
            // The method returns true in every path: when the file was read, when a property was
            // missing, and when no settings were found.
            return true;
        }

        return true;
    }

    public void onStateChange () {
        //Do nothing by default
    }

    public boolean isInEditionState () {
        return true;
    }

    /**
     * By default the controller reports that it is always in edition state and never in execution
     * state.
     */
    public boolean isInExecutionState () {
        return false;
    }



    //-- Getters and setters --

    public ISettingsControllerSetupPluginPeer getSettingsControllerSetupPluginPeer() {
        return settingsControllerSetupPluginPeer;
    }

    /**
     * The list itself is returned and used, not a copy; load and saveToFile pass each
     * "role.property" entry to getProperty.
     */
    public List<String> getPropertiesToSave () {
        return propertiesToSave;
    }

    public void setPropertiesToSave (List<String> list) {
        // Replaces the list reference. Later changes to the caller's list show up in the next load
        // and save.
        this.propertiesToSave = list;
    }

    public void setDynamicPropertiesToSave (List<String> list) {
        // Entries are "role.name" prefixes that dynamic keys are matched against in saveToFile;
        // passing null turns off saving of dynamic settings.
        this.dynamicPropertiesToSave = list;
    }

    public List<String> getDynamicPropertiesToSave () {
        return dynamicPropertiesToSave;
    }
}
