package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.IHplcControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings plugin for the hplc controller. It also restores the measure settings file named by its
 * "measure_desc_file" property.
 */
public class HplcControllerSetupPlugin extends NewSimpleSettingsControllerSetupPlugin
{
    //////////////////////////////////////////////////////////////////////////////
    /**
     * PropertyNames: list of enumerated properties of the controller
     */
    public enum PropertyNames {
	sample_names, 
        sample_positions,
	valve_positions, 
        names_elution_valve,
        names_equil_valve;
	}
    
    
    // the name of sample buffer controller, ie Sample Buffer
    private static String hplcSampleControllerName = "Sample Buffer";
    
    // the role value of the hplc controller
    public static String controllerRole = "hplccontroller1";
    
    // the name of property to sample buffer controller,
    // the property name to define the selected sample for measurement
    public static String samplePropertyName = "sample";
    
    // the name of property of sample buffer controller
    // which gives the list of all defined settings Sample File
    public static String samplesNamesPropertyName = "sample_names";
    
    // the name of property of hplc controller 
    // which gives the measured column
    private static  String columnMeasuredPropertyName = "column_measured";
    
    // the name of property of hplc controller 
    // which gives the number of valve position items
    private static String numberValvePositionsPropertyName = "number_valve_pos";
    
    // the name of property of hplc controller 
    // which gives the items of valve h positions
    private static  String valveHPositionNamesPropertyName ="names_valve_h";
    
    // the name of property of hplc controller 
    // which gives the items of valve d positions
    private static  String valveDPositionNamesPropertyName ="names_valve_d";
    
    // the name of property of hplc controller 
    // which gives the items of elution valve positions
    private static  String elutionValvePositionNamesPropertyName =
                                                    "names_elution_valve";
    
    // the name of property of hplc controller 
    // which gives the items of equilibration valve positions
    private static  String equilibrationValvePositionNamesPropertyName =
                                                    "names_equil_valve";
    
    // the name of property of hplc controller 
    // which gives the items measure Description File set
    private static  String measureDescriptionFilePropertyName =
                                                    "measure_desc_file";
    
    
    /**
     * Keeps the file order of entries. It is cleared and refilled on each measure settings load,
     * and getMeasureSettingsProperties returns this map itself.
     */
    private Map<String,String> propertyNamesAndValues = new LinkedHashMap<>();
    
    /**
     * Filled by contentToSaveIsNotOK and read by showError. Each name is held once, in no set
     * order.
     */
    private Set<String> emptyPropertyNames = new HashSet<String>();
    
