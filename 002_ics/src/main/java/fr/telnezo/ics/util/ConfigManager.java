package fr.telnezo.ics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * The client's configuration: configuration values, message texts and user preferences.
 *
 * Layout of the client's home (NOMAD_CLIENT_FILES, the folder given by -DvirtualHome=<dir>, or
 * the folder "home" of the working directory when the property is absent or empty):
 * <pre>
 *   home/
 *     conf/                        CLIENT_CONF_DIRECTORY
 *       configuration.properties   configuration values (directories, file names, numbers, client type,
 *                                  serverEndpoint ...), read through getString/getInt/getBoolean
 *       messages.properties        message texts and labels, read through getString as well
 *       preferences.properties     default values of the user preferences
 *       menu.xml                   menu bar (configuration key menuFile)
 *       plugins/                   plugin descriptors
 *     controllers/&lt;type&gt;/          CONTROLLERS_DIRECTORY: descriptors of each controller type
 *     images/                      images
 * </pre>
 * Both properties files are read as UTF-8. A value may hold ${name}: it is replaced by the local
 * files directory for "localFilesDirectory", else by the system property, else by the
 * configuration value of that name.
 *
 * What the client writes (preferences.properties, logs ...) goes to the local files directory:
 * the configuration key localFilesDirectory (the system property of the same name overrides it),
 * DEFAULT_LOCAL_FILES_DIRECTORY (USER_HOME/.nomadclient) when it is not set.
 * The server endpoint is the configuration key serverEndpoint, overridden by the system property
 * of the same name.
 */
public class ConfigManager {

    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(ConfigManager.class.getName());

    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    public static final String USER_HOME = System.getProperty("user.home");

    /** Name of the system property that moves the client's home. */
    private static final String VIRTUAL_HOME = "virtualHome";

    /** The client's home (no trailing separator). */
    public static String NOMAD_CLIENT_FILES;

    /** Configuration directory of the home (with a trailing separator). */
    public static String CLIENT_CONF_DIRECTORY;

    /** Controller descriptors directory of the home (with a trailing separator). */
    public static String CONTROLLERS_DIRECTORY;

    /** Folder of the user's home where the client writes its files (no trailing separator). */
    public static final String DEFAULT_LOCAL_FILES_DIRECTORY = USER_HOME + FILE_SEPARATOR + ".nomadclient";

    /** Directory of the file that gives the nomad server endpoint to the other applications. */
    public static final String NOMADENDPOINT_DIRECTORY = System.getProperty("java.io.tmpdir") + FILE_SEPARATOR + "nomad";

    /** File holding nomadServerEndpoint=tcp://host:port. */
    public static final String NOMADENDPOINT_FILE = "session.properties";

    /** Set as soon as a configuration error is found. */
    public static boolean CONFIGURATION_ERROR = false;

    private static final String CONFIGURATION_FILE = "configuration.properties";
    private static final String MESSAGES_FILE = "messages.properties";
    private static final String PREFERENCES_FILE = "preferences.properties";

    private static final String SERVER_ENDPOINT = "serverEndpoint";
    private static final String NOMAD_SERVER_ENDPOINT = "nomadServerEndpoint";
    private static final String LOCAL_FILES_DIRECTORY = "localFilesDirectory";
    private static final String CLIENT_TYPE = "clientType";
    private static final String MAIN_CLIENT = "main";
    private static final String REMOTE_CLIENT = "remote";

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    private static ConfigManager instance = null;

    /** Configuration values and message texts. */
    private final Properties properties = new Properties();

    /** Default preferences, from the home. */
    private final Properties defaultPreferences = new Properties();

    /** Preferences saved by the user. */
    private final Properties preferences = new Properties();

    /** Keys already reported as missing, so each is logged once. */
    private final Set<String> missingKeys = new HashSet<String>();

    private int plotyVersion;

    static {
        setHome(System.getProperty(VIRTUAL_HOME));
    }

