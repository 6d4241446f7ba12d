package fr.telnezo.ics.common;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.Instrument;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.mock.MockDataAccessor;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.servant.ClientPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/*
 * Class implementing static methods which could be use everywhere
 */
public abstract class Nomad {
	
	/**
	 * A compile-time constant, so classes testing it keep the value they were compiled with.
	 */
	public static final boolean WITH_COMMANDBOX_TOOLBAR_COMPOSITES = false;
	
	/** Directory containing NOMAD files. */
	public static final String PAL_DIR = ConfigManager.NOMAD_CLIENT_FILES + ConfigManager.FILE_SEPARATOR + ConfigManager.getInstance().getString("palFilesDir");
	
	/** Directory containing xml files for PAL XML. */
	public static final String XML_DIR = PAL_DIR + ConfigManager.FILE_SEPARATOR + "xml";
	
	/** Format of data timestamps with a line feed between date and time and with second precision. */
	private static final String PATTERN_LINE_SECOND = "dd/MM/yy\n HH:mm:ss";
	
	/** Format of data timestamps with a line feed between date and time and without second precision. */
	private static final String PATTERN_LINE_NO_SECOND = "dd/MM/yy\n HH:mm";
	
	/** Format of data timestamps without a line feed between date and time and with second precision. */
	private static final String PATTERN_NO_LINE_SECOND = "dd/MM/yy HH:mm:ss";
	
	/** Format of data timestamps without a line feed between date and time and without second precision. */
	private static final String PATTERN_NO_LINE_NO_SECOND = "dd/MM/yy HH:mm";
	
	/**
	 * These shared formats use the default locale and time zone as they were at class load.
	 */
	private static final SimpleDateFormat lineAndSecondsFormat = new SimpleDateFormat(PATTERN_LINE_SECOND);
	
	private static final SimpleDateFormat lineAndNoSecondFormat = new SimpleDateFormat(PATTERN_LINE_NO_SECOND);
	
	private static final SimpleDateFormat secondsFormat = new SimpleDateFormat(PATTERN_NO_LINE_SECOND);
	
	private static final SimpleDateFormat noSecondFormat = new SimpleDateFormat(PATTERN_NO_LINE_NO_SECOND);
		
	/** Name of the Nomad package in the Manifest. */
	private static final String NOMADGUI_PACKAGE = "NomadGUI Package";
	
	/* Nomad qualifiers. */
	public static final String ACTUAL = "Actual";
	public static final String SETPOINT = "Set point";
	public static final String OFFSET = "Offset";
	
	/** Boolean value set to true in standalone mode. */
	private static boolean standalone = false;
	
	/** Boolean value set to true in lite mode. */
	private static boolean lite = false;
	
	/** Nomad logger. */
	private static final Logger LOGGER = Logger.getLogger(Nomad.class.getName());
	
	/** Mac OS String.*/
	protected static final String MAC_OS = "mac os";
	
	/** Linux OS String.*/
	protected static final String LINUX_OS = "linux";
	
	/**
	 * Read and lower-cased once at class load, so "Linux" matches.
	 */
	private static String OS = (System.getProperty("os.name")).toLowerCase();
	
    /** Host name of the computer. */
    private static String hostName = null;
    
    /** True if the method is called for the first time, false otherwise. */
    private static boolean firstCall = true;
    
    
    
    /**
     * Method returning true if the Client is running on a Linux system.
     *
     * @return True if the Client is running on a Linux system.
     */
    public static boolean linuxOS() {
        return OS.startsWith(LINUX_OS);
    }
    
    /**
     * Format a date, making sure day and month are on two digits, and year on four digits.
     *
     * @param day Day value.
     * @param month Month value.
     * @param year Year value.
     * @param yearOnFourDigits True to return year on four digits, false to return it on two digits.
     * @return Date as a string with a format "DD/MM/YYYY".
     */
    public static String formatDate(int day, int month, int year, boolean yearOnFourDigits) {
        String dayPrefix = "";
        String monthPrefix = "";
        String yearPrefix = "";
        // Add a '0' before single digit day
        if (day < 10) {
            dayPrefix = "0";
        }
        // Add a '0' before single digit month
        if (month < 10) {
            monthPrefix = "0";
        }
        // Add a '0' before single digit year
        if (year < 10) {
            yearPrefix = "0";
        }
        // Option to return year on four digits
        if (yearOnFourDigits) {
            // A year below 100 is always placed in the 2000s. For example 7 becomes "2007" and 98
            // becomes "2098".
            if (year < 100) {
                yearPrefix = "20"+yearPrefix;
            }
        }
        // Or return year on two digits 
        else {
            // A four-digit year keeps its last two digits. 1985 gives "85", and 2005 gives 5,
            // padded to "05". Years from 100 to 999 are left as they are.
            if (year >= 1000) {
                year = Integer.parseInt(Integer.valueOf(year).toString().substring(2, 4));
                if (year < 10) {
                    yearPrefix = "0";
                }
            }
        }

        return dayPrefix + day + "/" + monthPrefix + month + "/" + yearPrefix + year;
    }
    /**
     * Format a time, making sure hours and minutes are on two digits.
     *
     * @param hour Hour value.
     * @param minute Minute value.
     * @return Time as a string with a format "HH:MM".
     */
    public static String formatTime(int hour, int minute) {
        String hourPrefix = "";
        String minutePrefix = "";
        // Add a '0' before single digit hour
        if (hour < 10) {
            hourPrefix = "0";
        }
        // Add a '0' before single digit minute
        if (minute < 10) {
            minutePrefix = "0";
        }
        return hourPrefix + hour + ":" + minutePrefix + minute;
    }

    /**
     * Format a time, making sure hours, minutes and seconds are on two digits.
     *
     * @param hour Hour value.
     * @param minute Minute value.
     * @param second Second value.
     * @return Time as a string with a format "HH:MM:SS".
     */
    public static String formatTime(int hour, int minute, int second) {
        String hourPrefix = "";
        String minutePrefix = "";
        String secondPrefix = "";
        // Add a '0' before single digit hour
        if (hour < 10) {
            hourPrefix = "0";
        }
        // Add a '0' before single digit minute
        if (minute < 10) {
            minutePrefix = "0";
        }
        // Add a '0' before single digit second
        if (second < 10) {
            secondPrefix = "0";
        }
        return hourPrefix + hour + ":" + minutePrefix + minute + ":" + secondPrefix + second;
    }
    
    
    
    /**
     * Method showing the content of a given map.
     * 
     * @param map
     *          map to display
     */
    public static void displayMap(Map map) {
    	// A null map prints nothing, unlike displayList and displaySet, which still print the
    	// header and footer.
    	if (map != null) {
    		Map.Entry entry;
    		Iterator it = map.entrySet().iterator();
    		System.out.println("Content of given map:");
    		while (it.hasNext()) {
    			entry = (Map.Entry)it.next();
    			System.out.println("\tKEY = "+entry.getKey()+" VALUE = "+entry.getValue());
    		}
    		System.out.println("End.");
    	}
    }
    
    
    
    /**
     * Method showing the content of a given list.
     * 
     * @param list
     *          list to display
     */
    public static void displayList(List list) {
    	System.out.println("Content of given list:");
    	if (list != null) {
    		Iterator it = list.iterator();
    		Object obj;
    		while (it.hasNext()) {
    			obj = it.next();
    			System.out.println("\tELEMENT = "+obj);
    		}
    	}
    	System.out.println("End.");
    }
    
    
    
