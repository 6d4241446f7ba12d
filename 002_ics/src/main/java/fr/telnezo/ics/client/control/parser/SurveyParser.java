/*
 * Reads daily survey XML in one of three modes, chosen by two flags set before each parse. In the
 * default mode, entries whose cname and pname match the given SurveyDescriptor have their time and
 * pvalue added to it. In discovery mode, each distinct controller and property pair is recorded
 * once as a SurveyedPropertyDescriptor grouped by controller, and numor_start and numor_end
 * elements build a time-to-numor map. In string mode, each entry goes to the descriptor
 * SurveyReader holds for its pair, and numor changes go both to the local map and to SurveyReader.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.parser.descriptor.SurveyedPropertyDescriptor;
import fr.telnezo.ics.client.control.survey.SurveyDescriptor;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.GenericParser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SurveyParser extends GenericParser {

    public static final String TAG_SURVEY = "survey";
    public static final String TAG_HISTO = "histo";
    public static final String TAG_ENTRY = "entry";

    public static final String TAG_NUMOR_START = "numor_start";
    public static final String TAG_NUMOR_END = "numor_end";

    public static final String ATTRIBUTE_DATE = "date";
    public static final String ATTRIBUTE_TIME = "time";
    public static final String ATTRIBUTE_CTYPE = "ctype";
    public static final String ATTRIBUTE_CNAME = "cname";
    public static final String ATTRIBUTE_PNAME = "pname";
    public static final String ATTRIBUTE_ALIAS = "alias";
    public static final String ATTRIBUTE_INDEX = "index";
    public static final String ATTRIBUTE_PVALUE = "pvalue";
    public static final String ATTRIBUTE_NUMOR = "numor";

    private SurveyDescriptor surveyDescriptor;

    /**
     * Day passed along with each time value, and used to turn numor_end times into seconds.
     */
    private Calendar date;

    /**
     * Mode flags: both false selects the default filter on surveyDescriptor; startElement checks
     * parseXMLString before getAllProperties, so string mode wins if both are set.
     */
    private boolean getAllProperties = false;
    private boolean parseXMLString = false;
    // stores all the different <controller_name>*<property_name>
    private Set<String> propertyAndControllerNames;

    // stores the surveyed properties (= the properties that are surveyed at least once a day)
    private HashMap<String, Set<SurveyedPropertyDescriptor>> surveyedPropertiesByControllerName;
    // keeps which numor was current at which time
    // keys: time
    // values: numor
    private LinkedHashMap<String, String> numorsByTime;

    /**
     * Set by the first numor_start; while false, a numor_end means that numor was already running
     * before any recorded start. Only parseXmlStringToGetSurveyedProperties resets it, so across
     * string-mode calls it keeps its last value.
     */
    private boolean firstNumorStartFound = false;

    /**
     * Time attribute of the first entry in discovery mode, or "00:00:01" when a numor_end comes
     * before any entry; it follows the same reset rule as the flag above.
     */
    private String firstHHMMSSEntry = null;

    public SurveyParser() {
        super();
    }

    public void parseXmlFile(Calendar date, SurveyDescriptor surveyDescriptor, String fileName) {
        this.date = date;
        this.surveyDescriptor = surveyDescriptor;
        // Both flags cleared so startElement uses the default filter mode.
        this.getAllProperties = false;
        this.parseXMLString = false;
        parseXmlFile(fileName);
    }

    /**
     * As parseXmlFile(Calendar, SurveyDescriptor, String), for the content of a survey file.
     */
    public void parseXmlContent(Calendar date, SurveyDescriptor surveyDescriptor, String fileContent) {
        this.date = date;
        this.surveyDescriptor = surveyDescriptor;
        this.getAllProperties = false;
        this.parseXMLString = false;
        // Calls the superclass directly rather than the override below, which would switch string
        // mode on.
        super.parseXmlString(fileContent);
    }

    public void parseXmlStringToGetSurveyedProperties(Calendar date, String fileContent) {
        this.date = date;
        this.getAllProperties = true;
        this.parseXMLString = false;
        // init the property names
        propertyAndControllerNames = new HashSet<>();
        // Fresh collections on each call, so results of an earlier parse are not mixed in.
        surveyedPropertiesByControllerName = new HashMap<>();
        numorsByTime = new LinkedHashMap<>();
        firstNumorStartFound = false;
        firstHHMMSSEntry = null;

        // The superclass is called directly so the override does not set parseXMLString and
        // discovery mode stays in effect.
        super.parseXmlString(fileContent);
    }

    @Override
    public void parseXmlString(String string) {
        // The flag stays set after the parse, since only the other entry points clear it.
        parseXMLString = true;
        // The numor map is kept across string parses and created only when no earlier call made
        // it.
        if (numorsByTime == null) {
            numorsByTime = new LinkedHashMap<>();
        }
        super.parseXmlString(string);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equals(TAG_HISTO) || qName.equals(TAG_SURVEY)) {
            // just ignore it
        } else if (qName.equals(TAG_ENTRY)) {
            if (parseXMLString) {
                // retrieve the controller and property names
                String controllerName = getAttribute(attributes, ATTRIBUTE_CNAME);
                String propertyName = getAttribute(attributes, ATTRIBUTE_PNAME);
                // for surveyed properties, retrieve their aliases and indexes as well
                String alias = getAttribute(attributes, ATTRIBUTE_ALIAS);
                String index = getAttribute(attributes, ATTRIBUTE_INDEX);

                // Entries with no descriptor registered in SurveyReader for their pair are
                // skipped.
                SurveyDescriptor descriptor = SurveyReader.getInstance().getSurveyDescriptor(controllerName, propertyName);
                if (descriptor != null) {
                    descriptor.addSurveyValue(date, getAttribute(attributes, ATTRIBUTE_TIME), getAttribute(attributes, ATTRIBUTE_PVALUE));
                }
            } else if (getAllProperties) {
                // keep the time of the first entry
                if (firstHHMMSSEntry == null) {
                    firstHHMMSSEntry = getAttribute(attributes, ATTRIBUTE_TIME);
                    // if no numor_start is found, we know that from the beginning to the first entry, the numor was always the same
                    if (!firstNumorStartFound) {
                        numorsByTime.put(firstHHMMSSEntry, "XXXXXX");
                    }
                }
                // retrieve the controller and property names
                String controllerName = getAttribute(attributes, ATTRIBUTE_CNAME);
                String propertyName = getAttribute(attributes, ATTRIBUTE_PNAME);
                // for surveyed properties, retrieve their aliases and indexes as well
                String alias = getAttribute(attributes, ATTRIBUTE_ALIAS);
                String index = getAttribute(attributes, ATTRIBUTE_INDEX);
                // have we already found this controller*property?
                if (!propertyAndControllerNames.contains(controllerName+"*"+propertyName)) {
                    // record the name
                    propertyAndControllerNames.add(controllerName+"*"+propertyName);
                    // get the properties for the given controller
                    Set<SurveyedPropertyDescriptor> set = null;
                    // Example: entries A/p, A/q, A/p give keys "A*p" and "A*q"; the third entry is
                    // skipped, so only the alias and index of the first A/p entry are kept, and
                    // controller A maps to a set of two descriptors.
                    if (surveyedPropertiesByControllerName.containsKey(controllerName)) {
                        set = surveyedPropertiesByControllerName.get(controllerName);
                    } else {
                        set = new HashSet<>();
                    }
                    set.add(new SurveyedPropertyDescriptor(controllerName, propertyName, alias, index));
                    // Putting the set back is needed for a new controller; for a known one it
                    // stores the same set again.
                    surveyedPropertiesByControllerName.put(controllerName, set);
                }
                // otherwise just go on
            } else {
                // is it the one we want ?
                if (getAttribute(attributes, ATTRIBUTE_CNAME).equals(surveyDescriptor.getControllerName()) && getAttribute(attributes, ATTRIBUTE_PNAME).equals(surveyDescriptor.getPropertyName())) {
                    surveyDescriptor.addSurveyValue(date, getAttribute(attributes, ATTRIBUTE_TIME), getAttribute(attributes, ATTRIBUTE_PVALUE));
                }
            }
        } else if (qName.equals(TAG_NUMOR_START)) {
            // In the default mode numor elements are ignored. In the LinkedHashMap a time already
            // present keeps its first position and only its value is replaced.
            if (getAllProperties || parseXMLString) {
                // just record it
                numorsByTime.put(getAttribute(attributes, ATTRIBUTE_TIME), getAttribute(attributes, ATTRIBUTE_NUMOR));
                if (parseXMLString) {
                    // String mode copies the change into SurveyReader as well.
                    SurveyReader.getInstance().updateNumorsByTime(getAttribute(attributes, ATTRIBUTE_TIME), getAttribute(attributes, ATTRIBUTE_NUMOR));
                }
                // mark the fact that the first numor start has been found
                firstNumorStartFound = true;
            }
        } else if (qName.equals(TAG_NUMOR_END)) {
            // detect when an acquisition stops, to indicate that the numor is XXXXXX
            if (getAllProperties || parseXMLString) {
                // No numor_start seen yet means this numor began before the recorded data: it is
                // written at the first entry time and again one second before its end, then
                // replaced by "XXXXXX" at the end time.
                if (!firstNumorStartFound) {
                    if (firstHHMMSSEntry == null) {
                        firstHHMMSSEntry = "00:00:01";
                    }
                    numorsByTime.put(firstHHMMSSEntry, getAttribute(attributes, ATTRIBUTE_NUMOR));
                    // one second before the end, write again the ended numor
                    String timeAsHHMMSS = getAttribute(attributes, ATTRIBUTE_TIME);
                    // Example: if the end time converts to 36000 seconds, 35999 is formatted back
                    // to HH:MM:SS and mapped to the numor; a result of -1 skips this step.
                    int seconds = SurveyReader.getInstance().computeTimeInSeconds(date, timeAsHHMMSS);
                    if (seconds != -1) {
                        seconds--;
                        String hhmmss = Nomad.convertToHHMMSS(seconds, false);
                        numorsByTime.put(hhmmss, getAttribute(attributes, ATTRIBUTE_NUMOR));
                        if (parseXMLString) {
                            SurveyReader.getInstance().updateNumorsByTime(hhmmss, getAttribute(attributes, ATTRIBUTE_NUMOR));
                        }
                    }
                }
                // Each numor_end, with or without an earlier start, maps its own time to "XXXXXX".
                numorsByTime.put(getAttribute(attributes, ATTRIBUTE_TIME), "XXXXXX");
                if (parseXMLString) {
                    SurveyReader.getInstance().updateNumorsByTime(getAttribute(attributes, ATTRIBUTE_TIME), "XXXXXX");
                }
            }
        }
    }

    public SurveyDescriptor getSurveyDescriptor() {
        return surveyDescriptor;
    }

    public Map<String, Set<SurveyedPropertyDescriptor>> getSurveyedPropertiesByControllerName() {
        return surveyedPropertiesByControllerName;
    }

    public LinkedHashMap<String, String> getNumorsByTime() {
        return numorsByTime;
    }

    /**
     * Wraps the current date, from a fresh Calendar, in an opening histo element; getEndTag
     * returns the matching close.
     */
    public static String getStartTag() {
        String startTag = "<histo date=\"";
        startTag += getDateInSurveyFileFormat(Calendar.getInstance()) + "\">";
        return startTag;
    }

    public static String getEndTag() {
        return "</histo>";
    }

    private static String getDateInSurveyFileFormat(Calendar date) {
        String month = "";
        String day = "";

        if (date.get(Calendar.MONTH)+1 < 10) {
            month = "0";
        }

        if (date.get(Calendar.DAY_OF_MONTH) < 10) {
            day = "0";
        }

        // Two-digit year followed by zero-padded month and day. Calendar.MONTH counts from 0,
        // hence the +1, so month index 2 and day 7 give "0307" after the year digits.
        return String.valueOf(date.get(Calendar.YEAR)).substring(2) + month + (date.get(Calendar.MONTH)+1) + day + date.get(Calendar.DAY_OF_MONTH);
    }

}
