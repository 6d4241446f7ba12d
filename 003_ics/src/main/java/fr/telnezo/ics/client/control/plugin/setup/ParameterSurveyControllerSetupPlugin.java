/*
 * Keeps the set of surveyed properties shown in a parameter-survey plot, keyed by their index in
 * the plot, and saves and loads that set as XML files under a plugin settings directory. The view
 * peer fetched in init is the link to the display: it removes widgets, supplies the date range and
 * save dialog, and fills the load combo. Property names for the "Actual", "Set point" and "Offset"
 * qualifiers come from onPropertyChange, so it must run before addPropertyToPlot or the
 * has*Property checks. Saving goes save or saveAs, then the dialog callbacks onSave or onCancel,
 * then saveToFile, which writes the file and refreshes the load combo.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.parser.ParameterSurveyParser;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.client.control.survey.SurveyedProperty;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.IParameterSurveyPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * The controller setup plugin for the parameter survey plugin. Stores the list
 * of the surveyed properties.
 */
public class ParameterSurveyControllerSetupPlugin extends ClientControllerSetupPlugin implements NomadFileNameEntryListener {

    /**
     * Ends with the file separator, so file names and the ".xml" suffix can be appended directly
     * to the directory built from it.
     */
    private final static String PARAMETER_SURVEY_DIRECTORY = "parameterSurvey" + ConfigManager.FILE_SEPARATOR;
    /**
     * Key is the property's index in the plot, not a position in a list; gaps are possible after
     * removals.
     */
    private Map<Integer, SurveyedProperty> surveyedPropertyById = new HashMap<Integer, SurveyedProperty>();
    private NomadFileNameEntryDialog nameEntryDialog;
    /**
     * Written only by the dialog callbacks onSave and onCancel, and read by saveAs once the
     * dialog's open call returns.
     */
    private boolean saveOk = false;
    private IParameterSurveyPluginPeer parameterSurveyPluginPeer;
    private String configDirectory;
    /**
     * An empty or blank name makes save() go through saveAs; onSave and loadFile are the places
     * that set it.
     */
    private String currentFileName = "";
    /**
     * Set together by onPropertyChange for the controller and alias last selected; any of them may
     * be null or empty if ScannableProperties has no such name.
     */
    private String currentWantedProperty, currentActualProperty, currentOffsetProperty;

    @Override
    public void init() {
        // create the config directory if it does not exist
        configDirectory = SettingsUtilities.getInstance().getMainSettingsDirName() + PARAMETER_SURVEY_DIRECTORY;
        // Makes sure the survey directory exists before any save or load builds paths from
        // configDirectory.
        ResourceManager.getInstance().createDirectory("", configDirectory);
        // configDirectory and the peer are both assigned before super.init runs.
        parameterSurveyPluginPeer = (IParameterSurveyPluginPeer) getControllerPluginPeer();
        super.init();
    }

    /**
     * Initializes the surveyed properties for the given dates. Shows a message
     * when nothing is available for these dates.
     */
    public boolean initPropertiesForDates(String dateFrom, String dateTo) {
        // The reader reports whether any data exists for the date range; only a false result leads
        // to the message dialog.
        boolean dbOk = SurveyReader.getInstance().initPropertiesForDates(dateFrom, dateTo);
        if (!dbOk) {
            DialogManager.getInstance().nomadMessageDialog("parameterSurveyNothingForThisDateMessage", "");
        }
        return dbOk;
    }

    public void updateColor(int surveyedPropertyIndex, int newRed, int newGreen, int newBlue) {
        // An unknown index is ignored silently.
        SurveyedProperty surveyedProperty = surveyedPropertyById.get(surveyedPropertyIndex);
        if (surveyedProperty != null) {
            surveyedProperty.setColor(newRed, newGreen, newBlue);
        }
    }

