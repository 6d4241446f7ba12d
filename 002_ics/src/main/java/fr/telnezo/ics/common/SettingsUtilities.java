/*
 * Reads and lists settings kept below one main settings directory, whose name comes from the
 * ConfigManager key "saveSettingsDir". A single lazily created instance holds that name, and paths
 * are built as main directory + FILE_SEPARATOR + subdirectory. File contents and directory trees
 * are fetched through ResourceManager. getTree answers a JSON object with a "name" and a
 * "children" array, and the listing methods reduce each child to its last path segment, keep it by
 * whether it has a dot, and sort the result. getSettingsFromFile parses an XML file into an
 * ordered key/value map, and getSettingsSummary turns such a map into one readable line.
 */
package fr.telnezo.ics.common;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.parser.SettingsParser;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Settings utilities
 */
public class SettingsUtilities {

    /**
     * Logger
     */
    private static final Logger LOGGER = Logger.getLogger(SettingsUtilities.class.getName());

    /**
     * Extension
     */
    public static final String SETTINGS_EXTENSION = ".xml";

    /**
     * The single instance of the settings utilities
     */
    private static SettingsUtilities instance;

    /**
     * Main settings directory name
     */
    private String mainSettingsDirName = ConfigManager.getInstance().getString("saveSettingsDir");

    // ---------------------------------------------------------------------
    // Constructor is private
    // ---------------------------------------------------------------------
    private SettingsUtilities() {
        // Create directory if necessary
        File mainSettingsDir = new File(mainSettingsDirName);
        // The field initializer has already read mainSettingsDirName when this runs. mkdirs also
        // creates missing parent directories, and an existing directory is left as it is.
        if (!mainSettingsDir.exists()) {
        	mainSettingsDir.mkdirs();
        }
    }

    /**
     * Return the instance of settings utilities object
     *
     * @return the instance of settings utilities object
     */
    public static SettingsUtilities getInstance() {
        // The instance is built on the first call only, so the local directory check runs once.
        // Later calls return the same object.
        if (instance == null)
            instance = new SettingsUtilities();
        return instance;
    }
 
    /**
     * Goes through ResourceManager with an empty parent path, apart from the local File check in
     * the constructor.
     */
    public void createMainSettingsDirectory() {
    	ResourceManager.getInstance().createDirectory("", mainSettingsDirName);
    }

    /**
     * directoryName is passed with an empty parent, so it is not placed under the main settings
     * directory.
     */
    public void createSettingsDirectory(String directoryName) {
    	ResourceManager.getInstance().createDirectory("", directoryName);
    }
    
    /**
     * The new directory is created below main directory/pluginDirectoryName.
     */
    public void createSettingsSubDirectory(String pluginDirectoryName, String newDirectoryName) {
    	ResourceManager.getInstance().createDirectory(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + pluginDirectoryName, 
    			newDirectoryName);
    }
    
	/**
	 * Returns null for a null or blank file name, a file ResourceManager cannot find, or a parser
	 * that yields no settings. Otherwise it returns a LinkedHashMap copy that keeps the parser's
	 * iteration order.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getSettingsFromFile(String directoryName, String fileName) {
		String absolutePathFileName = "";
		try {
			String content = null;
			
			// fileName is given without its extension and ".xml" is appended. With a "/"
			// separator, ("scan", "default") reads main/scan/default.xml.
			absolutePathFileName = mainSettingsDirName + ConfigManager.FILE_SEPARATOR + 
			directoryName + ConfigManager.FILE_SEPARATOR + fileName + SETTINGS_EXTENSION;
    	
			if (fileName != null && fileName.trim().length() > 0) {
				content = ResourceManager.getInstance().getFileContent(absolutePathFileName);
				
				//parse the configuration file
				SettingsParser settingsParser = new SettingsParser();
				settingsParser.parseXmlString(content); 
				if (settingsParser.getSettings() == null) {
					return null;
				}
				else {
					//return map
					return new LinkedHashMap<String, String>(settingsParser.getSettings());
				}
			}
			else
				return null;
		}
		catch (ResourceNotFoundException e) {
			// The warning ends with the full path that was tried.
			LOGGER.logp(Level.WARNING, SettingsUtilities.class.getName(), "parseSettingsFile",
					ConfigManager.getInstance().getString("unableToFindSettingsFileMessage") + " " + absolutePathFileName);
			return null;
		}
	}
	
	/**
	 * Lists the ".xml" entries of directoryName as names without their extension. An empty tree or
	 * an unparsable answer gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getSettingsFiles(String directoryName) {
		List<String> files = new ArrayList<String>();
		try {
			String jsonString = ResourceManager.getInstance().getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, SETTINGS_EXTENSION, true);
		    JSONParser parser = new JSONParser();
		    Object obj = parser.parse(jsonString);
		    JSONObject jsonObject = (JSONObject) obj;
		    boolean isEmpty = jsonObject.isEmpty();
		    
		    //Not empty
		    if (!isEmpty) {
		    	String name = (String) jsonObject.get("name");
		    	name = name.substring(name.lastIndexOf("/") + 1);
		        JSONArray children = (JSONArray) jsonObject.get("children");
		        Iterator<JSONObject> iterator = children.iterator();
		        while (iterator.hasNext()) {
		        	JSONObject child = (JSONObject) iterator.next();
		        	
		        	//Empty
		        	if (child.isEmpty())
		        		continue;
		        	
		        	// For example, ".../scan/fast.xml" is cut to "fast.xml" after the last "/",
		        	// then to "fast" before the last dot. "a.b.xml" gives "a.b", and a child with
		        	// no dot is skipped.
		        	name = (String) child.get("name");
		        	name = name.substring(name.lastIndexOf("/") + 1);
		        	if (name.indexOf(".") != -1) {
		        		name = name.substring(0, name.lastIndexOf("."));
			        	files.add(name);
		        	}
		      }
		    if (!files.isEmpty()) Collections.sort(files);
		    return files;
		  }
		 }
		catch (ParseException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Walks the tree the same way for any extension, but every non-empty child is added. A name
	 * without a dot is kept whole, and one with a dot loses everything from its last dot.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getSettingsFiles(String directoryName, String extension) {
		List<String> files = new ArrayList<String>();
		try {
			String jsonString = ResourceManager.getInstance().
					getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, extension, true);
		    JSONParser parser = new JSONParser();
		    Object obj = parser.parse(jsonString);
		    JSONObject jsonObject = (JSONObject) obj;
		    
		    boolean isEmpty = jsonObject.isEmpty();
		    
		    //Not empty
		    if (!isEmpty) {
		    	String name = (String) jsonObject.get("name");
		    	name = name.substring(name.lastIndexOf("/") + 1);

		    	JSONArray children = (JSONArray) jsonObject.get("children");
		        Iterator<JSONObject> iterator = children.iterator();
		        while (iterator.hasNext()) {
		        	JSONObject child = (JSONObject) iterator.next();
		        	
		        	//Empty
		        	if (child.isEmpty()) {
		        		continue;
		        	}
		        	
		        	name = (String) child.get("name");
		        	name = name.substring(name.lastIndexOf("/") + 1);
		        	if (name.indexOf(".") != -1) {
			        	name = name.substring(0, name.lastIndexOf("."));
		        	}
		        	files.add(name);
		      }
		    	
		    if (!files.isEmpty()) Collections.sort(files);
		    return files;
		  }
		 }
		catch (ParseException e) {
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Delegates with an empty extension filter. Because the two-argument variant keeps dotless
	 * names, the result also holds them.
	 */
	public List<String> getAllFiles(String directoryName) {
		return getSettingsFiles(directoryName, "");
	}
	