    private ConfigManager() {
        load(properties, CLIENT_CONF_DIRECTORY + CONFIGURATION_FILE, true);
        load(properties, CLIENT_CONF_DIRECTORY + MESSAGES_FILE, true);
        load(defaultPreferences, CLIENT_CONF_DIRECTORY + PREFERENCES_FILE, false);
        File localFilesDirectory = new File(getLocalFilesDirectory());
        if (!localFilesDirectory.exists() && !localFilesDirectory.mkdirs()) {
            LOGGER.log(Level.SEVERE, "Unable to create the local files directory " + localFilesDirectory);
        }
        load(preferences, getPreferencesFileName(), false);
        setPlotyVersion();
    }

    /**
     * Builds the configuration from the default home.
     */
    public static void initInstance() {
        initInstance(null);
    }

    /**
     * Builds the configuration from the given home.
     * @param virtualHome the client's home; null or empty means the home given by -DvirtualHome,
     * else "home" in the working directory
     */
    public static void initInstance(String virtualHome) {
        setHome(virtualHome == null || virtualHome.trim().equals("") ? System.getProperty(VIRTUAL_HOME) : virtualHome);
        instance = new ConfigManager();
    }

    /**
     * Builds the configuration on first use, from the default home.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    private static void setHome(String virtualHome) {
        if (virtualHome == null || virtualHome.trim().equals("")) {
            NOMAD_CLIENT_FILES = System.getProperty("user.dir") + FILE_SEPARATOR + "home";
        } else {
            NOMAD_CLIENT_FILES = new File(virtualHome.trim()).getAbsolutePath();
        }
        CLIENT_CONF_DIRECTORY = NOMAD_CLIENT_FILES + FILE_SEPARATOR + "conf" + FILE_SEPARATOR;
        CONTROLLERS_DIRECTORY = NOMAD_CLIENT_FILES + FILE_SEPARATOR + "controllers" + FILE_SEPARATOR;
    }

    private void load(Properties target, String fileName, boolean required) {
        File file = new File(fileName);
        if (!file.exists()) {
            if (required) {
                LOGGER.log(Level.SEVERE, "Configuration file " + fileName + " not found");
                CONFIGURATION_ERROR = true;
            }
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            target.load(reader);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Unable to read " + fileName, e);
            CONFIGURATION_ERROR = true;
        }
    }

    /**
     * Get a configuration value or a message text.
     * @param key the key
     * @return the value; the key itself when it is missing (a text given in place of a key shows as it is)
     */
    public String getString(String key) {
        if (key == null) {
            return null;
        }
        String value = getStringOrNothingAtAll(key);
        if (value == null) {
            if (key.trim().length() > 0) {
                synchronized (missingKeys) {
                    if (missingKeys.add(key)) {
                        LOGGER.log(Level.WARNING, "Missing configuration key " + key);
                    }
                }
            }
            return key;
        }
        return value;
    }

    /**
     * Get a configuration value or a message text that may be absent.
     * @param key the key
     * @return the value, or null
     */
    public String getStringOrNothingAtAll(String key) {
        if (key == null) {
            return null;
        }
        return expand(properties.getProperty(key), 0);
    }

