package fr.telnezo.ics.common;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.parser.SettingsParser;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;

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
 * This utility class manages the application settings files. Parses the XML files holding the application settings.
 * 
 */
public class SettingsUtilities {

	// Access to the logging system
	private static final Logger LOGGER = Logger.getLogger(SettingsUtilities.class.getName());

	public static final String SETTINGS_EXTENSION = ".xml";

	/**
	 * Read once from the configuration when the class is loaded; later changes to
	 * "saveSettingsDir" are not seen here.
	 */
	public static final String SETTINGS_ROOT_DIR = ConfigManager.getInstance().getString("saveSettingsDir");

	/**
	 * Created on the first getInstance call; creating it also creates the settings root directory.
	 */
	private static SettingsUtilities instance;

	private String mainSettingsDirName;

	/**
	 * Constructor.
	 */
	private SettingsUtilities() {
		// Create the main settings root directory.
		ResourceManager.getInstance().createDirectory("", SETTINGS_ROOT_DIR);
		mainSettingsDirName = SETTINGS_ROOT_DIR;
	}

	/**
	 * Get instance of SettingsUtilities as singleton.
	 */
	public static SettingsUtilities getInstance() {
		if (instance == null) {
			instance = new SettingsUtilities();
		}
		return instance;
	}

	/**
	 * Create the main settings root directory.
	 * 
	 */
	public void createMainSettingsDirectory() {
		// Create the main settings root directory.
		ResourceManager.getInstance().createDirectory("", mainSettingsDirName);
	}

	/**
	 * Create the directory with the given name.
	 * 
	 * @param directoryName
	 *            Name of the directory to create.
	 */
	public void createSettingsDirectory(String directoryName) {
		// Unlike createSettingsSubDirectory, the parent is "", so the directory is not placed
		// under the main settings root.
		ResourceManager.getInstance().createDirectory("", directoryName);
	}

	/**
	 * Create the sub-directory with the given name into the provided directory name.
	 * 
	 * @param pluginDirectoryName
	 *            Name of the main directory.
	 * @param newDirectoryName
	 *            Name of the sub-directory to create.
	 */
	public void createSettingsSubDirectory(String pluginDirectoryName, String newDirectoryName) {
		ResourceManager.getInstance().createDirectory(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + pluginDirectoryName, newDirectoryName);
	}

	/**
	 * Parse the file with the given name in the provided relative directory name. This relative directory is located inside the main settings root directory.
	 * 
	 * @param directoryName
	 *            Name of the relative settings directory.
	 * @param fileName
	 *            Name of the file to parse.
	 * @return the parsed settings, or null if the file name is empty, the file is not found or holds no settings.
	 */
	public Map<String, String> getSettingsFromFile(String directoryName, String fileName) {
		// Built before the blank check. A null fileName only becomes the text "null" here, and the
		// method returns before the path is used.
		String absolutePathFileName = mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName + ConfigManager.FILE_SEPARATOR + fileName + SETTINGS_EXTENSION;
		try {
			// Null, empty or whitespace-only names return null without reading anything.
			if (fileName == null || fileName.trim().length() <= 0) {
				return null;
			}
			String content = ResourceManager.getInstance().getFileContent(absolutePathFileName);

			SettingsParser settingsParser = new SettingsParser();
			// Parse the XML file based on the string.
			settingsParser.parseXmlString(content);
			if (settingsParser.getSettings() == null) {
				return null;
			}
			// Returns a copy, so callers can change the map without touching the parser's map.
			// LinkedHashMap keeps the parser's iteration order.
			return new LinkedHashMap<String, String>(settingsParser.getSettings());
		} catch (ResourceNotFoundException e) {
			LOGGER.logp(Level.WARNING, SettingsUtilities.class.getName(), "parseSettingsFile",
					ConfigManager.getInstance().getString("unableToFindSettingsFileMessage") + " " + absolutePathFileName);
			return null;
		}
	}

	/**
	 * Get the list of all the settings file names (without extension) contained into the given directory of the main settings root directory.
	 */
	public List<String> getSettingsFiles(String directoryName) {
		// Never returns null: an empty tree or an unparsable reply gives an empty list.
		List<String> files = new ArrayList<String>();
		JSONParser parser = null;
		try {
			String jsonString = ResourceManager.getInstance().getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, SETTINGS_EXTENSION, true);
			parser = new JSONParser();
			Object obj = parser.parse(jsonString);

			JSONObject jsonObject = (JSONObject) obj;
			if (!jsonObject.isEmpty()) {
				// root name
				String name = (String) jsonObject.get("name");
				name = name.substring(name.lastIndexOf("/") + 1);

				// get children
				JSONArray children = (JSONArray) jsonObject.get("children");
				Iterator<JSONObject> iterator = children.iterator();
				while (iterator.hasNext()) {
					JSONObject child = iterator.next();
					if (!child.isEmpty()) {
						name = (String) child.get("name");
						// Children whose own name has no dot are skipped. The path and the last
						// extension are removed, e.g. "dir/run.v1.xml" gives "run.v1".
						name = name.substring(name.lastIndexOf("/") + 1);
						if (name.indexOf(".") != -1) {
							name = name.substring(0, name.lastIndexOf("."));
							files.add(name);
						}
					}
				}
				if (!files.isEmpty()) {
					// Uses natural String order, so upper-case names sort before lower-case ones.
					Collections.sort(files);
				}
				return files;
			}

		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return files;
	}

