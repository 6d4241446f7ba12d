package fr.telnezo.ics.client.control.parser.descriptor;

import fr.telnezo.ics.client.view.factory.ImageFactory;

import java.util.HashMap;
import java.util.Set;

/**
 * 
 * Describes a plugin. A plugin is a little UI to modify a tango device setting.
 * For the moment there are three kinds of plugin: 
 * 
 * - command plugin
 * 
 * - settings plugin
 * 
 * - spy plugin (there may be several spy plugins)
 * 
 * A settings plugin defines a setPoint associated to a tango controller. A settings 
   plugin is usable only within the configurator, to add some changes in the current
   configuration  
 * A command plugin defines an action which can be launched by the interface. 
   A command plugin can be a setPoint and thus used in the configurator
 * A spy plugin is a component which is used to watch a device state. A spy plugin cannot
   be used in the configurator
 * 
 * 
 */
public class PluginDescriptor {

    // type of this plugin
    private String type;
    // the family of this plugin
    private String family;
    // the key of the image associated to this plugin
    private String imageKey = ImageFactory.DEFAULT;
    // the absolute path to the file of the view plugin for the settings
    private String settingsViewFile;
    // the absolute path to the file of the view plugin for the command
    private String commandViewFile;
    // the absolute path to the files of the view plugins for the spies
    private HashMap<String, String> spyViewFiles;
    // the full name of the family-dependent settings class
    private String settingsPluginClass;
    // the full name of the settings plugin peer class
    private String settingsPluginPeerClass;
    // the full name of the family-dependent command class
    private String commandPluginClass;
    // the full name of the command plugin peer class
    private String commandPluginPeerClass;
    // the full name of the family-dependent spy classes
    private HashMap<String, String> spyPluginClasses;
    // the full name of the peer classes of the spy plugins
    private HashMap<String, String> spyPluginPeerClasses;
    // the key of the default spy
    private String defaultSpyKey;
    // the type of the spy
    private String  spyType;
    // is this plugin a controller
    private boolean isController;
    // is this plugin a settings
    private boolean isSettings;
    // is this plugin sequentialized fixed
    private boolean isFixedSequential = false;
    // is this plugin backgroundable
    private boolean isBackgroundable = false;
    // if the plugin is inherited, it specifies the parent class
    private String inheritFrom;
    
    
    /**
     * Create a new PluginDescriptor
     * @param type type of this plugin
     */
    public PluginDescriptor(String type, boolean isController, boolean isSettings) {
        // Type, controller flag and settings flag are fixed here, and no setter changes them
        // later. Every other field starts null, false or the default image key until the parser
        // calls a setter.
        this.type = type;
        this.isController = isController;
        this.isSettings = isSettings;
    }

    /**
     * Returns the type of this plugin.
     * @return String: the type 
     */
    public String getType() {
        return type;
    }

    
    /**
     * Returns the key associated with the icon of this plugin.
     * @return String: the key associated with this plugin's icon 
     */
    public String getImageKey() {
        // Returns ImageFactory.DEFAULT until a non-blank key has been set, so it is never null.
        return imageKey;
    }
    