    // ////////////////////////////////////////////////////////////////////////
    @Override
    public void load(String loadedFileName) {
        
        // Read before super.load, so it holds the controller's value from before the settings file
        // is restored. The later comparison depends on that.
        String measureDescFileInController = getSampleSettingsFileNameFullPath();
        
        // load enumerated properties names and labels
        loadEnumeratedValuesAndLabelsProperties(loadedFileName);
                
        // restore controller settings Settings file
        super.load(loadedFileName);
        
        String measureDescFileOfSettingsFile =
                    getSampleSettingsFileNameValueOfLoadedSettingsFile(loadedFileName);
        String fileName="";
        String path = "";
        
        // An empty value leaves fileName and path empty. For example, "/data/run1.txt" gives path
        // "/data" and fileName "run1.txt".
        if ( !measureDescFileOfSettingsFile.isEmpty() )
        {
            fileName = measureDescFileOfSettingsFile.substring(measureDescFileOfSettingsFile.lastIndexOf("/")+1);
            path = measureDescFileOfSettingsFile.substring(0,Math.max(0, measureDescFileOfSettingsFile.lastIndexOf("/")));
        }
        // The measure file is reloaded and the combos refreshed only when the file named in the
        // settings differs from the one the controller held before loading.
        if ( !measureDescFileOfSettingsFile.equals(measureDescFileInController)) {
            
            // restore measure settings file Settings file of loaded settings file
            loadMeasureSettingsProperties( path, fileName);
            // update sample combo and sample file combo 
            // with loaded measure settings data
            ((IHplcControllerSetupPluginPeer) getSettingsControllerSetupPluginPeer()).updateCombos();
            // update loaded measure settings file name
            ((IHplcControllerSetupPluginPeer) getSettingsControllerSetupPluginPeer()).updateHplcSavedSampleBufferFileLabel(measureDescFileOfSettingsFile);
        }
                
                
    }
    
    
    //////////////////////////////////////////////////////////////////////////
    /**
     * 
     * Load sample Settings File properties of loaded settings file
     * 
    */
    public void loadMeasureSettingsProperties( String directory, String loadedFileName) {
    
        
        // set cursor to waiting cursor
        MainWindowPeer.getInstance().setCursorToWait();
        
        // clear property names and values of current settings and restore it
        // and others
        propertyNamesAndValues.clear();
        
        // update property values from settings file
        try {
            
            Controller controller = getControllerWithRole(controllerRole);
        
            Map<String,String> settingsFromFile = SettingsUtilities.getInstance().
                        getSettingsFromFile(directory, loadedFileName);
        
            if (settingsFromFile != null) {
                
                Iterator<Map.Entry<String,String> > iter = (settingsFromFile.entrySet().iterator());

                    while(iter.hasNext()) {
                        
                        Map.Entry<String,String> entry = iter.next();
                        
                        
                        String roleAndPropertyName = entry.getKey();
                        // The role part of the key is dropped. Every entry is looked up on the
                        // hplc controller, whatever role the file names.
                        String propertyName = roleAndPropertyName.substring(roleAndPropertyName
                                        .indexOf(".")+1);
                        String hplcRoleAndPropertyName = controllerRole+"."+propertyName;
                        
                        String propertyValue = entry.getValue();
                       
                        Property property;
                        // Whether the property is dynamic is decided from the hplc-role-qualified
                        // name, not from the key as stored in the file.
                        if (isDynamic(hplcRoleAndPropertyName)) {
                            
                            property = PropertyManager.getInstance().
                                        getDynamicPropertyChild(controller, propertyName, getPluginType());
                           
                        } else {
                            property = PropertyManager.getInstance().getProperty(controller, propertyName, getPluginType());
                        }
                        // Entries with no matching property are neither applied nor recorded in
                        // propertyNamesAndValues.
                        if (property != null) {
                            
                            property.setValue(propertyValue);
                            propertyNamesAndValues.put(propertyName, propertyValue);
                        }
                    }
            }
            
        }
        catch (PropertyNotFoundException e) {
                // An exception stops the remaining entries. The valve contents are still
                // recomputed and the cursor is still reset afterwards.
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }
            catch (ControllerNotFoundException e) {
                MainWindow.getInstance().onControllerNotFoundException(e);
            }    
       
        // update (computing the content of) the valves combos (Elution and
        // equilibration) according to number of valve positions
        loadElutionAndEquilibrationValveContent();
       
        // set cursor to default cursor
        MainWindowPeer.getInstance().setCursorToDefault();
    }
    
    
    // for each valve position, set the content of the elution and
    // equilibration valves from valve H and valve D, interchanged according
    // to the measured column
    public void loadElutionAndEquilibrationValveContent() {
    
        // Copies the valve positions into the elution and equilibration valves for each index from
        // 0 to number_valve_pos - 1. With 3, it reads names_valve_h.0 to names_valve_h.2, and
        // likewise for the other valves.
        try {
            // get current hplc controller be sure to get the last one 
            Controller hplcController = getControllerWithRole(HplcControllerSetupPlugin.controllerRole);
            
            //get the number valve position properties
            Property numberValvePositions = PropertyManager.getInstance().
                        getProperty(hplcController, numberValvePositionsPropertyName, getPluginType());
           
            String numberPos = numberValvePositions.getValue();
            
            // The value must be a decimal integer. Anything else throws NumberFormatException,
            // which is not caught in this method.
            int number = Integer.valueOf(numberPos);
            //According to the number of valve positions update each element of each valve content
            for (int i=0; i < number; i++) {
                                            
            // compute the names of valve position properties
            String valveHPropertyName = valveHPositionNamesPropertyName+"."+i;
            String valveDPropertyName = valveDPositionNamesPropertyName+"."+i;
            
            // compute the names of elution valve and equilibration valve properties
            String elutionValvePropertyName =  elutionValvePositionNamesPropertyName+"."+i;
            String equilibrationValvePropertyName =  equilibrationValvePositionNamesPropertyName+"."+i;
            
            Property valveHPositionNamesProperty = PropertyManager.getInstance().
                                    getDynamicPropertyChild(hplcController, valveHPropertyName, getPluginType());
            Property valveDPositionNamesProperty = PropertyManager.getInstance().
                                    getDynamicPropertyChild(hplcController, valveDPropertyName, getPluginType());
            
            // get the properties of elution valve and equilibration valve 
            Property elutionValvePositionNamesProperty = PropertyManager.getInstance().
                                getDynamicPropertyChild(hplcController, elutionValvePropertyName, getPluginType());
            Property equilibrationValvePositionNamesProperty = PropertyManager.getInstance().
                                getDynamicPropertyChild(hplcController, equilibrationValvePropertyName, getPluginType());
            
            // Column "H" takes elution from valve H and equilibration from valve D. Any other
            // value takes the swapped branch, including "" when the controller lookup fails.
            if (getColumnMeasuredPropertyValue().equals("H")) {
                    // the value of elution valve combo
                    elutionValvePositionNamesProperty.setValue(valveHPositionNamesProperty.getValue());
                    // ...and the value of equilibration valve combo
                    equilibrationValvePositionNamesProperty.setValue(valveDPositionNamesProperty.getValue());
                    
                    
                } else {
                    // ie the value of elution valve
                    elutionValvePositionNamesProperty.setValue(valveDPositionNamesProperty.getValue());
                    // ie the value of equilibration valve
                    equilibrationValvePositionNamesProperty.setValue(valveHPositionNamesProperty.getValue());
                    
                }            
            }
        }
        
        catch (PropertyNotFoundException | ControllerNotFoundException e ) {
            // On failure, the valve positions already copied keep their new values and the rest
            // are left unchanged.
            e.printStackTrace();
        }
    }
    