    /**
     * Method showing the content of a given set.
     * 
     * @param set
     *          set to display
     */
    public static void displaySet(Set set) {
    	System.out.println("Content of given set:");
    	if (set != null) {
    		Iterator it = set.iterator();
    		Object obj;
    		while (it.hasNext()) {
    			obj = it.next();
    			System.out.println("\tELEMENT = "+obj);
    		}
    	}
    	System.out.println("End.");
    }
    
    
    /**
     * Method returning the controller for the given name, fetched from the driver manager
     * or the controller manager depending on the kind of selection plugin.
     * 
     * @param selectionPlugin the selection plugin deciding where the controller is fetched from.
     * @param controllerName name of the controller to return.
     * @return Controller instance.
     * @throws ControllerNotFoundException if the controller is not found.
     */
    public static Controller getControllerFromServer(SelectionPlugin selectionPlugin, String controllerName)
    	throws ControllerNotFoundException
    {
    	Controller controller = null;
    	
   		// Get the controller from the centralized Nomad Server
   		if (!controllerName.trim().equals("")) {
			if (selectionPlugin.isHardwareSelectionPlugin()) {
				controller = DriverManager.getInstance().getDriver(controllerName);
			}
			else if (selectionPlugin.isSettingsSelectionPlugin()
				|| selectionPlugin.isCommandsSelectionPlugin())
    		{
				controller = ControllerManager.getInstance().getController(controllerName);
			}
		}
   		
   		// Throw an exception if the controller is not found
   		if (controller == null) {
   			ControllerNotFoundException e = new ControllerNotFoundException(
   				controllerName, "", Nomad.class.getCanonicalName(), "getControllerFromServer"
   			);
   			// The main window is notified before the throw, so the caller gets the exception as
   			// well.
   			MainWindow.getInstance().onControllerNotFoundException(e);
   			throw e;
   		}
    	return controller;
    }
    
    
    
    /**
     * Method returning the controller for the given name, fetched from the controller manager.
     * 
     * @param controllerName
     *            name of the controller to return
     * @return Controller instance
     * @throws ControllerNotFoundException
     *             if the controller is not found.
     */
    public static Controller getControllerFromServer(String controllerName)
    	throws ControllerNotFoundException
    {
    	Controller controller = ControllerManager.getInstance().getController(controllerName);
   		// Throw an exception if the controller is not found
   		if(controller == null) {
   			ControllerNotFoundException e = new ControllerNotFoundException(
				controllerName, "", Nomad.class.getCanonicalName(), "getControllerFromServer"
			);
   			MainWindow.getInstance().onControllerNotFoundException(e);
   			throw e;
   		}
    	return controller;
    }
    
    
    /**
	 * Return a Map having for key the controller family, and for value a Set of controller
	 * names.
	 * 
	 * @return Map whose keys are families and values Set of controller names.
	 */
    public static Map<String, Set<String>> getControllerNamesByFamily() {
    	LinkedHashMap<String, Set<String>> controllerNamesByFamily = new LinkedHashMap<String, Set<String>>();
    	
    	Iterator it;
    	
    	// Get the list of controllers from the settings selection plugin
    	if (!isStandalone() && !isLite()) {
    		it = MainWindow.getInstance().getSettingsSelectionPlugin().getSelectionData().entrySet().iterator();
    	}
    	// Standalone or lite mode: get controllers installed on this computer
		else {
			it = ControllerManager.getInstance().getInstalledControllers().entrySet().iterator();
		}
    	
    	Map.Entry<String, Set> entry;
    	while(it.hasNext()) {
    		entry = (Map.Entry<String, Set>)it.next();
    		// Selection data may hold either a map, whose key set is used as a live view, or a
    		// collection, which is copied into a new HashSet.
    		if (entry.getValue() instanceof java.util.Map) {
    			controllerNamesByFamily.put(entry.getKey(), ((Map)entry.getValue()).keySet());
    		}
    		else {
    			controllerNamesByFamily.put(entry.getKey(), new HashSet<String>(entry.getValue()));
    		}
    	}
    	
    	return controllerNamesByFamily;
    }
    
    
    /**
     * Return a Map having for key the controller family, and for value a Set of controller
     * names.
     * 
     * @return Map whose keys are families and values Set of controller names.
     */
    public static Map<String, Set<String>> getControllerNamesByFamilyFromInstalledControllers() {
    	LinkedHashMap<String, Set<String>> controllerNamesByFamily = new LinkedHashMap<String, Set<String>>();
    	Set<Map.Entry<String, Map<String, List<String>>>> entrySet = ControllerManager.getInstance().getInstalledControllers().entrySet();
    	String family;
    	Map<String, List<String>> value;
    	Set<String> controllerNames;
    	// Installed controllers map family to (name to list). An empty list means the key itself
    	// is the controller name. Otherwise the entries of the list are the names.
    	for (Map.Entry<String, Map<String, List<String>>> e : entrySet) {
    		family = e.getKey();
    		if (!controllerNamesByFamily.containsKey(family)) {
    			// TreeSet keeps the names sorted and merges duplicates across entries.
    			controllerNamesByFamily.put(family, new TreeSet<String>());
    		}
    		controllerNames = controllerNamesByFamily.get(family);
    		value = e.getValue();
    		String key;
    		List<String> list;
    		for (Map.Entry<String, List<String>> innerEntry : value.entrySet()) {
				key = innerEntry.getKey();
				list = innerEntry.getValue();
				if (list.isEmpty()) {
					controllerNames.add(key);
				}
				else {
					controllerNames.addAll(list);
				}
			}
    	}
    	return controllerNamesByFamily;
    }
    
    
    
    /**
     * Return the controller family given a controller name.
     * 
     * @param controllerName
     *          pluginName of the controller we want to return the family
     * 
     * @return String containing the family or null if none
     */
    public static String getFamilyForController(String controllerName) {
    	return ControllerManager.getInstance().getFamily(controllerName);
    }
    
    
    
    /**
     * Method returning the value for the given variable name, in the given class.
     * 
     * @param className
     *            name of the class using the variable
     * @param variableName
     *            name of the variable to return the value
     * @return String containing the value of the variable
     */
    public static String getVariableValue(String className, String variableName) {
    	String variableValue = null;
    	try {
    		Class clazz = Class.forName(className);
    		// Only public fields are found. get(null) requires a static field, and any failure,
    		// including a null value, gives null.
    		Field variable = clazz.getField(variableName);
    		Object value = variable.get(null);
    		variableValue = value.toString();
    	}
    	catch (Exception e) {
    		LOGGER.log(Level.WARNING, e.getClass().getSimpleName()+" while getting variable "+variableName+" in class "+className);
    	}
    	return variableValue;
    }
    
    
    