    /**
     * Sets the key associated with the icon of this plugin.
     * @param key the key of this plugin's icon 
     */
    public void setImageKey(String key) {
        // Blank or whitespace-only keys are ignored so the default image key survives an empty
        // attribute. A null key throws NullPointerException from trim().
        if (!key.trim().equals(""))
            this.imageKey = key;
    }
    
    
    /**
     * Sets the family of this plugin.
     * @param family the family of this plugin 
     */
    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * Returns the family of this plugin.
     * @return String: the family
     */
    public String getFamily() {
        return family;
    }
    
    
    /**
     * Returns the settings view xml file path (absolute).
     * @return String: the file path
     */
    public String getSettingsViewFile() {
        return settingsViewFile;
    }
    
    
    /**
     * Sets a settings view file.
     * @param file the file to set 
     */
    public void setSettingsViewFile(String file) {
        // A blank path leaves the previous value (null at first) in place, and a null path throws
        // NullPointerException.
        if (!file.trim().equals(""))
            this.settingsViewFile = file;
    }
    
    
    /**
     * Returns the command view xml file path (absolute).
     * @return String: the file path
     */
    public String getCommandViewFile() {
        return commandViewFile;
    }
    
    
    /**
     * Sets a command view file.
     * @param file the file to set 
     */
    public void setCommandViewFile(String file) {
        // A blank path is ignored in the same way as for the settings view file.
        if (!file.trim().equals(""))
            this.commandViewFile = file;
    }
    
    
    /**
     * Returns a spy view xml file path (absolute).
     * @return String: the file path
     */
    public String getSpyViewFile(String spyKey) {
        // Before the first addSpyViewFile this returns an empty string. After that an unknown key
        // gives null, so callers must handle both results.
        if (spyViewFiles != null)
            return spyViewFiles.get(spyKey);
        else
            return "";
    }
    
    
    /**
     * Sets a spy view file
     * @param file the file to set
     * @param spyKey the name of the spy to which the file refers 
     */
    public void addSpyViewFile(String spyKey, String file) {
        // The map is created lazily, so getSpyViewFiles returns null until this first runs. A
        // blank file is stored here, and hasSpyViewFile then reports false for that key while
        // hasSpyPlugin reports true.
        if (spyViewFiles == null)
            spyViewFiles = new HashMap<String, String>();
        spyViewFiles.put(spyKey, file);
    }
    
    
    /**
     * Returns the settings plugin class of this plugin.
     * @return String: the settings plugin class
     */
    public String getSettingsPluginClass() {
        return settingsPluginClass;
    }

    
    /**
     * Sets the settings plugin class of this plugin.
     * @param theClass the class to set
     */
    public void setSettingsPluginClass(String theClass) {
        // Blank class names are ignored, keeping any earlier value.
        if (!theClass.trim().equals(""))
            settingsPluginClass = theClass;
    }
    
    
    /**
     * Returns the settings plugin peer class of this plugin.
     * @return String: the settings plugin peer class
     */
    public String getSettingsPluginPeerClass() {
        return settingsPluginPeerClass;
    }
    
    
    /**
     * Sets the settings plugin peer class of this plugin.
     * @param theClass the class to set
     */
    public void setSettingsPluginPeerClass(String theClass) {
        if (!theClass.trim().equals(""))
            settingsPluginPeerClass = theClass;
    }
    
    
    /**
     * Returns the command plugin class of this plugin.
     * @return String: the command plugin class
     */
    public String getCommandPluginClass() {
        return commandPluginClass;
    }

    
    /**
     * Sets the command plugin class of this plugin.
     * @param theClass the class to set
     */
    public void setCommandPluginClass(String theClass) {
        if (!theClass.trim().equals(""))
            commandPluginClass = theClass;
    }
    
    
    /**
     * Returns the command plugin peer class of this plugin.
     * @return String: the command plugin peer class
     */
    public String getCommandPluginPeerClass() {
        return commandPluginPeerClass;
    }
    
    
    /**
     * Sets the command plugin peer class of this plugin.
     * @param theClass the class to set
     */
    public void setCommandPluginPeerClass(String theClass) {
        if (!theClass.trim().equals(""))
            commandPluginPeerClass = theClass;
    }
    

    /**
     * Returns the spy plugin class of this plugin.
     * @param spyKey the name of the spy to which refers the class
     * @return String: the spy plugin class
     */
    public String getSpyPluginClass(String spyKey) {
        // Returns null both before any spy class is added and for an unknown key.
        if (spyPluginClasses != null)
            return spyPluginClasses.get(spyKey);
        else
            return null;
    }
    
    
    /**
     * Adds a spy plugin class to this plugin.
     * @param theClass the class to add
     * @param spyKey the name of the spy to which refers the class
     */
    public void addSpyPluginClass(String spyKey, String theClass) {
        // A blank class name is ignored and does not create the map.
        if (!theClass.trim().equals("")) {
            if (spyPluginClasses == null)
                spyPluginClasses = new HashMap<String, String>();
            spyPluginClasses.put(spyKey, theClass);
        }
    }
    
    /**
     * Returns the spy plugin peer class of this plugin.
     * @param spyKey the name of the spy to which refers the class
     * @return String: the spy plugin peer class
     */
    public String getSpyPluginPeerClass(String spyKey) {
        if (spyPluginPeerClasses != null)
            return spyPluginPeerClasses.get(spyKey);
        else
            return null;
    }
    
    
    /**
     * Sets the spy plugin peer class of this plugin.
     * @param theClass the class to set
     * @param spyKey the name of the spy to which refers the class
     */
    public void addSpyPluginPeerClass(String spyKey, String theClass) {
        // A blank class name is ignored and does not create the map.
        if (!theClass.trim().equals("")) {
            if (spyPluginPeerClasses == null)
                spyPluginPeerClasses = new HashMap<String, String>();
            spyPluginPeerClasses.put(spyKey, theClass);
        }
    }
    
    
    
