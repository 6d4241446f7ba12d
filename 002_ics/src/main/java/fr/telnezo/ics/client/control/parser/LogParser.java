package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.log.LogDate;
import fr.telnezo.ics.client.control.parser.descriptor.log.Log;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogAtomicInfo;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogCommandEntry;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogControllerEntry;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogEntry;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogInfo;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogScanInfo;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogStartInfo;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parse a full nomad log.
 */
public class LogParser extends GenericParser {

	public static final String TAG_LOG = "log"; 
	public static final String TAG_COMMAND_START = "command_start";
	public static final String TAG_COMMAND_ENTRY = "command_entry";
	public static final String TAG_COMMAND_END = "command_end";
	public static final String TAG_ATOMIC = "atomic";
	public static final String TAG_SET = "set";
	public static final String TAG_CLEAR = "clear";
	public static final String TAG_FIX = "fix";
	public static final String TAG_SET_ZERO = "set_zero";
	public static final String TAG_SCAN = "scan";
	public static final String TAG_SETTINGS = "settings";
	public static final String TAG_FORLOOP = "forloop";
	public static final String TAG_INFO = "info";
	public static final String TAG_ERROR = "error";
	public static final String TAG_WARNING = "warning";
	public static final String TAG_DEBUG = "debug";
	public static final String TAG_CONTROLLER_ENTRY = "controller_entry";
	public static final String TAG_SIMPLE_ENTRY = "simple_entry";
	
	public static final String ATTRIBUTE_VERSION = "version";
	public static final String ATTRIBUTE_DATE = "date";
	public static final String ATTRIBUTE_TIME = "time";
	public static final String ATTRIBUTE_ID = "id";
	public static final String ATTRIBUTE_CTYPE = "ctype";
	public static final String ATTRIBUTE_CNAME = "cname";
	public static final String ATTRIBUTE_VALUE = "value";
	public static final String ATTRIBUTE_NAME = "name";

	// The log to build
	private Log log;
	
	/**
	 * Set at command_start and consumed by the first atomic or scan that follows, which becomes
	 * that start info's log info. Cleared at the command_start end tag if nothing consumed it.
	 */
	protected boolean commandStart = false;
	
	// The log info reference for current log start info
	private LogStartInfo logStartInfo;
	
	// String date formatted
	private String formattedDate;
	
	// The log entry reference for the last log entry
	private LogEntry logEntry;

	/**
	 * Stack of open scans, settings and forloops. The top element is the parent of any atomic or
	 * scan met next.
	 */
	protected List<LogScanInfo> scans = new ArrayList<LogScanInfo>();

	public LogParser() {
	}
	