    /**
     * Method returning the method from the given class, with the given name and
     * parameters.
     * 
     * @param cls
     *            class from which we want to return the method
     * @param methodName
     *            name of the method
     * @param parameterTypes
     *            array of Class containing the parameter types
     * @return Method found, null if not found
     */
    public static Method getMethod(Class cls, String methodName, Class[] parameterTypes) {
    	Method method = null;
    	try {
    		// Public methods, inherited ones included. Null when not found.
    		method = cls.getMethod(methodName, parameterTypes);
    	}
    	catch (SecurityException e) {
    		LOGGER.log(Level.WARNING, "Security exception while searching for method "+methodName+" in class "+cls.getName());
    	}
    	catch (NoSuchMethodException e) {
    		LOGGER.log(Level.WARNING, "Method "+methodName+" not found in class "+cls.getName());
    	}
    	return method;
    }
    
    
    
    /**
     * Method returning true if the value is recognized as a Double value, false
     * otherwise.
     * 
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isDoubleValue(String value) {
    	try {
    		// parseDouble accepts surrounding whitespace, exponents, "NaN" and "Infinity". A null
    		// input throws NullPointerException instead of returning false.
    		Double.parseDouble(value);
    	}
    	catch (NumberFormatException e) {
    		return false;
    	}
    	return true;
    }
    
    
    
    /**
     * Method returning true if the value is recognized as an Integer value, false
     * otherwise.
     * 
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isIntegerValue(String value) {
    	try {
    		// Null and blanks give false. A leading '+' or '-' is accepted.
    		Integer.parseInt(value, 10);
    	}
    	catch (NumberFormatException e) {
    		return false;
    	}
    	return true;
    }

    /**
     * Method returning true if the value is recognized as a Long value, false
     * otherwise.
     *
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isLongValue(String value) {
        try {
            Long.parseLong(value, 10);
        }
        catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    
    
    /**
     * Method returning true if the value is recognized as a positive Integer value, false
     * otherwise.
     * 
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isPositiveIntegerValue(String value) {
    	long valueAsInt;
    	try {
    		// Parsed as long, so values beyond the int range pass. Zero counts as positive, and
    		// null gives false.
    		valueAsInt = Long.parseLong(value, 10);
    		if (valueAsInt >= 0) {
    			return true;
    		}
    		return false;
    	}
    	catch (NumberFormatException e) {
    		return false;
    	}
    }
    
    
    
    /**
     * Method returning true if the value is recognized as a Float value, false
     * otherwise.
     * 
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isFloatValue(String value) {
    	try {
    		// Same rules as isDoubleValue, including NullPointerException on null.
    		Float.parseFloat(value);
    	}
    	catch (NumberFormatException e) {
    		return false;
    	}
    	return true;
    }
    
    
    
    /**
     * Method returning true if the given value is recognized as being a boolean
     * value, false otherwise.
     * 
     * @param value
     *            value to test
     * @return boolean
     */
    public static boolean isBooleanValue(String value) {
    	// "true" and "false" are matched in any case, while "1" and "0" must match exactly. A null
    	// input throws NullPointerException.
    	if (value.toLowerCase().equals(Boolean.TRUE.toString())
    		|| value.equals("1")
    		|| value.toLowerCase().equals(Boolean.FALSE.toString())
    		|| value.equals("0"))
    	{
    		return true;
    	}
    	return false;
    }
    
    
    /**
     * Method returning the given date formatted as dd/mm/yyyy, null if it cannot be
     * parsed. Day and month between 1 and 9 are modified by adding a 0
     * (ex.: 28/9/08 returns 28/09/2008).
     * 
     * @param dateValue
     *          date to test for validity
     * @return String containing the date with its correct format
     */
    public static String formatDate(String dateValue) {
    	SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
    	dateFormatter.setLenient(false);
    	String dateAsString;
    	String datePart;
    	int day;
    	int month;
    	int year;
    	int slashPos;
    	int secondSlashPos;
    	
    	try {
    		// The input must hold two slashes with non-empty parts on each side. Any non-numeric
    		// part gives null, and a null input throws NullPointerException.
    		slashPos = dateValue.indexOf('/');
    		if (slashPos<1) {
    			return null;
    		}
    		datePart = dateValue.substring(0, slashPos);
    		day = Integer.parseInt(datePart);
    		secondSlashPos = dateValue.indexOf('/', slashPos+1);
    		if (secondSlashPos == -1
    			|| secondSlashPos == slashPos+1
    			|| secondSlashPos+1 == dateValue.length())
    		{
    			return null;
    		}
    		datePart = dateValue.substring(slashPos+1, secondSlashPos);
    		month = Integer.parseInt(datePart);
    		datePart = dateValue.substring(secondSlashPos+1);
    		year = Integer.parseInt(datePart);
    		
            // The four-digit form is used, so "28/9/08" comes back as "28/09/2008".
            dateAsString = formatDate(day, month, year, true);
            dateFormatter.parse(dateAsString);
    	}
    	catch (NumberFormatException e) {
    		return null;
    	}
    	catch (java.text.ParseException e) {
    		return null;
    	}
    	catch (ClassCastException e) {
    		return null;
    	}
    	return dateAsString;
    }
    
    
    
    /**
     * This method returns a boolean value set to true if the first date is less or equals, or set
     * to false if not.
     * 
     * @param firstDateAsString
     *            first value to test
     * @param secondDateAsString
     *            second value to test
     * @return boolean value set to true if the first date is less or equals, or set to false if
     *         not
     */
    public static boolean firstDateLessOrEqualsToSecondDate(String firstDateAsString, String secondDateAsString) {
    	// Get dates
		Date firstDate = getDateFrom(firstDateAsString);
		Date secondDate = getDateFrom(secondDateAsString);
		
		// Check if first date is less or equals to the second
		if (!firstDate.before(secondDate) && firstDate.compareTo(secondDate) != 0) {
			return false;
		}
		return true;
    }
    
    
    
    /**
     * This method returns the given string if it respects the format hh:mm (hours max = 23,
     * hours min = 00, seconds are not considered).
     * 
     * @param timeValue
     *          time to test for validity
     * @return String containing the time if correctly formatted, null otherwise
     */
    public static String formatTime(String timeValue) {
    	String timeAsString = null;
    	SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
    	timeFormatter.setLenient(false);
    	int hours, minutes;
    	int colonPos;
    	String timePart;
    	
    	try {
    		colonPos = timeValue.indexOf(':');
    		if (colonPos == 0) {
    			return null;
    		}
    		// If colon is missing, adds one
    		else if (colonPos == -1) {
    			if (!isIntegerValue(timeValue)) {
    				return null;
    			}
    			timeValue = timeValue+":";
    			colonPos = timeValue.length()-1;
    		}
    		timePart = timeValue.substring(0, colonPos);
    		hours = Integer.parseInt(timePart);
    		if (hours < 0 || hours > 23) {
    			return null;
    		}
    		// If minutes is missing, set it to 0
    		else if (colonPos+1 == timeValue.length()) {
    			minutes = 0;
    		}
    		else {
    			timePart = timeValue.substring(colonPos+1);
    			minutes = Integer.parseInt(timePart);
    		}
    		timeAsString = formatTime(hours, minutes);
    	}
    	catch (NumberFormatException nfe) {
    		return null;
    	}
    	catch (ClassCastException cce) {
    		return null;
    	}
    	return timeAsString;
    }
    
    
    
    /**
     * Method prints a message asking to implement a method.
     * 
     * @param className
     *          name of the class containing the method to implement
     * @param methodName
     *          name of the method to implement
     */
    public static void printToImplementMessage(String className, String methodName) {
    	System.err.println("\n" + "TODO: Implement method "+methodName+" in class "+className+"\n");
    }
    
    
    