    //get value of the column measured property of the hplc controller
    public String getColumnMeasuredPropertyValue() {
            
        // Stays "" when the controller is not found.
        String propertyValue = "";
          
        try {
            // get current hplc controller be sure to get the last one 
            Controller controller = getControllerWithRole(HplcControllerSetupPlugin.controllerRole);
            
            // get the "column_measured" property
            Property columnMeasured = PropertyManager.getInstance().
                    getProperty(controller, columnMeasuredPropertyName);
            
            // get the value of "column_measured" property
            propertyValue =  columnMeasured.getValue();
                
        } catch (ControllerNotFoundException e) {
                e.printStackTrace();
        }
        return propertyValue;
    }
    
    // ////////////////////////////////////////////////////////////////////////
    /**
     * 
     * @return the name of sample buffer controller, ie Sample Buffer
    */
    public String getHplcSampleControllerName() {
        return hplcSampleControllerName;
    }
    
    // ////////////////////////////////////////////////////////////////////////
    /**
     * 
     * @return the measure settings file property names and values
    */
    public Map<String,String> getMeasureSettingsProperties( ) {
        return propertyNamesAndValues ;
    }
    
   // set parameter measureDescriptionFile of controller with its value
   public void setSampleSettingsFileNameFullPath( String sampleSettingsFileName) {
       
       try {
           // get current hplc controller be sure to get the last one 
           Controller controller = getControllerWithRole(HplcControllerSetupPlugin.controllerRole);
           
           Property propertyMeasureDescFile = PropertyManager.getInstance().
                    getProperty(controller, measureDescriptionFilePropertyName);
            
           propertyMeasureDescFile.setValue(sampleSettingsFileName);
       }
            
       catch (ControllerNotFoundException e) {
                e.printStackTrace();
       }
       
   }
   