    /**
     * Returns true if this plugin is a controller.
     * @return boolean yes or no
     */
    public boolean isController() {
        return isController;
    }

    
    
    /**
     * Returns true if this plugin is a settings.
     * @return boolean yes or no
     */
    public boolean isSettings() {
        return isSettings;
    }

    
    /**
     * Sets the isFixedSequential property.
     * @param isFixedSequentialString "true" (any case) for yes, anything else for no
     */
    public void setIsFixedSequential(String isFixedSequentialString) {
        // Only "true" in any letter case gives true, so "yes", "1" or " true" give false. A null
        // argument throws NullPointerException.
        isFixedSequential = isFixedSequentialString.toLowerCase().equals("true");
    }
    
    
    /**
     * Returns true if the quantity monitored by this plugin can be sequentialized fixed.
     * @return boolean yes or no
     */
    public boolean isFixedSequential() {
        return isFixedSequential;
    }

    /**
     * Sets the isBackgroundable property.
     * @param isBackgroundableString "true" (any case) for yes, anything else for no
     */
    public void setIsBackgroundable(String isBackgroundableString) {
        // Uses the same parsing rule as setIsFixedSequential.
        isBackgroundable = isBackgroundableString.toLowerCase().equals("true");
    }
    
    
    /**
     * Returns true if the quantity monitored by this plugin can be set as background.
     * @return boolean yes or no
     */
    public boolean isBackgroundable() {
        return isBackgroundable;
    }

    
    /**
     * Returns the set of paths to spy view files.
     * @return HashMap<String,String>:set of paths 
     */
    public HashMap<String, String> getSpyViewFiles() {
        // Null until the first addSpyViewFile. The field itself is returned, so changes made by
        // the caller show up in this descriptor.
        return spyViewFiles;
    }
    
    
    /**
     * Asks whether this plugin has a spy plugin or not.
     * @return boolean the answer
     */
    public boolean hasSpyPlugin() {
        // Counts keys even when their file is empty, so this can be true while hasSpyViewFile is
        // false for every key.
        if (spyViewFiles != null && !spyViewFiles.isEmpty())
            return true;
        else
            return false;
    }
    
    
    /**
     * Asks whether this plugin has a particular spy plugin.
     * @param spykey the name of the spy to check
     * @return boolean the answer
     */
    public boolean hasSpyViewFile(String spykey) {
        // True only when the key maps to a non-empty path. A whitespace-only path still counts as
        // present.
        if (spyViewFiles != null && spyViewFiles.get(spykey) != null && !spyViewFiles.get(spykey).isEmpty() )
            return true;
        else
            return false;
    }
    
    
    /**
     * Returns the keys (names) of the spy plugins.
     * @return Set: the keys
     */
    public Set<String> getSpyKeys() {
        // spyViewFiles is null until a spy view file is added, so this is called only once
        // hasSpyPlugin is true.
        return spyViewFiles.keySet();
    }
    

    /**
     * Sets the key of the default spy.
     * @param spyKey the key of the default spy
     */
    public void setDefaultSpy(String spyKey) {
        defaultSpyKey = spyKey;
    }
    
    
    /**
     * Returns the key of the default spy.
     * @return String the key of the default spy
     */
    public String getDefaultSpy() {
        // With no explicit default, the first key in HashMap iteration order is used, which is not
        // insertion order and may shift as keys are added. Returns null when no default was set
        // and no spy exists. setDefaultSpy does not check that the key is a known spy.
        if (defaultSpyKey == null && hasSpyPlugin())
            return (String)getSpyKeys().toArray()[0];
        else
            return defaultSpyKey;
    }
    
    
    /**
     * Sets the type of spies.
     * @param spyType the type of spies
     */
    public void setSpyType(String spyType) {
        this.spyType = spyType;
    }
    
    
    /**
     * Returns the type of spies.
     * @return String the type of spies
     */
    public String getSpyType() {
        return spyType;
    }
    
    
    /**
     * Declares the inheritance of this controller
     * @param typeFrom the parent type
     */
    public void setInheritFrom(String typeFrom) {
        // Stored as given. This class does not resolve the parent type or take anything from it.
        inheritFrom = typeFrom;
    }
    
    
    /**
     * Returns the parent type of this controller.
     * @return String the controller of this inheritance
     */
    public String getInheritFrom() {
        return inheritFrom;
    }
    


   
}