    /**
     * Get a configuration value as an integer.
     * @param key the key
     * @return the value, or 0 when it is missing or not an integer
     */
    public int getInt(String key) {
        String value = getString(key);
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LOGGER.log(Level.WARNING, "Configuration key " + key + " is not an integer: " + value);
            CONFIGURATION_ERROR = true;
            return 0;
        }
    }

    /**
     * Get a configuration value as a boolean.
     * @param key the key
     * @return true when the value is "true" in any case
     */
    public boolean getBoolean(String key) {
        return Boolean.valueOf(getString(key).trim());
    }

    /**
     * Set a configuration value for the rest of the session.
     */
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    private String expand(String value, int depth) {
        if (value == null || depth > 10 || value.indexOf("${") < 0) {
            return value;
        }
        Matcher matcher = VARIABLE.matcher(value);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement;
            if (name.equals(LOCAL_FILES_DIRECTORY)) {
                replacement = getLocalFilesDirectory();
            } else if (System.getProperty(name) != null) {
                replacement = System.getProperty(name);
            } else {
                replacement = expand(properties.getProperty(name), depth + 1);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement == null ? matcher.group() : replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Replaces each ~name~ of the text by the special character of that name (see SpecialCharacter),
     * for instance "~theta~ (~degree~)".
     */
    public String replaceSpecialCharacters(String text) {
        if (text == null || text.indexOf('~') < 0) {
            return text;
        }
        String result = text;
        for (Field field : SpecialCharacter.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String name = "~" + field.getName() + "~";
                if (result.contains(name)) {
                    try {
                        result = result.replace(name, (String) field.get(null));
                    } catch (IllegalAccessException e) {
                        LOGGER.log(Level.WARNING, "Special character " + name, e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Records a configuration error.
     */
    public void addConfigurationException(ConfigurationException exception) {
        CONFIGURATION_ERROR = true;
        LOGGER.log(Level.WARNING, "Configuration error: " + exception.format()
                + (exception.getControllerType() == null ? "" : " (" + exception.getControllerType() + ")"));
    }

    /**
     * Get a preference: the one saved by the user, else its default, else null.
     */
    public String getPreferenceValue(String key) {
        String value = preferences.getProperty(key);
        if (value == null) {
            value = defaultPreferences.getProperty(key);
        }
        return value;
    }

    /**
     * Set a preference; savePreferences writes them.
     */
    public void savePreference(String key, String value) {
        if (value == null) {
            preferences.remove(key);
        } else {
            preferences.setProperty(key, value);
        }
    }

    /**
     * Writes the preferences to the local files directory.
     */
    public void savePreferences() {
        File file = new File(getPreferencesFileName());
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            preferences.store(writer, null);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Unable to write " + file, e);
        }
    }

    private String getPreferencesFileName() {
        return getLocalFilesDirectory() + FILE_SEPARATOR + PREFERENCES_FILE;
    }

    /**
     * Get the directory where the client writes its files.
     */
    public String getLocalFilesDirectory() {
        String directory = getSystemOrConfigurationValue(LOCAL_FILES_DIRECTORY);
        if (directory == null || directory.trim().equals("")) {
            return DEFAULT_LOCAL_FILES_DIRECTORY;
        }
        return directory.trim();
    }

    /**
     * The system property of that name when it is set and not blank, else the configuration value
     * (null when absent).
     */
    private String getSystemOrConfigurationValue(String key) {
        String value = System.getProperty(key);
        if (value == null || value.trim().equals("")) {
            value = getStringOrNothingAtAll(key);
        }
        return value;
    }

    /**
     * Get the endpoint of the server the client connects to (tcp://host:port), or null.
     */
    public String getServerEndpoint() {
        String endpoint = getSystemOrConfigurationValue(SERVER_ENDPOINT);
        return endpoint == null ? null : endpoint.trim();
    }

    /**
     * Get the endpoint of the nomad server of a main client: nomadServerEndpoint, else the server endpoint.
     */
    public String getNomadServerEndpoint() {
        String endpoint = getSystemOrConfigurationValue(NOMAD_SERVER_ENDPOINT);
        if (endpoint == null || endpoint.trim().equals("")) {
            return getServerEndpoint();
        }
        return endpoint.trim();
    }

    /**
     * Get the client type sent to the server at login (clientType: main, remote ...).
     */
    public String getClientType() {
        return getString(CLIENT_TYPE).trim();
    }

    public boolean isMainClient() {
        return getClientType().equals(MAIN_CLIENT);
    }

    public boolean isRemoteClient() {
        return getClientType().contains(REMOTE_CLIENT);
    }

    /**
     * True when the instruments and proposals are read from the mock files of the local files directory.
     */
    public boolean mockMode() {
        return Boolean.valueOf(String.valueOf(getStringOrNothingAtAll("mockMode")).trim());
    }

    /**
     * True when the PAL files are offered in the commands tree.
     */
    public boolean allowPALfile() {
        return Boolean.valueOf(String.valueOf(getStringOrNothingAtAll("allowPALfile")).trim());
    }

    public int getPlotyVersion() {
        return plotyVersion;
    }

    /**
     * Reads the version of the plot service to use (plotyVersion, 0 when absent).
     */
    public void setPlotyVersion() {
        String value = getStringOrNothingAtAll("plotyVersion");
        try {
            plotyVersion = value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LOGGER.log(Level.WARNING, "Configuration key plotyVersion is not an integer: " + value);
            CONFIGURATION_ERROR = true;
            plotyVersion = 0;
        }
    }
}
