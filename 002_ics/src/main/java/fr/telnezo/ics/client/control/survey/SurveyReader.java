package fr.telnezo.ics.client.control.survey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.parser.SurveyParser;
import fr.telnezo.ics.client.control.parser.descriptor.SurveyedPropertyDescriptor;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Reads the survey history of the instrument: one file a day (yyMMdd.xml in the survey directory
 * of the server's resources) of the values the server surveyed, for the dates the user chose. Times are counted in seconds
 * from the start of the first day.
 */
public class SurveyReader {

	private static final Logger LOGGER = Logger.getLogger(SurveyReader.class.getName());

	private static final String DATE_PATTERN = "dd/MM/yyyy";

	private static SurveyReader instance = null;

	private SurveyWindow surveyWindow;

	/** The first day of the survey */
	private Calendar startDate;

	/** The properties of the files read: controller name -> surveyed properties */
	private Map<String, Set<SurveyedPropertyDescriptor>> surveyedPropertiesByControllerName = new HashMap<String, Set<SurveyedPropertyDescriptor>>();

	/** The numors of the files read: time -> numor */
	private final Map<String, String> numorsByTime = new LinkedHashMap<String, String>();

	/** The descriptors of the properties drawn, by "controller.property" */
	private final Map<String, SurveyDescriptor> descriptors = new LinkedHashMap<String, SurveyDescriptor>();

	/** The time of the last value of each descriptor when the survey was last updated */
	private final Map<SurveyDescriptor, Integer> endingTimes = new HashMap<SurveyDescriptor, Integer>();

	private SurveyReader() {
	}

	public static synchronized SurveyReader getInstance() {
		if (instance == null) {
			instance = new SurveyReader();
		}
		return instance;
	}

	/**
	 * @return the first day of the survey read last
	 */
	public Calendar getStartingDate() {
		return startDate == null ? Calendar.getInstance() : (Calendar) startDate.clone();
	}

	public void setSurveyWindow(SurveyWindow surveyWindow) {
		this.surveyWindow = surveyWindow;
	}

	public SurveyWindow getSurveyWindow() {
		return surveyWindow;
	}

	private List<Calendar> getDays(String fromDate, String toDate) {
		List<Calendar> days = new ArrayList<Calendar>();
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		format.setLenient(false);
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(format.parse(fromDate));
			Calendar last = Calendar.getInstance();
			last.setTime(format.parse(toDate));
			while (!day.after(last)) {
				days.add((Calendar) day.clone());
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		} catch (ParseException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getDays", "Wrong dates " + fromDate + " - " + toDate);
		}
		if (!days.isEmpty()) {
			startDate = days.get(0);
		}
		return days;
	}

	/**
	 * The survey file of a day, kept by the server in its resources (folder surveyDirectory), or
	 * null if there is none.
	 */
	private String readSurveyFile(Calendar day) {
		String path = ConfigManager.getInstance().getString("surveyDirectory") + ConfigManager.FILE_SEPARATOR + new SimpleDateFormat("yyMMdd").format(day.getTime()) + ".xml";
		try {
			return ResourceManager.getInstance().getFileContent(path);
		} catch (ResourceNotFoundException e) {
			LOGGER.logp(Level.FINE, getClass().getName(), "readSurveyFile", "No survey file " + path);
			return null;
		}
	}

	/**
	 * Reads which properties were surveyed between two dates (dd/MM/yyyy).
	 * @return false if there is no survey for these dates
	 */
	public boolean initPropertiesForDates(String fromDate, String toDate) {
		surveyedPropertiesByControllerName = new HashMap<String, Set<SurveyedPropertyDescriptor>>();
		numorsByTime.clear();
		boolean found = false;
		for (Calendar day : getDays(fromDate, toDate)) {
			String content = readSurveyFile(day);
			if (content == null) {
				continue;
			}
			SurveyParser parser = new SurveyParser();
			parser.parseXmlStringToGetSurveyedProperties(day, content);
			for (Map.Entry<String, Set<SurveyedPropertyDescriptor>> entry : parser.getSurveyedPropertiesByControllerName().entrySet()) {
				Set<SurveyedPropertyDescriptor> set = surveyedPropertiesByControllerName.get(entry.getKey());
				if (set == null) {
					set = new HashSet<SurveyedPropertyDescriptor>();
					surveyedPropertiesByControllerName.put(entry.getKey(), set);
				}
				set.addAll(entry.getValue());
			}
			numorsByTime.putAll(parser.getNumorsByTime());
			found = true;
		}
		return found;
	}

	/**
	 * @return the aliases of the properties of a controller that were surveyed, or null
	 */
	public Set<String> getSurveyedPropertiesForCName(String controllerName) {
		Set<SurveyedPropertyDescriptor> set = surveyedPropertiesByControllerName.get(controllerName);
		if (set == null) {
			return null;
		}
		Set<String> aliases = new HashSet<String>();
		for (SurveyedPropertyDescriptor descriptor : set) {
			aliases.add(descriptor.getAlias());
		}
		return aliases;
	}

	/**
	 * @return the alias of a surveyed property, or null if it was not surveyed
	 */
	public String getAliasFromPropertyName(String controllerName, String propertyName) {
		Set<SurveyedPropertyDescriptor> set = surveyedPropertiesByControllerName.get(controllerName);
		if (set != null) {
			for (SurveyedPropertyDescriptor descriptor : set) {
				if (descriptor.getPName().equals(propertyName)) {
					return descriptor.getAlias();
				}
			}
		}
		return null;
	}

	/**
	 * Reads the values of a property between two dates (dd/MM/yyyy).
	 * @return the values, or null if there is no survey for these dates
	 */
	public SurveyDescriptor getSurveyDescriptor(String fromDate, String toDate, String controllerName, String propertyName) {
		SurveyDescriptor descriptor = new SurveyDescriptor(controllerName, propertyName);
		boolean found = false;
		for (Calendar day : getDays(fromDate, toDate)) {
			String content = readSurveyFile(day);
			if (content != null) {
				new SurveyParser().parseXmlContent(day, descriptor, content);
				found = true;
			}
		}
		if (!found) {
			return null;
		}
		descriptors.put(controllerName + "." + propertyName, descriptor);
		return descriptor;
	}

	/**
	 * @return the descriptor of a property drawn, or null
	 */
	public SurveyDescriptor getSurveyDescriptor(String controllerName, String propertyName) {
		return descriptors.get(controllerName + "." + propertyName);
	}

	public List<SurveyDescriptor> getDescriptors() {
		return new ArrayList<SurveyDescriptor>(descriptors.values());
	}

	/**
	 * Adds the values the server just surveyed (a survey message) to the descriptors drawn.
	 */
	public void parseXmlString(String content) {
		new SurveyParser().parseXmlString(content);
	}

	public void updateNumorsByTime(String timeAsHHMMSS, String numor) {
		numorsByTime.put(timeAsHHMMSS, numor);
	}

	public Map<String, String> getNumorsByTime() {
		return numorsByTime;
	}

	/**
	 * @return the seconds from the start of the first day to a time of a day, or -1 if the time
	 * is no HH:mm:ss
	 */
	public int computeTimeInSeconds(Calendar date, String timeAsHHMMSS) {
		String[] fields = timeAsHHMMSS.split(":");
		if (fields.length != 3) {
			return -1;
		}
		try {
			int seconds = Integer.parseInt(fields[0]) * 3600 + Integer.parseInt(fields[1]) * 60 + Integer.parseInt(fields[2]);
			// values sent live by the server are of today
			Calendar day = date != null ? date : Calendar.getInstance();
			Calendar start = startDate != null ? startDate : day;
			long days = Math.round((dayStart(day) - dayStart(start)) / (24.0 * 3600.0 * 1000.0));
			return (int) (days * 24 * 3600) + seconds;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static long dayStart(Calendar calendar) {
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/**
	 * Keeps the time of the last value of a descriptor, from which the next values are added.
	 */
	public void updateEndingTime(SurveyDescriptor descriptor) {
		endingTimes.put(descriptor, descriptor.getLastTimeInSeconds());
	}

	public void resetEndingTime() {
		endingTimes.clear();
	}

	/**
	 * Forgets the properties drawn.
	 */
	public void clear() {
		descriptors.clear();
		endingTimes.clear();
	}
}