   //get value of parameter measureDescriptionFile of controller
    public String getSampleSettingsFileNameFullPath() {
       // Stays "" when the controller is not found, so load compares against "".
       String fileName = "";
       
       try {
           // get current hplc controller be sure to get the last one 
           Controller controller = getControllerWithRole(HplcControllerSetupPlugin.controllerRole);
           
           Property propertyMeasureDescFile = PropertyManager.getInstance().
                    getProperty(controller, measureDescriptionFilePropertyName);
           
           fileName = propertyMeasureDescFile.getValue();
             
       }
       catch (ControllerNotFoundException e) {
            e.printStackTrace();
       }
       return fileName;
    }
    
    
    // ////////////////////////////////////////////////////////////////////////
    //get value of parameter measureDescriptionFile of loaded settings file
    public String getSampleSettingsFileNameValueOfLoadedSettingsFile(String loadedFileName) {
        Iterator<Map.Entry<String,String> > it;
        String propertyValue = "";
        // Settings files are read from the parent directory, or from a directory named after the
        // plugin title when there is none.
        String directory = getParentDirectory();

        if ( directory == null ) {
            directory = getPluginTitle();
        }
        Map<String,String> settingsFromFile = SettingsUtilities.getInstance().
                getSettingsFromFile(directory, loadedFileName);
        
        // When the file gives no settings, "" is returned.
        if ( settingsFromFile != null ) {
            it = (settingsFromFile.entrySet().iterator());
        
            while(it.hasNext()) {
                Map.Entry<String,String> entry = it.next();
                String roleAndPropertyName = entry.getKey();
                // Matched by substring, so any key containing "measure_desc_file" counts. When
                // several keys match, the last one in iteration order wins.
                if( roleAndPropertyName.contains(measureDescriptionFilePropertyName) ) {
                    propertyValue =  entry.getValue();
                }                
            }
            return propertyValue;
        } else {
            return propertyValue;
        }
    }
    
    
    /********************** LOGIC for Save ************************************/
    @Override
    public void save() {

        // The check runs before super.save. When a value is empty, nothing is saved and only the
        // error dialog is shown.
        if ( contentToSaveIsNotOK() ) {
            showError();
        } else {
            super.save();
            // The label is read back from the current loaded file, after the save has run.
            String fileNameOfSettingsFile = getSampleSettingsFileNameValueOfLoadedSettingsFile(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());

            ((IHplcControllerSetupPluginPeer) getSettingsControllerSetupPluginPeer()).updateHplcSavedSampleBufferFileLabel(fileNameOfSettingsFile);
        }
    }
    
    /********************** LOGIC for Save As*****************************/
    @Override
    public void saveAs() {
        
        // As in save, an empty value stops super.saveAs and only the error dialog is shown.
        if ( contentToSaveIsNotOK() ) {
            showError();
        } else {
            
            super.saveAs();
            // Read back after super.saveAs, from the file the peer reports as currently loaded.
            String fileNameOfSettingsFile = getSampleSettingsFileNameValueOfLoadedSettingsFile(getSettingsControllerSetupPluginPeer().getCurrentLoadedFileName());
            
            ((IHplcControllerSetupPluginPeer) getSettingsControllerSetupPluginPeer()).updateHplcSavedSampleBufferFileLabel(fileNameOfSettingsFile);
        }
    }
    
    
    //////////////////////////////////////////////////////////////////////
    