    /**
     * The returned name ends with the separator, so a file or directory name can be appended
     * directly.
     */
    public String getMainSettingsDirName() {
    	String dirName = mainSettingsDirName + ConfigManager.FILE_SEPARATOR;
		return dirName;
	}
	
    /**
     * Builds "[key=value *** key=value]" in the map's iteration order. A null map gives "". Any
     * exception is logged, and whatever string was built so far is returned.
     */
    public String getSettingsSummary(Map<String, String> settings) {
    	String settingsSummary = "";
    	try {
	    	if (settings != null) {
		    	settingsSummary = "[";
				for (Map.Entry<String, String> entry : settings.entrySet()) {
					// Each key keeps only the text after its first dot: "scan.speed"=3 adds
					// "speed=3 *** ". A key without a dot stays whole, since indexOf gives -1 and
					// substring(0) keeps everything.
					settingsSummary = settingsSummary + entry.getKey().substring((entry.getKey().indexOf(".") + 1)) + "=" + 
					entry.getValue() + " *** ";
	    		}
				// strip the trailing separator
				settingsSummary = settingsSummary.substring(0, settingsSummary.length() - " *** ".length());
				settingsSummary = settingsSummary + "]";
				
	    	} 
    	} 
    	catch (Exception e) {
			LOGGER.logp(Level.WARNING, SettingsUtilities.class.getName(), "getSettingsSummary",
					e.getMessage());
			e.printStackTrace();
		}
    	return settingsSummary;
    }
    
	/**
	 * Asks getTree with an empty extension and keeps only dotless children. An empty tree or a
	 * parse failure gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public Collection<String> getSettingsDirectories(String directoryName) {
		List<String> directories = new ArrayList<String>();
		try {
			String jsonString = ResourceManager.getInstance().getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, "", true);
		    JSONParser parser = new JSONParser();
		    Object obj = parser.parse(jsonString);
		    JSONObject jsonObject = (JSONObject) obj;
		    boolean isEmpty = jsonObject.isEmpty();
		    
		    //Not empty
		    if (!isEmpty) {
		    	String name = (String) jsonObject.get("name");
		    	name = name.substring(name.lastIndexOf("/") + 1);
		        JSONArray children = (JSONArray) jsonObject.get("children");
		        Iterator<JSONObject> iterator = children.iterator();
		        while (iterator.hasNext()) {
		        	JSONObject child = (JSONObject) iterator.next();
		        	if (child.isEmpty())
		        		continue;
		        	name = (String) child.get("name");
		        	// Entries without a dot in their last path segment are taken as directories
		        	// and reduced to it. The result is sorted.
		        	name = name.substring(name.lastIndexOf("/") + 1);
		        	if (name.indexOf(".") == -1) {
			        	directories.add(name);
		        	}
		      }
		    if (!directories.isEmpty()) Collections.sort(directories);
		    return directories;
		  }
		 }
		catch (ParseException e) {
			e.printStackTrace();
		}
		return directories;
	}

}