    /**
     * Method enabling Nomad to use in standalone mode.
     */
    public static void setStandalone() {
    	// There is no reset, so once set the mode lasts for the rest of the run.
    	standalone = true;
    }
    
    
    
    /**
     * Method returning true if Nomad is executed locally in standalone mode.
     * 
     * @return true if Nomad is executed locally in standalone mode
     */
    public static boolean isStandalone() {
    	return standalone;
    }
    
    
    
    /**
     * Method enabling Nomad to use in lite mode.
     */
    public static void setLite() {
    	lite = true;
    }
    
    
    
    /**
     * Method returning true if Nomad is executed locally in lite mode.
     * 
     * @return true if Nomad is executed locally in lite mode
     */
    public static boolean isLite() {
    	return lite;
    }
    
    
    
    /**
     * Method converting a given temperature value in celsius degrees into Kelvin degrees.
     * 
     * @param valueInCelsius
     *          value in celsius degrees
     * @return double containing the equivalent value in Kelvin degrees
     */
    public static double convertCelsiusToKelvin(double valueInCelsius) {
    	return valueInCelsius + 273.15;
    }
    
    
    
    /**
     * Method converting a given temperature value in fahrenheit degrees into Kelvin degrees.
     * 
     * @param valueInFahrenheit
     *          value in fahrenheit degrees
     * @return double containing the equivalent value in Kelvin degrees
     */
    public static double convertFahrenheitToKelvin(double valueInFahrenheit) {
    	// The subtraction makes the expression double before the multiplication, so 5/9 is not
    	// taken as integer division. For example 212 becomes 373.15.
    	return ((valueInFahrenheit-32)*5/9) + 273.15;
    }
    
    
    
    /**
     * Method converting a given temperature value in Kelvin degrees into celsius degrees.
     * 
     * @param valueInKelvin
     *          value in Kelvin degrees
     * @return double containing the equivalent value in celsius degrees
     */
    public static double convertKelvinToCelsius(double valueInKelvin) {
    	return valueInKelvin - 273.15;
    }
    
    
    
    /**
     * Method converting a given temperature value in Kelvin degrees into fahrenheit degrees.
     * 
     * @param valueInKelvin
     *          value in Kelvin degrees
     * @return double containing the equivalent value in fahrenheit degrees
     */
    public static double convertKelvinToFahrenheit(double valueInKelvin) {
    	// 273.15 K becomes 32 and 373.15 K becomes 212.
    	return 32 + ((valueInKelvin-273.15)*9/5);
    }
    
    
    /**
     * Method returning a string expression converting a given value in celcius to kelvin.
     * 
     * @param celsiusValueExpression
     * 			value expression in celcius to be converted in kelvin
     * @return String containing the equivalent expression
     */
    public static String convertCelsiusToKelvinExpression(String celsiusValueExpression) {
    	// The operand is wrapped in parentheses so that a compound expression is converted as a
    	// whole.
    	return "("+celsiusValueExpression+")"+" + "+"273.15";
    }
    
    
    
    /**
     * Method returning a string expression converting a given value in fahrenheit to kelvin.
     * 
     * @param fahrenheitValueExpression
     * 			value expression in fahrenheit to be converted in kelvin
     * @return String containing the equivalent expression
     */
    public static String convertFahrenheitToKelvinExpression(String fahrenheitValueExpression) {
    	return "(("+"("+fahrenheitValueExpression+")"+" - 32) * 5 / 9) + 273.15";
    }
    
    
    
    /**
     * Method returning a string expression converting a given value in kelvin to celcius.
     * 
     * @param kelvinValueExpression
     * 			value expression in kelvin to be converted in celcius
     * @return String containing the equivalent expression
     */
    public static String convertKelvinToCelsiusExpression(String kelvinValueExpression) {
    	return "("+kelvinValueExpression+")"+" - "+"273.15";
    }
    
    
    
    /**
     * Method returning a string expression converting a given value in kelvin to fahrenheit.
     * 
     * @param kelvinValueExpression
     * 			value expression in kelvin to be converted in fahrenheit
     * @return String containing the equivalent expression
     */
    public static String convertKelvinToFahrenheitExpression(String kelvinValueExpression) {
    	return "(("+"("+kelvinValueExpression+")"+" - 273.15) * 9 / 5) + 32";
    }
    
    
    