	@Override
	public final void startElement(
			String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals(TAG_LOG)) {
			// The log tag date is MM/DD/YY. convertDate swaps it to DD/MM/YY before onLog splits
			// it.
			onLog(convertDate(getAttribute(attributes, ATTRIBUTE_DATE)));
		} else if (qName.equals(TAG_COMMAND_START)) {
			onCommandStart();
		} else if (qName.equals(TAG_COMMAND_END)) {
			onCommandEnd(getAttribute(attributes, ATTRIBUTE_ID), getAttribute(attributes, ATTRIBUTE_TIME));
		} else if (qName.equals(TAG_ATOMIC) || qName.equals(TAG_SET) || qName.equals(TAG_CLEAR) || qName.equals(TAG_FIX) || qName.equals(TAG_SET_ZERO)) {
			onAtomic(getAttribute(attributes, ATTRIBUTE_ID), getAttribute(attributes, ATTRIBUTE_CTYPE), getAttribute(attributes, ATTRIBUTE_CNAME));
		} else if (qName.equals(TAG_SCAN) || qName.equals(TAG_SETTINGS) || qName.equals(TAG_FORLOOP)) {
			onScan(getAttribute(attributes, ATTRIBUTE_ID), getAttribute(attributes, ATTRIBUTE_NAME), qName);
		} else if (qName.equals(TAG_COMMAND_ENTRY)) {
			onCommandEntry(getAttribute(attributes, ATTRIBUTE_ID), getAttribute(attributes, ATTRIBUTE_TIME));
		} else if (qName.equals(TAG_CONTROLLER_ENTRY)) {
			onControllerEntry(getAttribute(attributes, ATTRIBUTE_TIME), getAttribute(attributes, ATTRIBUTE_CTYPE), getAttribute(attributes, ATTRIBUTE_CNAME));
		} else if (qName.equals(TAG_SIMPLE_ENTRY)) {
			onSimpleEntry(getAttribute(attributes, ATTRIBUTE_TIME));
		} else if (qName.equals(TAG_INFO) || qName.equals(TAG_WARNING) || qName.equals(TAG_ERROR)) {
			onLogContent(getAttribute(attributes, ATTRIBUTE_VALUE), qName);
		} else if (qName.equals(TAG_DEBUG)) {
			// Clears the current entry, so content tags that follow are ignored and the enclosing
			// entry's end tag adds nothing.
			logEntry = null;
		}
	}
	
	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		onEndElement(qName);
	}

	/**
	 * Called when a log tag is met
	 * @param date the log current date (must be formated according to log format)
	 */
	protected final void onLog(String date) {
		// The current date
		formattedDate = Nomad.formatDate(
				Integer.parseInt(date.substring(0, 2)),
				Integer.parseInt(date.substring(3, 5)),
				Integer.parseInt(date.substring(6, 8)), true);
		// The date must have at least 8 characters, with two-digit fields at 0-2, 3-5 and 6-8. For
		// example, "14/07/09" gives 14, 7 and 9. Shorter or non-numeric dates throw.
		log = new Log(new LogDate(formattedDate));
	}
	
	/**
	 * Called when a command start tag is met.
	 */
	protected void onCommandStart() {
		commandStart = true;
		logStartInfo = new LogStartInfo();
		// Needs the log tag to have been parsed first, since log is created only there.
		log.addLogStartInfo(logStartInfo);
	}

	/**
	 * Called when a command end tag is met.
	 * @param id
	 * @param time
	 */
	protected void onCommandEnd(String id, String time) {
		log.addCommandEndTime(id, time);
	}
	
	/**
	 * Called when an atomic is met.
	 * @param id the unique identifier of the atomic
	 * @param type the controller type
	 * @param name the controller name
	 */
	protected void onAtomic(String id, String type, String name) {
		// Create the log info corresponding to the atomic
		LogInfo logInfo = new LogAtomicInfo(id, type, name);
		// If currently parsed atomic is inside a scan
		if (scans.size() > 0) {
			// Get the current scan
			LogScanInfo parent = scans.get(scans.size() - 1);
			// Link the new log info to its parent
			logInfo.setParent(parent);
			// add the new log info as a children of the parent
			parent.addChild(logInfo);
		}
		// If there is a start command, assign it to log start info
		if (commandStart) {
			// logStartInfo is only set by command_start, so commandStart being true guarantees it
			// exists.
			logStartInfo.setLogInfo(logInfo);
			commandStart = false;
		}
	}
	
	/**
	 * Called when a scan is met.
	 * @param id
	 * @param name
	 * @param qName
	 */
	protected void onScan(String id, String name, String qName) {
		// Create the log info corresponding to the scan
		LogScanInfo logInfo = new LogScanInfo(id, name, qName);
		// If currently parsed scan is inside another scan
		if (scans.size() > 0) {
			// Get the current parent scan
			LogScanInfo parent = scans.get(scans.size() - 1);
			// Link the new log info to its parent
			logInfo.setParent(parent);
			// add the new log info as a children of the parent
			parent.addChild(logInfo);
		}
		// Add the new scan in the scans stack
		scans.add(logInfo);
		// If there is a start command, assign it to log start info
		if (commandStart) {
			logStartInfo.setLogInfo(logInfo);
			commandStart = false;
		}
	}

	/**
	 * Called when a command entry is met.
	 * @param id the command identifier.
	 * @param time the time at which the command started.
	 */
	protected void onCommandEntry(String id, String time) {
		// Every entry takes its date from the log tag; only the time comes from the entry itself.
		logEntry = new LogCommandEntry(id, formattedDate, time);
	}
	
	
	/**
	 * Called when a controller entry is met.
	 * @param time the time at which the controller entry occurred.
	 * @param type the controller type.
	 * @param name the controller name.
	 */
	protected void onControllerEntry(String time, String type, String name) {
		logEntry = new LogControllerEntry(formattedDate, time, type, name);
	}

	/**
	 * Called when a simple entry is met.
	 * @param time the time at which the entry occurred.
	 */
	protected void onSimpleEntry(String time) {
		logEntry = new LogEntry(formattedDate, time);
	}
	
	/**
	 * Called when the log content is met.
	 * @param message the log message
	 * @param level the log level (info, warning, error)
	 */
	protected void onLogContent(String message, String level) {
		// Content with no current entry is dropped. A second content tag in the same entry
		// overwrites both message and type.
		if (logEntry != null) {
			logEntry.setMessageType(level);
			logEntry.setMessage(message);
		}
	}
	
	protected void onEndElement(String qName) {
		// Create the log entry object and add it to the log
		if (qName.equals(TAG_COMMAND_ENTRY) || qName.equals(TAG_CONTROLLER_ENTRY) || qName.equals(TAG_SIMPLE_ENTRY)) {
			if (logEntry != null) {
				log.addLogEntry(logEntry);
			}
		} else if (qName.equals(TAG_SCAN) || qName.equals(TAG_SETTINGS) || qName.equals(TAG_FORLOOP)) {
			// Remove the last parsed scan from the stack
			scans.remove(scans.size() - 1);
		} else if (qName.equals(TAG_COMMAND_START)) {
			// Drops a pending start marker that no atomic or scan consumed.
			commandStart = false;
		}
	}

	public final Log getLog() {
		return log;
	}
	
	/**
	 * formattedDate and commandStart are left as is; the next log tag sets the date again.
	 */
	public final void reset() {
		log = null;
		logEntry = null;
		logStartInfo = null;
		scans.clear();
	}
	
	/**
	 * converts the log date in the format accepted by LogDate
	 * @param dateFromLog the log date
	 */
	public static final String convertDate(String dateFromLog) {
		String newDate;
		// Swaps the first two fields, e.g. "07/14/09" becomes "14/07/09". Any other length is
		// returned unchanged.
		if (dateFromLog.length() == 8) {
			newDate = dateFromLog.substring(3, 5) + "/" + dateFromLog.substring(0, 2) + "/" + dateFromLog.substring(6, 8);
			return newDate;
		} else {
			return dateFromLog;
		}
	}
	
	/**
	 * Creates the start tag of the XML log to be generated by the client
	 */
	public static String getLogStartTag() {
		String logStartTag = "<" + TAG_LOG + " " + ATTRIBUTE_DATE + "=\"";
		// Writes today's date in the same MM/DD/YY form that convertDate expects when the file is
		// read back.
		logStartTag += getDateInLogFileFormat(Calendar.getInstance());
		logStartTag += "\" " + ATTRIBUTE_VERSION + "=\"1.0\">";

		return logStartTag;
	}

	/**
	 * Creates the end tag of the XML log to be generated by the client
	 */
	public static String getLogEndTag() {
		String logEndTag = "</" + TAG_LOG + ">";

		return logEndTag;
	}

	/**
	 * Returns the date just as it has to be to be translated into the log file. Format MM/DD/YY.
	 * @param date The date to format.
	 */
	private static String getDateInLogFileFormat(Calendar date) {
		String monthPrefix = "";
		String dayPrefix = "";
		// Month and day are zero-padded to two digits and the year keeps its last two. For
		// example, 5 March 2009 gives "03/05/09".
		if (date.get(Calendar.MONTH) + 1 < 10) monthPrefix = "0";
		if (date.get(Calendar.DAY_OF_MONTH) < 10) dayPrefix = "0";
		return monthPrefix
						+ (date.get(Calendar.MONTH) + 1)
						+ "/"
						+ dayPrefix
						+ (date.get(Calendar.DAY_OF_MONTH))
						+ "/"
						+ String.valueOf(date.get(Calendar.YEAR))
							 .substring(2);
	}


	

}