	/**
	 * Get the list of all the files (only from the specified extension) contained into the given directory of the main settings root directory.
	 * 
	 * @param directoryName
	 *            the root directory for the search
	 * @param extension
	 *            the file extension
	 * @return the sorted names, without extension, of the files (only from the specified extension) contained into the given directory.
	 */
	public List<String> getSettingsFiles(String directoryName, String extension) {
		List<String> files = new ArrayList<String>();
		JSONParser parser = null;
		try {
			String jsonString = ResourceManager.getInstance().getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, extension, true);
			parser = new JSONParser();
			Object obj = parser.parse(jsonString);

			JSONObject jsonObject = (JSONObject) obj;
			if (!jsonObject.isEmpty()) {
				// root name
				String name = (String) jsonObject.get("name");
				name = name.substring(name.lastIndexOf("/") + 1);

				// get children
				JSONArray children = (JSONArray) jsonObject.get("children");
				Iterator<JSONObject> iterator = children.iterator();
				while (iterator.hasNext()) {
					JSONObject child = iterator.next();
					if (!child.isEmpty()) {
						name = (String) child.get("name");
						// The path is stripped before the dot test, so a dot in a parent directory
						// does not count. Names without a dot are kept whole.
						name = name.substring(name.lastIndexOf("/") + 1);
						if (name.indexOf(".") != -1) {
							name = name.substring(0, name.lastIndexOf("."));
						}
						files.add(name);
					}
				}
				if (!files.isEmpty()) {
					Collections.sort(files);
				}
				return files;
			}

		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return files;
	}

	/**
	 * List all the files and directories of the given directory.
	 * <p>
	 * This method works in the same way as specifying "" in the getSettingsFiles method.
	 * 
	 * @param directoryName
	 *            the root directory for the search
	 * @return the sorted names, without extension, of the files and directories.
	 */
	public List<String> getAllFiles(String directoryName) {
		// Same as getSettingsFiles with an empty extension; names with no dot are returned
		// unchanged.
		return getSettingsFiles(directoryName, "");
	}

	/**
	 * Get the full path name for the application settings main root directory.
	 * 
	 * @return The full path name for the application settings main root directory.
	 */
	public String getMainSettingsDirName() {
		// The trailing separator lets callers append a relative name directly.
		return mainSettingsDirName + ConfigManager.FILE_SEPARATOR;
	}

	/**
	 * Get the summary of the provided application settings. The summary string is made of all the key-value pairs of the setting separated by the characters
	 * ' *** '.
	 * 
	 * @param settings
	 *            individual application settings.
	 * @return The summary of the provided application settings.
	 */
	public String getSettingsSummary(Map<String, String> settings) {
		// A null map gives "" and an empty map gives "[]".
		String settingsSummary = "";
		try {
			if (settings != null) {
				settingsSummary = "[";
				for (Map.Entry<String, String> entry : settings.entrySet()) {
					// Keeps only the text after the first dot of each key. A key without a dot is
					// kept whole, since indexOf gives -1. E.g. {"scan.speed"="2","mode"="fast"}
					// gives "[speed=2 *** mode=fast]".
					settingsSummary += entry.getKey().substring(entry.getKey().indexOf(".") + 1) + "=" + entry.getValue() + " *** ";
				}
				// Remove the trailing separator.
				if (settingsSummary.endsWith(" *** ")) {
					// 5 is the length of the separator " *** ".
					settingsSummary = settingsSummary.substring(0, settingsSummary.length() - 5);
				}
				settingsSummary += "]";
			}
		} catch (Exception e) {
			// Any failure, such as a null key, is logged here, and the method returns the summary
			// built so far.
			LOGGER.logp(Level.WARNING, SettingsUtilities.class.getName(), "getSettingsSummary", e.getMessage());
			e.printStackTrace();
		}
		return settingsSummary;
	}

	/**
	 * List the sub-directories of the given directory.
	 * 
	 * @param directoryName
	 *            the root directory for the search
	 * @return the sorted list of the directories.
	 */
	public Collection<String> getSettingsDirectories(String directoryName) {
		// Entries with no dot in their own name count as directories. An empty or
		// unparsable tree gives an empty list.
		List<String> directories = new ArrayList<String>();
		JSONParser parser = null;
		try {
			String jsonString = ResourceManager.getInstance().getTree(mainSettingsDirName + ConfigManager.FILE_SEPARATOR + directoryName, "", true);
			parser = new JSONParser();
			Object obj = parser.parse(jsonString);

			JSONObject jsonObject = (JSONObject) obj;
			if (!jsonObject.isEmpty()) {
				// root name
				String name = (String) jsonObject.get("name");
				name = name.substring(name.lastIndexOf("/") + 1);

				// get children
				JSONArray children = (JSONArray) jsonObject.get("children");
				Iterator<JSONObject> iterator = children.iterator();
				while (iterator.hasNext()) {
					JSONObject child = iterator.next();
					if (!child.isEmpty()) {
						name = (String) child.get("name");
						name = name.substring(name.lastIndexOf("/") + 1);
						if (name.indexOf(".") == -1) {
							directories.add(name);
						}
					}
				}
				if (!directories.isEmpty()) {
					Collections.sort(directories);
				}
				return directories;
			}

		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return directories;
	}

}