    /**
     * Returns the local host name of the computer.
     * 
     * @return String containing the local host name.
     */
    public static String getComputerFullName() {
    	// The host name is looked up only once. firstCall is cleared before running uname, so
    	// after a failure every later call returns the cached null without retrying.
    	if (firstCall) {
    		try {
    			firstCall = false;
    			Runtime r = Runtime.getRuntime();
    			Process p = null;

    			p = r.exec("uname -n");
    			BufferedReader br = new BufferedReader(new InputStreamReader(
    					p.getInputStream()));

    			hostName = br.readLine();

    			br.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
        return hostName;
    }
    
    
    
    /**
     * Returns the instrument name of the computer.
     * 
     * @return String containing the instrument name.
     */
    public static String getInstrumentName() {
    	SessionManager sessionManager = SessionManager.getInstance("real");
    	// The instrument name is always returned lower-cased.
    	String instName = sessionManager.getInstrumentName().toLowerCase();
        return instName;
    }
    
    
    
    /**
	 * Method returning the value of a step to happen between a starting and a
	 * ending value, according to a given number of points.
	 * 
	 * @param startingValue value defining the starting point.
	 * @param endingValue value defining the ending point.
	 * @param numberOfPointsValue number of points between values.
	 * @return double containing the value of a step.
	 */
	public static double getStepValueFromNbPointsValue(double startingValue, double endingValue, int numberOfPointsValue) {
		// n points span n-1 intervals, so 0 to 10 with 5 points gives a step of 2.5. One point
		// returns the whole span instead of dividing by zero.
		if (numberOfPointsValue == 1) {
			return endingValue - startingValue;
		}
		return (endingValue - startingValue) / (numberOfPointsValue-1);
	}
    
    
    
    /**
	 * Method returning the value of a necessary number of points to happen between a starting and
	 * a ending value, according to a given step value.
	 * 
	 * @param startingValue
	 *          value defining the starting point.
	 * @param endingValue
	 *          value defining the ending point.
	 * @param stepValue
	 *          value of steps.
	 * @return long containing the number of points, 0 if the step is 0.
	 */
	public static long getNbPointsValueFromStepValue(double startingValue, double endingValue, double stepValue) {
		// This is the inverse of getStepValueFromNbPointsValue: 10 / 2.5 = 4 intervals, which
		// gives 5 points. The quotient is rounded, so a step of 3 over 10 gives 3 + 1 = 4.
		if (stepValue != 0.0) {
			return Math.round((endingValue - startingValue)/stepValue) + 1;
		}
		return 0;
	}
	
	
	
	/**
	 * Method formatting a string containing spaces with double quotes around it.
	 * 
	 * @param value
	 * 			string value to format
	 * @return String containing the formatted value
	 */
	public static String formatValueContainingSpace(String value) {
		if (value.contains(" ")) {
			return "\""+value+"\"";
		}
		return value;
	}
	
	
	
	/**
	 * Method returning true if the character is alphabetic.
	 *
	 * @param currentChar
	 *          Character to check.
	 * 
	 * @return True if the character is alphabetic.
	 */
	public static boolean isAlphabetic(char currentChar) {
		// Only ASCII letters A to Z and a to z count. Accented letters return false.
		if (currentChar >= 65 && currentChar <= 90
			|| currentChar >= 97 && currentChar <= 122)
		{
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Method returning true if the character is alphanumeric.
	 *
	 * @param currentChar
	 *          Character to check.
	 * 
	 * @return True if the character is alphanumeric.
	 */
	public static boolean isAlphanumeric(char currentChar) {
		// 48 to 57 are the ASCII digits 0 to 9.
		if (isAlphabetic(currentChar)
			|| currentChar >= 48 && currentChar <= 57)
		{
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Returns true if the string is a number with an optional sign and an optional decimal part,
	 * false otherwise.
	 * 
	 * @param string
	 *            string to check.
	 * @return True if the string is a number, false otherwise.
	 */
	public static boolean isNumeric(String string) {
		// At least one digit must come before the point, so "1." passes and ".5" fails. Exponents
		// are not accepted.
		return string.matches("^[-+]?\\d+(\\.\\d*)?$");
	}
	
	
	
	/**
     * Method returning a message without excess spaces. Example: "This   message   has   got   excess   spaces"
     * will be "This message has got excess spaces".
     * 
     * @param message
     *               message to check for spaces.
     * @return String containing the message without excess spaces.
     */
    public static String removeExcessSpaces(String message) {
        String compactMessage = "";
        boolean ignoreSpace = false;
        for (int i = 0; i < message.length(); i++) {
            // If found a space
            if (message.charAt(i) == ' ') {
                if (!ignoreSpace) {
                    compactMessage += message.charAt(i);
                    ignoreSpace = true;
                }
            }
            else {
                compactMessage += message.charAt(i);
                ignoreSpace = false;
            }
        }
        return compactMessage;
    }
    
    
    
    /**
     * Method returning true if the given variable name is correctly formatted (and can be used in
     * a shell script containing variables), false otherwise. A variable name can only contain
     * alphabetic characters (uppercase and lowercase), digits and underscores. It HAS TO start with a $.
     * 
     * @param variableName
     *           name of the variable to test.
     * @return boolean value set to true if the variable name is correctly formatted, false otherwise.
     */
    public static boolean variableNameOk(String variableName) {
    	char currentChar;
    	for (int i = 0; i < variableName.length(); i++) {
    		currentChar = variableName.charAt(i);
    		// The first character must be '$'. The rest may be ASCII letters, digits or '_', and a
    		// digit may follow '$' directly.
    		if (i == 0) {
    			if (currentChar != '$') {
    				return false;
    			}
    		}
    		else if (currentChar == '_'
    			|| (currentChar >= 'A' && currentChar <= 'Z')
    			|| (currentChar >= 'a' && currentChar <= 'z')
    		    || (currentChar >= '0' && currentChar <= '9'))
    		{
    			// Skip to next character
    		}
    		else {
    			return false;
    		}
    	}
    	return true;
    }
    
    
    
    /**
     * Method converting a number a seconds to HH:MM:SS.
     * 
     * @param nbSeconds
     *          number of seconds
     * @param addUnits
     *          boolean set to true if units are to be added, false otherwise
     * @return String containing the resulting string HH:MM:SS
     */
    public static String convertToHHMMSS(float nbSeconds, boolean addUnits) {
		// Calculate hours, minutes and seconds
		int hours = (int)(nbSeconds / 3600);
		int minutes = (int)((nbSeconds-(hours*3600)) / 60);
		int seconds = (int)(nbSeconds-(hours*3600)-(minutes*60));

		// Create the result string
		String hoursZero = "";
		// Hours are not wrapped at 24. 90000 s gives "25:00:00", and 100 h or more shows three
		// digits.
		if (hours < 10) {
			hoursZero = "0";
		}
		String minutesZero = "";
		if (minutes < 10) {
			minutesZero = "0";
		}
		String secondsZero = "";
		if (seconds < 10) {
			secondsZero = "0";
		}
		
		String hourSuffix = ":";
		String minuteSuffix = ":";
		String secondSuffix = "";
		if (addUnits) {
			hourSuffix = " h ";
			minuteSuffix = " m ";
			secondSuffix = " s";
		}
		
		String resultString = hoursZero+hours+hourSuffix+minutesZero+minutes+minuteSuffix+secondsZero+seconds+secondSuffix;
		return resultString;
    }
    
    
    
    /**
     * Method returning a java.util.Date created from the given dateAsString.
     * 
     * @param dateAsString
     *            date as a String in the following format: 18/01/1985.
     *            
     * @return java.util.Date created from dateAsString.
     */
    public static Date getDateFrom(String dateAsString) {
		// The string must be exactly zero-padded dd/MM/yyyy of at least 10 characters. Otherwise
		// substring or valueOf throws. The month is reduced by one because Calendar months start
		// at 0, and out-of-range fields roll over.
		GregorianCalendar calendar = new GregorianCalendar(
			Integer.valueOf(dateAsString.substring(6, 10)),
			Integer.valueOf(dateAsString.substring(3, 5))-1,
			Integer.valueOf(dateAsString.substring(0, 2))
		);
		return calendar.getTime();
    }
    
    
    
    /**
     * Method returning a java.util.Calendar created from the given dateAsString.
     * 
     * @param dateAsString
     *            date as a String in the following format: 18/01/1985.
     * @return java.util.Calendar created from dateAsString.
     */
    public static Calendar getCalendarFrom(String dateAsString) {
		// Returns a calendar of the default kind and locale, set to midnight of the parsed day.
		Calendar calendar = Calendar.getInstance();
		GregorianCalendar gregCalendar = new GregorianCalendar(
				Integer.valueOf(dateAsString.substring(6, 10)),
				Integer.valueOf(dateAsString.substring(3, 5))-1,
				Integer.valueOf(dateAsString.substring(0, 2))
		);
		calendar.setTime(gregCalendar.getTime());
		return calendar;
    }
    
    
    
    /**
     * Method returning a string containing a formated date and time.
     * 
     * @param startingDate
     *          date from which to calculate the new date
     * @param numberOfSeconds
     *          number of seconds
     * @param lineFeed
     * 			true to add a line feed between date and time, false otherwise
     * @param addSeconds
     * 			true to add seconds while formating the time, false otherwise
     * @return String containing the resulting date and time
     */
    public static String formatDateAndTime(Calendar startingDate, float numberOfSeconds, boolean lineFeed, boolean addSeconds) {
    	// Calculate hours, minutes and seconds
		int hours = (int)(numberOfSeconds / 3600);
		int minutes = (int)((numberOfSeconds-(hours*3600)) / 60);
		int seconds = (int)(numberOfSeconds-(hours*3600)-(minutes*60));
		
		// Calculate the end date
		Calendar realTime = Calendar.getInstance();
		realTime.setTimeInMillis(startingDate.getTimeInMillis());
		// The time-of-day fields are replaced, not added to, so the result keeps the day of
		// startingDate. Calendar is lenient by default, so 90000 s gives hour 25, which rolls to
		// 01:00:00 on the next day.
		realTime.set(Calendar.HOUR_OF_DAY, hours);
		realTime.set(Calendar.MINUTE, minutes);
		realTime.set(Calendar.SECOND, seconds);
		
		// Create the result string formated regarding the use or no of lineFeeds
		DateFormat format;
		if (lineFeed) {
			if (addSeconds) {
				format = lineAndSecondsFormat;
			}
			else {
				format = lineAndNoSecondFormat;
			}
		}
		else {
			if (addSeconds) {
				format = secondsFormat;
			}
			else {
				format = noSecondFormat;
			}
		}
		
		String resultString = format.format(realTime.getTime());
		return resultString;
    }
    
    
    
    /**
     * Method returning the difference in days from a first to a second date. If the difference
     * is negative, the first date must be in advance.
     * 
     * @param firstDateAsString
     *              date used as reference.
     * @param secondDateAsString
     *              date used as to measure the difference in days
     * @return integer representing the difference in days
     */
    public static int getNumberOfDaysBetweenDates(String firstDateAsString, String secondDateAsString) {
    	// Both dates use the dd/MM/yyyy layout of getCalendarFrom. The result is negative when the
    	// first date is later.
    	Calendar firstDate = Nomad.getCalendarFrom(firstDateAsString);
		Calendar secondDate = Nomad.getCalendarFrom(secondDateAsString);
		long diffMillis = secondDate.getTimeInMillis() - firstDate.getTimeInMillis();
		// Rounded so that daylight saving time changes do not lose a day
		return (int)Math.round(diffMillis / (1000.0 * 60 * 60 * 24));
    }
    


    /**
     * Method sorting a map.
     * 
     * @param map
     * 			map defining the starting point.
     * @return Map sorted by values
     */
	public static Map sortByValue(Map map) {
		List list = new ArrayList(map.entrySet());
		// All values must be mutually Comparable and non-null. The sort is ascending and stable,
		// so equal values keep the map's iteration order.
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((Comparable) ((Map.Entry) (o1)).getValue())
						.compareTo(((Map.Entry) (o2)).getValue());
			}
		});
		// LinkedHashMap preserves the sorted order in the result.
		Map result = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
	
	
	
	/**
	 * Method returning a string containing the date and time.
	 * 
	 * @return String containing the date and time.
	 */
	public static String getDateAndTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH.mm.ss");
		Date now = new Date();
		String strDate = sdf.format(now);
		return strDate;
	}
	
	
	
	/**
	 * Method returning a string containing the date and time, for filenames included.
	 * 
	 * @return String containing the date and time.
	 */
	public static String getDateAndTimeAsYYMMDD_HHMMSS() {
	    // This form has no spaces or colons, so it can be used in file names.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd-HHmmss");
	    Date now = new Date();
	    String strDate = sdf.format(now);
	    return strDate;
	}
	
	
	
	/**
	 * Method returning a string left trimed (removing spaces at the beggining of the string).
	 * 
	 * @param string string to ltrim
	 * @return left trimed String
	 */
	public static String ltrim(String string) {
		// Only leading spaces are removed. Tabs stay.
		return string.replaceAll("^ *", "");
	}
	
	
	
	/**
	 * Method copying the content of a source file into another file.
	 * 
	 * @param src source file
	 * @param dst destination file
	 * @return true if successful, false otherwise
	 */
	public static boolean copy(File src, File dst) {
		try (InputStream in = new FileInputStream(src);
			// An existing destination file is overwritten.
			OutputStream out = new FileOutputStream(dst)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			return true;
		}
		catch (IOException e) {
			System.out.println("IOException while trying to copy file "+src.getAbsoluteFile()+" to "+dst.getAbsoluteFile());
			return false;
		}
	}
	
	
	
	/**
	 * Method returning true if the given email is valid and false if not.
	 * 
	 * @param input
	 * 			string to test
	 * @return True if the given email is valid and false if not
	 */
	public static boolean isValidEmail(String input) {
		// The top-level domain must be 1 to 3 digits, 2 or 3 letters, or one of the listed longer
		// names.
		Pattern p = Pattern.compile( "^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.(([0-9]{1,3})|([a-zA-Z]{2,3})|(aero|coop|info|museum|name))$" );
		Matcher m = p.matcher(input);
		return m.matches();
	}
	
	
	
	/**
	 * Method returning true if the input is a valid phone number (digits only, starting with 06, 07 or 00).
	 * 
	 * @param input to test
	 * @return True if the input is a valid phone numbe, false otherwise.
	 */
	public static boolean isValidPhoneNumber(String input) {
		// Only digits pass, up to the length of a long. Signs, spaces and separators are rejected.
		if (!isPositiveIntegerValue(input)) {
			return false;
		}
		if (!input.startsWith("06") && !input.startsWith("07") && !input.startsWith("00")) {
			return false;
		}
		return true;
	}
	

	
	/**
	 * Method returning a comma separated string from a colection of strings.
	 * 
	 * @param colection of string to get the csv string
	 * @return A string containing a comma separated string (csv format)
	 */
	public static String getCSVStringFromCollection(Collection<String> collection) {
		String csvString = "";
		Iterator<String> it = collection.iterator();
		while (it.hasNext()) {
			// Each element is prefixed with a comma, and the first comma is dropped after the
			// loop. [a, b] gives "a,b", and an empty collection gives "". Commas inside elements
			// are not escaped.
			csvString += "," + it.next();
		}
		if (csvString.length()>0) {
			csvString = csvString.substring(1);
		}
		return csvString;
	}
	
	
	
	/**
	 * Method encoding a given string to base64.
	 * 
	 * @param string to encode
	 * @return The encoded string
	 */
	public static String base64Encode(String string) {
		// Both directions use the platform default charset, so encode and decode must run with the
		// same one.
		byte[] encodedBytes = Base64.encodeBase64(string.getBytes());
		return new String(encodedBytes);
	}
	
	
	
	/**
	 * Method decoding a given base64 string.
	 * 
	 * @param string to decode
	 * @return The decoded string
	 */
	public static String base64Decode(String string) {
		byte[] decodedBytes = Base64.decodeBase64(string.getBytes());
		return new String(decodedBytes);
	}
	
	
	
	/**
	 * Returns the type of the controller for the given name.
	 * 
	 * @param name
	 *            name of the controller
	 * @return String containing the type of the controller
	 */
	public static String getControllerType(String name) {
		// The driver manager takes precedence. The controller manager is asked only when it has no
		// type, and the result is null if neither knows the name.
		String type = DriverManager.getInstance().getType(name);
		if (type == null) {
			type = ControllerManager.getInstance().getType(name);
		}
		return type;
	}
	
	
	
	
	/**
	 * Creates a BufferedWriter ready to write into file pointed by absolutePath.
	 * 
	 * @param absolutePath
	 *            file used to creates the writer
	 * @return Writer ready to write into absolutePath
	 * @throws IOException
	 *             if exception occurs when creating BufferedWriter
	 */
	public static BufferedWriter initFile(String absolutePath) throws IOException {
		// Creates file
		File file = new File(absolutePath);
		file.createNewFile();
		// Creates writer
		BufferedWriter writer = new BufferedWriter(new FileWriter(new File(absolutePath)));
		return writer;
	}
	
	
	
	/**
	 * Writes string into file pointed by a writer.
	 * 
	 * @param writer
	 *            writer pointing to the file
	 * @param string
	 *            string to write
	 * @throws IOException
	 *             if an exception occurs
	 */
	public static void printToFile(BufferedWriter writer, String string) throws IOException {
		// Always writes '\n', whatever the platform line separator.
		writer.write(string + "\n");
	}
	
	
	
	/**
	 * Closes a given file.
	 * 
	 * @param writer
	 *            writer used to write into a file
	 * @throws IOException
	 *             if exception occurs while closing
	 */
	public static void closeFile(BufferedWriter writer) throws IOException {
		writer.close();
	}
	
	
	
	/**
	 * Writes a string into a given file.
	 * 
	 * @param absoluteFileName
	 *            name of the file to open
	 * @param content
	 *            content to write into the file
	 */
	public static void writeToFile(String absoluteFileName, String content) {
		BufferedWriter writer = null;
		try {
			writer = initFile(absoluteFileName);
			printToFile(writer, content);
			closeFile(writer);
		}
		catch (IOException e) {
			LOGGER.log(Level.WARNING, "IOException while writing file "+absoluteFileName, e);
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException e2) {
					LOGGER.log(Level.WARNING, "IOException while closing file "+absoluteFileName, e2);
				}
			}
		}
	}
	
	
	
	/**
	 * Method returning the version of the Client.
	 * 
	 * @return version of the Client.
	 */
	public static String getVersion() {
		String version = "";
		try {
			// Every manifest on the class path is scanned. The last one whose title matches wins,
			// and it must carry both a version and a Build-Timestamp or the result stays "".
			Enumeration<java.net.URL> resources = MainWindow.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
			while (resources.hasMoreElements()) {
				InputStream manifestStream = resources.nextElement().openStream();
				Manifest manifest;
				try {
					manifest = new Manifest(manifestStream);
				}
				finally {
					manifestStream.close();
				}
				Attributes attributes = manifest.getMainAttributes();
				
				// Check that this is your manifest and do what you need or get the next one
				if (NOMADGUI_PACKAGE.equals(attributes.getValue("Implementation-Title"))) {
					if (attributes.getValue("Implementation-Version") != null) {
						if (attributes.getValue("Build-Timestamp") != null) {
							version = "Version "+attributes.getValue("Implementation-Version")+" - "+attributes.getValue("Build-Timestamp");
						}
					}
				}
			}
		}
		catch (IOException e) {
		}
		return version;
	}
	
	
	
	public static Set<String> getFamilies() {
		return ControllerManager.getInstance().getInstalledControllers().keySet();
	}
	
	
	
	public static ArrayList<String> getControllersOfFamily(String familyName) {
		// familyName must be an installed family. An unknown one gives a null map and a
		// NullPointerException on the next use.
		Map<String, List<String>> installedControllers = ControllerManager.getInstance().getInstalledControllers().get(familyName);
		ArrayList<String> controllers = new ArrayList<String>();
		
		Iterator<Map.Entry<String, List<String>>> it = installedControllers.entrySet().iterator();
		Map.Entry<String, List<String>> entry;
		while (it.hasNext()) {
			entry = it.next();
			// Same rule as getControllerNamesByFamilyFromInstalledControllers. Unlike that method,
			// duplicates are kept here.
			if (entry.getValue().isEmpty()) {
				controllers.add(entry.getKey());
			}
			else {
				Iterator<String> it2 = entry.getValue().iterator();
				while (it2.hasNext()) {
					controllers.add(it2.next());
				}
			}
		}
		if (!controllers.isEmpty()) {
			Collections.sort(controllers);
		}
		return controllers;
	}
	
	
	
	public static Collection<String> getPropertiesOfController(String controllerName) {
		return PropertyManager.getInstance().getPropertiesForController(controllerName);
	}
	
	
	
	public static TreeSet<String> getDynamicPropertiesOfController(String controllerName) {
		return PropertyManager.getInstance().getChildrenOfAllDynamicProperties(controllerName);
	}
	
	
	
	/**
	 * Enumerated values and labels are held as dynamic properties named "<descriptor name>.<i>"
	 * for i from 0 to the values size minus one. The result maps each value to its label, keeping
	 * that order. It is null when a descriptor is missing or a lookup throws.
	 */
	public static Map<String,String> getEnumeratedValuesAndLabelsForProperty(Property property) {
		ClientPropertyDescriptor propertyDescriptor = PropertyDatabase.getInstance().getStandardPropertyDescriptor(property.getPropertyID());
		DynamicPropertyDescriptor valuesPropertyDescriptor = null;
		DynamicPropertyDescriptor labelsPropertyDescriptor = null;
		
		if (propertyDescriptor != null) {
			// Try and find the values linked to the given property
			valuesPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedValuesId());
			int valuesSize;
			// Try and find the labels for the values
			if (propertyDescriptor.getEnumeratedValuesId() != 0) {
				labelsPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedLabelsId());
			}
			if (valuesPropertyDescriptor != null) {
				// Map of values and labels to return
				Map<String, String> valuesAndLabels = new LinkedHashMap<String, String>();
				Property valueProperty;
				String value;
				String label;
				String stringValue;
				
				valuesSize = valuesPropertyDescriptor.getSize();
				int labelsSize;
				if (labelsPropertyDescriptor != null) {
					labelsSize = labelsPropertyDescriptor.getSize();
					// A size mismatch is only reported. The loop still runs over the values size.
					if (valuesSize != labelsSize) {
						System.err.println("Error: Number of labels and values are not coherent ("+valuesSize+" != "+labelsSize+")");
					}
				}
				try {
					Controller controller = getControllerFromServer(property.getControllerName());
					for (int i = 0; i < valuesSize; i++) {
						// Get the DynamicProperty holding value
						valueProperty = PropertyManager.getInstance().getDynamicProperty(controller, valuesPropertyDescriptor.getName()+"."+i);
						// An index whose value property is missing is skipped, so the map can hold
						// fewer entries than the values size.
						if (valueProperty != null) {
							value = valueProperty.getValue();
							label = value;
							// Get the DynamicProperty holding label
							if (labelsPropertyDescriptor != null) {
								Property labelProperty = PropertyManager.getInstance().getDynamicProperty(controller, labelsPropertyDescriptor.getName()+"."+i);
								if (labelProperty != null) {
									label = labelProperty.getValue();
									// Labels containing '~' go through the configured
									// special-character replacement. Other labels are kept as read.
									if (label.contains("~")) {
										label = ConfigManager.getInstance().replaceSpecialCharacters(label);
									}
								}
							}
							// Store value and label in a Map
							stringValue = value;
							// Numeric values are normalised so that equal numbers share one key.
							// For example "1.500" becomes "1.5" and "1E+1" becomes "10". If "2.0"
							// and "2" both occur, the later label overwrites the earlier one.
							if (valueProperty.isNumeric()) {
								BigDecimal stripedVal = new BigDecimal(value).stripTrailingZeros();
								stringValue = stripedVal.toPlainString();
							}
							valuesAndLabels.put(stringValue, label);
						}
					}
					return valuesAndLabels;
				}
				catch (PropertyNotFoundException e) {
					MainWindow.getInstance().onPropertyNotFoundException(e);
				}
				catch (ControllerNotFoundException e) {
					MainWindow.getInstance().onControllerNotFoundException(e);
				}
			}
			else {
				System.err.println("Error: unable to find values and labels for "+property.getName());
			}
		}
		else {
			System.err.println("Error: unable to find property descriptor for "+property.getName());
		}
		return null;
	}
	
	
	
	public static boolean isStringProperty(String controllerName, String aliasPropertyName) {
		try {
			Controller controller = ControllerManager.getInstance().getController(controllerName);
			if (controller == null) {
				throw new ControllerNotFoundException(
					controllerName, "", Nomad.class.getCanonicalName(), "isStringProperty"
				);
			}
			
			// The alias is resolved to the real property name through the controller type before
			// the lookup. Any lookup failure is reported and yields false.
			String realPropertyName = ScannableProperties.getInstance().getActualPropertyName(controller.getType(), aliasPropertyName);
			Property property = PropertyManager.getInstance().getProperty(
					controller, realPropertyName,
					ConfigurationException.PluginType.GENERAL
				);
			return property.isString();
		}
		catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
    		e.printStackTrace();
		}
		catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
    		e.printStackTrace();
		}
		return false;
	}
	
	
	
	public static String getNomadQualifier(ScannableProperties.Qualifier qualifier) {
		// Any other qualifier gives null.
		if (qualifier == ScannableProperties.Qualifier.ACTUAL) {
			return ACTUAL;
		}
		else if (qualifier == ScannableProperties.Qualifier.SETPOINT) {
			return SETPOINT;
		}
		else if (qualifier == ScannableProperties.Qualifier.OFFSET) {
			return OFFSET;
		}
		return null;
	}
	
	
	
	public static JSONObject getJSONFrom(HttpURLConnection connection) {
		JSONObject object = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String jsonString = "";
			String output;
			// Lines are joined without separators. The parse then expects a top-level JSON object.
			while ((output = br.readLine()) != null) {
				jsonString += output;
			}
			br.close();
			
			JSONParser parser = new JSONParser();
			object = (JSONObject)parser.parse(jsonString);
		}
		catch (UnknownHostException e) {
			String message = ConfigManager.getInstance().getString("unknownHostMessageKey")+" "+e.getLocalizedMessage();
			DialogManager.getInstance().nomadMessageDialog(message, "");
		}
		// Display connection timeout message
		catch (SocketTimeoutException e) {
			DialogManager.getInstance().nomadMessageDialog("connectionTimeoutErrorMessageKey", "connectionTimeoutErrorMessageTitle");
		}
		catch (IOException e2) {
			e2.printStackTrace();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (br != null) {
					br.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Null after any handled failure. For unknown host and timeout the user has already seen a
		// dialog.
		return object;
	}
	
	

	public static ArrayList<Instrument> getInstruments() {
		ArrayList<Instrument> instruments = new ArrayList<Instrument>();
		
		try {
			int investigationsMode;
			try {
				// "nomadSenddata" selects the mode. A missing or non-integer value becomes -1,
				// which skips the request and returns an empty list. 0 asks for test data and
				// merges in mock instruments.
				investigationsMode = Integer.valueOf(ConfigManager.getInstance().getStringOrNothingAtAll("nomadSenddata"));
			}
			catch (Exception e) {
				investigationsMode = UserConnection.MODE_FULL_TEST;
			}

			if (investigationsMode != UserConnection.MODE_FULL_TEST) {
				String investigationsUrl = "https://scidata.example/api/instruments";
				if (investigationsMode == UserConnection.MODE_INVESTIGATIONS_TEST) {
					investigationsUrl += "?test=true";
				}
				
 				URL url = new URL(investigationsUrl);
 				
				HttpURLConnection instrumentsConnection = (HttpURLConnection)url.openConnection();
				instrumentsConnection.setRequestMethod("GET");
				instrumentsConnection.setUseCaches(false);
				instrumentsConnection.setRequestProperty("Content-Type", "application/json");
				instrumentsConnection.setDoInput(true);
				// Connect and read each give up after 20 s.
				instrumentsConnection.setConnectTimeout(20000);
				instrumentsConnection.setReadTimeout(20000);
				                   
				JSONObject jsonObject = null;
				jsonObject = Nomad.getJSONFrom(instrumentsConnection);

				if (jsonObject != null) {
					JSONArray data = (JSONArray)jsonObject.get("data");
					if (data != null) {
						JSONObject instrument;
						for (int i = 0; i < data.size(); i++) {
							instrument = (JSONObject)data.get(i);
							// json-simple parses JSON integers as Long, so "id" must be an integer
							// in the response.
							long id = (Long)instrument.get("id");
							String name = (String)instrument.get("name");
							instruments.add(new Instrument(id, name));
						}
					}
				}
				
				// Add the instruments from the mock data accessor
				if (investigationsMode == UserConnection.MODE_INVESTIGATIONS_TEST && !ConfigManager.getInstance().mockMode()) {
					ArrayList<Instrument> extraInstruments = MockDataAccessor.getInstance().getInstruments();
					Collection<Instrument> union = CollectionUtils.union(instruments, extraInstruments);
					instruments.clear();
					instruments.addAll(union);
				}
				
				Collections.sort(instruments);
			}
			
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return instruments;
	}
	
	
	public static String getSetPointFromAlias(String controllerName, String alias) {
		String controllerType = getControllerType(controllerName);
		return ScannableProperties.getInstance().getWantedPropertyName(controllerType, alias);
	}
	
	
	
	/**
	 * This is the inverse of getSetPointFromAlias, resolved through the same controller type.
	 */
	public static String getAliasFromSetPoint(String controllerName, String setPoint) {
		String controllerType = getControllerType(controllerName);
		return ScannableProperties.getInstance().getShortPropertyName(controllerType, setPoint);
	}
	
	
	public static void writeToClipboard(String string) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transferable = new StringSelection(string);
		// A null owner means no callback when another application takes the clipboard.
		clipboard.setContents(transferable, null);
	}
	
	
	public static boolean isProd() {
		int mode = -1;
		try {
			// Reads the same "nomadSenddata" setting as getInstruments. Only the value 1 counts as
			// production, and a missing or non-integer value does not.
			mode = Integer.valueOf(ConfigManager.getInstance().getStringOrNothingAtAll("nomadSenddata"));
		}
		catch (Exception e) {
			mode = -1;
		}
		
		if (mode == 1) {
			return true;
		}
		return false;
	}
	
	
	public static void deleteFile(String path) {
		try {
			// Errors are printed, never thrown. A non-empty directory is left in place.
			Files.delete(Paths.get(path));
		}
		catch (NoSuchFileException x) {
			System.err.format("%s: no such" + " file or directory%n", path);
		}
		catch (DirectoryNotEmptyException x) {
			System.err.format("%s not empty%n", path);
		}
		catch (IOException x) {
			// File permission problems are caught here.
			System.err.println(x);
		}
	}
	
	
	public static boolean createDirectory(String directoryPath) {
		new File(directoryPath);
		try {
			// Missing parent directories are created, and a directory that already exists still
			// returns true.
			Files.createDirectories(Paths.get(directoryPath));
			return true;
		}
		catch (IOException e) {
			e.printStackTrace();
			System.err.println("Failed to create directory "+directoryPath);
		}
		return false;
	}

}