    // Restore enumerated properties names and labels
    public void loadEnumeratedValuesAndLabelsProperties(String loadedFileName) {
    
        Iterator<Map.Entry<String,String> > it;
        
        String directory = getParentDirectory();
        
        if ( directory == null) {
            directory = getPluginTitle();
        }
        Map<String,String> settingsFromFile = SettingsUtilities.getInstance().
                getSettingsFromFile(directory, loadedFileName);
        
        if (settingsFromFile != null) {
            it = (settingsFromFile.entrySet().iterator());
            try {
                Controller controller = getControllerWithRole(HplcControllerSetupPlugin.controllerRole);
                while(it.hasNext()) {
                    
                    Map.Entry<String,String> entry = it.next();
                    
                    String roleAndPropertyName = entry.getKey();
                    
                    String propertyValue = entry.getValue();
                                       
                    // An entry is taken when its key contains any PropertyNames constant as a
                    // substring, so indexed keys like "names_equil_valve.2" match too.
                    boolean ok = Arrays.stream(HplcControllerSetupPlugin.PropertyNames.values())
                                        .anyMatch(t -> roleAndPropertyName.contains(t.name()));
                    
                    if (ok) {
                        String propertyName = roleAndPropertyName.substring(roleAndPropertyName
                                        .indexOf(".")+1);
                        Property property = PropertyManager.getInstance()
                                        .getDynamicPropertyChild(controller, propertyName, getPluginType());
                        // Values go to dynamic properties only. These are set before super.load
                        // restores the rest of the file.
                        property.setValue(propertyValue);
                    }                
                }
            } catch (PropertyNotFoundException e) {
                    // A missing property ends the loop, so the later entries of the file are not
                    // applied.
                    System.err.println("Property "+ e.getPropertyName()+
                                        " of controller "
                                       + e.getControllerName()+" not found");
            } catch (ControllerNotFoundException e ) {
                    MainWindow.getInstance().onControllerNotFoundException(e);
            }
        }
    
    
    }
    
    // check whether properties to save have an empty value
    // (settings file name and sub directory properties excepted)
    // return true iff one or more properties are empty
    private boolean contentToSaveIsNotOK() {
    
       
        // each time is called its content is reset
        emptyPropertyNames.clear();
        
        List<String> propertiesToSave = getPropertiesToSave();
        
        Iterator<String> it = propertiesToSave.iterator();
        
        boolean emptyValueFound = false;

        while(it.hasNext()) {
            
            String roleAndPropertyName = it.next();
      
            try {
                Property property = getProperty(roleAndPropertyName);
                 // Keys containing the role plus the configured settings file name or sub
                 // directory key are exempt from the empty-value check.
                 if (!roleAndPropertyName.contains(controllerRole+"."+
                         ConfigManager.getInstance().getString("SETTINGS_CONTROLLER_FILENAME")) && 
                         !(roleAndPropertyName.contains(controllerRole+"."+
                         ConfigManager.getInstance().getString("SETTINGS_SUB_DIRECTORY"))))
                      if(property.getValue().isEmpty()) {
                          emptyValueFound = true;
                          // Stores the property's own name, which is what showError lists.
                          emptyPropertyNames.add(property.getName());
                      }                
            } catch (PropertyNotFoundException e) {
                // A property that cannot be found is reported and not counted as empty.
                MainWindow.getInstance().onPropertyNotFoundException(e);
            }
        }  
        return emptyValueFound;
    }
    
    private void showError() {
            String errorMessage ="";
            
            Iterator<String> it = emptyPropertyNames.iterator();
            while(it.hasNext()) {
                
                String propertyName = it.next();
             
                // Names are joined with " , ", e.g. {a, b} gives "a , b". The order follows the
                // set's iteration.
                if ( !errorMessage.isEmpty() ) { 
                    errorMessage += " , " + propertyName;
                } else {
                    errorMessage = propertyName;
                }
              
            }
            DialogManager.getInstance().nomadMessageDialog("Empty properties : "+errorMessage,
                    "ERROR!");          

    }
}