    /**
     * Checks if a color(red, green and blue) is already in use by another surveyed property.
     */
    public boolean colorAlreadyInUse(int red, int green, int blue) {
        // Linear scan over all plotted properties; the first exact match on all three components
        // ends it.
        Iterator<SurveyedProperty> iterator = surveyedPropertyById.values().iterator();
        while (iterator.hasNext()) {
            SurveyedProperty surveyedProperty = iterator.next();
            if ((surveyedProperty.getRed() == red) && (surveyedProperty.getGreen() == green) && (surveyedProperty.getBlue() == blue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a property to the plot. Returns the SurveyedProperty created for the property,
     * or null if it was already in the plot.
     */
    public SurveyedProperty addPropertyToPlot(int surveyedPropertyIndex, String family, String controllerName, String propertyQualifier, String alias) {
        // The three fixed qualifiers map to the names cached by onPropertyChange; any other
        // qualifier is used as the property name itself. For example, "Set point" gives
        // currentWantedProperty, while "Temperature" gives "Temperature".
        String propertyName = "";
        if (propertyQualifier.equals("Actual")) {
            propertyName = this.currentActualProperty;
        } else if (propertyQualifier.equals("Set point")) {
            propertyName = this.currentWantedProperty;
        } else if (propertyQualifier.equals("Offset")) {
            propertyName = this.currentOffsetProperty;
        } else {
            propertyName = propertyQualifier;
        }

        // The qualifier is kept as well, so the created property holds both the resolved name and
        // the label the user chose.
        SurveyedProperty surveyedProperty = new SurveyedProperty(family, controllerName, propertyName, alias, propertyQualifier);
        // check that the property was not already added to the plot
        if (!surveyedPropertyById.values().contains(surveyedProperty)) {
            surveyedPropertyById.put(surveyedPropertyIndex, surveyedProperty);
            return surveyedProperty;
        }
        return null;
    }

    /**
     * Called when a load occurs. Adds the corresponding property to the plot. 
     * @param surveyedPropertyIndex
     * @param surveyedProperty
     * @return the added SurveyedProperty.
     */
    public SurveyedProperty addPropertyToPlot(int surveyedPropertyIndex, SurveyedProperty surveyedProperty) {
        // No duplicate check here, unlike the other overload; the loaded property is stored as is
        // and replaces any entry at that index.
        surveyedPropertyById.put(surveyedPropertyIndex, surveyedProperty);
        return surveyedProperty;
    }

    /**
     * Removes a property from the plot. This removes the corresponding widgets from the plot display
     * and removes it from the list of surveyedProperties.
     *
     * @param surveyedPropertyIndex the index of the property in the plot.
     * @return the removed SurveyedProperty, or null if none was found.
     */
    public SurveyedProperty removePropertyFromPlot(int surveyedPropertyIndex) {
        SurveyedProperty surveyedProperty = surveyedPropertyById.get(surveyedPropertyIndex);
        if (surveyedProperty != null) {
            surveyedPropertyById.remove(surveyedPropertyIndex);
        }
        // The peer is asked to remove widgets even when no property was stored at that index.
        parameterSurveyPluginPeer.removeWidgetsForProperty(surveyedPropertyIndex);
        return surveyedProperty;
    }

    /**
     * Removes surveyedProperty from the list when it is not surveyed.
     */
    public void removeNotSurveyedProperties() {
        // Iterates over a copy because removePropertyFromPlot removes entries from
        // surveyedPropertyById, and changing a HashMap while iterating its own entry set would
        // throw ConcurrentModificationException.
        Map<Integer, SurveyedProperty> temp = new HashMap<Integer, SurveyedProperty>();
        temp.putAll(surveyedPropertyById);
        Iterator<Map.Entry<Integer, SurveyedProperty>> iterator = temp.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SurveyedProperty> entry = iterator.next();
            Integer surveyedPropertyIndex = entry.getKey();
            SurveyedProperty surveyedProperty = entry.getValue();
            // A property stays only if the reader lists its alias for its controller; a controller
            // with no list at all removes all of its properties.
            if (SurveyReader.getInstance().getSurveyedPropertiesForCName(surveyedProperty.getControllerName()) != null) {
                if (!SurveyReader.getInstance().getSurveyedPropertiesForCName(surveyedProperty.getControllerName()).contains(surveyedProperty.getAlias())) {
                    removePropertyFromPlot(surveyedPropertyIndex);
                }
            } else {
                removePropertyFromPlot(surveyedPropertyIndex);
            }
        }
    }

    /**
     * Returns the list of the properties which have to be plotted
     * @return a Map of surveyedProperties associated with their index in the plot.
     */
    public Map<Integer, SurveyedProperty> getPropertiesToPlotById() {
        // Returns the live map, not a copy, so changes made by callers affect this controller's
        // state.
        return surveyedPropertyById;
    }

    public void save() {
        // Blank names count as unsaved, so a file is never written under a whitespace-only name
        // from here.
        if (currentFileName.trim().equals("")) {
            saveAs();
        } else {
            saveToFile();
        }
    }

    public void saveAs() {
        // The peer builds the dialog; onSave or onCancel then use this stored reference to read
        // the entered value and close it.
        nameEntryDialog = parameterSurveyPluginPeer.getSaveAsDialog();
        nameEntryDialog.open();
        // saveOk is read as soon as open returns, so it reflects only what onSave or onCancel had
        // set by then.
        if (saveOk) {
            saveToFile();
        }
    }

    public void onSave() {
        String enteredName = nameEntryDialog.getEnteredValue();

        // An empty entry is refused with a message and the dialog stays open; an existing file
        // needs a yes answer before it is overwritten.
        if (enteredName.length() > 0) {
            boolean exist = ResourceManager.getInstance().fileExists(configDirectory + enteredName + ".xml");
            if (exist) {
                saveOk = DialogManager.getInstance().nomadYesNoMessageDialog("fileNameAlreadyExistsMessage", "");
            } else {
                saveOk = true;
            }
        } else {
            DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
            saveOk = false;
        }

        // The dialog is closed and the name adopted only on success, so a refused name leaves
        // currentFileName unchanged.
        if (saveOk) {
            currentFileName = nameEntryDialog.getEnteredValue();
            nameEntryDialog.close();
        }
    }

    public void onCancel() {
        // Cancelling clears the flag so saveAs does not write a file.
        saveOk = false;
        nameEntryDialog.close();
    }

    protected void saveToFile() {
        StringBuffer sb = new StringBuffer();

        // Text values are HTML-encoded so quotes and angle brackets cannot break the attributes;
        // the from and to dates come from the peer as they are.
        sb.append(new StringBuilder("<parameterSurvey name=\"").append(HTMLCoder.encode(String.valueOf(currentFileName))).append("\" ").toString());
        sb.append(new StringBuilder("from=\"").append(parameterSurveyPluginPeer.getFromDate()).append("\" ").toString());
        sb.append(new StringBuilder("to=\"").append(parameterSurveyPluginPeer.getToDate()).append("\">").toString());
        sb.append(GenericParser.LINE_SEPARATOR);
        // Elements follow HashMap iteration order, not plot-index order, and the index itself is
        // not written.
        Iterator<SurveyedProperty> iterator = surveyedPropertyById.values().iterator();
        while (iterator.hasNext()) {
            SurveyedProperty surveyedProperty = iterator.next();
            sb.append(new StringBuilder("\t<surveyedProperty family=\"").append(HTMLCoder.encode(String.valueOf(surveyedProperty.getFamily()))).append("\" ").toString());
            sb.append(new StringBuilder("controllerName=\"").append(HTMLCoder.encode(String.valueOf(surveyedProperty.getControllerName()))).append("\" ").toString());
            sb.append(new StringBuilder("propertyName=\"").append(HTMLCoder.encode(String.valueOf(surveyedProperty.getPropertyName()))).append("\" ").toString());
            sb.append(new StringBuilder("alias=\"").append(HTMLCoder.encode(String.valueOf(surveyedProperty.getAlias()))).append("\" ").toString());
            // Colour components are plain ints, so they are written without encoding, e.g.
            // red="255" green="0" blue="128".
            sb.append(new StringBuilder("red=\"").append(surveyedProperty.getRed()).append("\" ").append("green").append("=\"").append(surveyedProperty.getGreen()).append("\" ").append("blue").append("=\"").append(surveyedProperty.getBlue()).append("\"/>").toString());
            sb.append(GenericParser.LINE_SEPARATOR);
        }
        sb.append("</parameterSurvey>");
        sb.append(GenericParser.LINE_SEPARATOR);
        String fileName = configDirectory + currentFileName + ".xml";
        ResourceManager.getInstance().saveFile(fileName, sb.toString(), ResourceManager.SURVEY_FILE, true);
        // The load combo is rebuilt right after writing so a newly created file appears in the
        // list.
        initConfigurationFiles();

        // The peer is told which file is now current, matching currentFileName.
        parameterSurveyPluginPeer.setLoadedFile(currentFileName);
    }

    public void initConfigurationFiles() {
        parameterSurveyPluginPeer.clearLoadCombo();
        // The list is copied from the settings files and added to the combo in that copy's order;
        // an empty result leaves the combo cleared.
        List<String> sortedList = new ArrayList<String>(SettingsUtilities.getInstance().getSettingsFiles(PARAMETER_SURVEY_DIRECTORY));

        if (!sortedList.isEmpty()) {
            Iterator<String> iterator = sortedList.iterator();
            while (iterator.hasNext()) {
                parameterSurveyPluginPeer.addFileInLoadCombo(iterator.next());
            }
        }
    }

    public void loadFile(String fileName) {
        try {
            MainWindowPeer.getInstance().setCursorToWait();
            // Set before the read, so the name stays at the requested file even when it is not
            // found.
            currentFileName = fileName;
            ParameterSurveyParser parser = new ParameterSurveyParser();
            String fileContent = ResourceManager.getInstance().getFileContent(configDirectory + currentFileName + ".xml");
            parser.parseXmlString(fileContent);
            // The parsed content goes to the peer, which builds the plot; the addPropertyToPlot
            // overload that takes a SurveyedProperty is the one meant for loaded properties.
            parameterSurveyPluginPeer.loadConfig(parser);
            MainWindowPeer.getInstance().setCursorToDefault();
        } catch (ResourceNotFoundException e) {
            // The wait cursor is reset on this path too, before the blocking message dialog is
            // shown.
            MainWindowPeer.getInstance().setCursorToDefault();
            DialogManager.getInstance().nomadMessageDialog("fileNotFoundMessage", configDirectory + currentFileName + ".xml", "");
            LOGGER.logp(Level.SEVERE, this.getClass().getName(), "loadFile", "File not found " + configDirectory + currentFileName + ".xml");
        }
    }

    /**
     * Called when a PlotData color is changed. Updates the corresponding data in 
     * the list of SurveyedProperties.
     */
    public int onPlotDataColorChanged(PlotData plotData) {
        // Matching is by reference to the exact PlotData object, and the first match wins; the
        // index of the updated property is returned, or -1 when no property owns that plot data.
        Iterator<Map.Entry<Integer, SurveyedProperty>> iterator = surveyedPropertyById.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, SurveyedProperty> entry = iterator.next();
            int surveyedPropertyIndex = entry.getKey();
            SurveyedProperty surveyedProperty = entry.getValue();

            if (surveyedProperty.getPlotData() == plotData) {
                surveyedProperty.setColor(plotData.getRed(), plotData.getGreen(), plotData.getBlue());
                return surveyedPropertyIndex;
            }
        }
        return -1;
    }

    /**
     * Returns the surveyedProperty associated with the given index in the plot.
     */
    public SurveyedProperty getSurveyedPropertyById(int surveyedPropertyIndex) {
        return surveyedPropertyById.get(surveyedPropertyIndex);
    }

    public SurveyedProperty getSurveyedProperty(String controllerName, String propertyName) {
        Iterator<SurveyedProperty> iterator = surveyedPropertyById.values().iterator();
        while (iterator.hasNext()) {
            SurveyedProperty surveyedProperty = iterator.next();
            // Compares the resolved property name, not the alias or qualifier, and returns the
            // first match in map iteration order.
            if (surveyedProperty.getControllerName().equals(controllerName) && surveyedProperty.getPropertyName().equals(propertyName)) {
                return surveyedProperty;
            }
        }
        return null;
    }
   
    public String[] getDirectories() {
        return null;
    }

    public void onPropertyChange(String controllerName, String alias) {
        // The controller type chosen from the name decides which actual, wanted and offset names
        // ScannableProperties returns for the alias; all three are replaced on every call.
        String controllerType = Nomad.getControllerType(controllerName);
        currentActualProperty = ScannableProperties.getInstance().getActualPropertyName(controllerType, alias);
        currentWantedProperty = ScannableProperties.getInstance().getWantedPropertyName(controllerType, alias);
        currentOffsetProperty = ScannableProperties.getInstance().getOffsetPropertyName(controllerType, alias);
    }

    public boolean hasActualProperty(String controllerName) {
        // True only when the cached actual name is non-empty and the survey reader finds an alias
        // for it on the given controller, meaning that property has surveyed data.
        if (currentActualProperty != null && currentActualProperty.length() > 0) {
            if (SurveyReader.getInstance().getAliasFromPropertyName(controllerName, currentActualProperty) != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasWantedProperty(String controllerName) {
        // Same test as hasActualProperty, applied to the cached set-point name.
        if (currentWantedProperty != null && currentWantedProperty.length() > 0) {
            if (SurveyReader.getInstance().getAliasFromPropertyName(controllerName, currentWantedProperty) != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOffsetProperty(String controllerName) {
        // Same test as hasActualProperty, applied to the cached offset name.
        if (currentOffsetProperty != null && currentOffsetProperty.length() > 0) {
            if (SurveyReader.getInstance().getAliasFromPropertyName(controllerName, currentOffsetProperty) != null) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyUserEntry() {
        return false;
    }

    public boolean verifyEntry(String currentName) {
        return true;
    }
}
