/*
 * SAX handler that turns a conditions file into three maps keyed by condition id: alarms, warnings
 * and watchdogs. A start tag for a condition creates the object and sets its common attributes.
 * Later child tags (expression, message, mail, sms, actions) update that same object through the
 * currentCondition field. The end tag then stores it in the matching map. Command-zone-termination
 * entries are warnings with a flag set, and they go into the warnings map too.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.condition.Alarm;
import fr.telnezo.ics.client.control.condition.Condition;
import fr.telnezo.ics.client.control.condition.InformingCondition;
import fr.telnezo.ics.client.control.condition.Warning;
import fr.telnezo.ics.client.control.condition.WatchDog;
import fr.telnezo.ics.util.GenericParser;

import java.util.HashMap;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

	/**
	 * Class to parse the conditions descriptions.
	 * Creates tables of the alarms, warnings and watchdogs descriptions.
	 */
	public final class ConditionsParser extends GenericParser {
		public static final String MAIL_SEPARATOR = ",";
		
		public static final String TAG_CONDITIONS = "conditions";
		public static final String TAG_ALARM = "alarm";
		public static final String TAG_WARNING = "warning";
		public static final String TAG_WATCHDOG = "watchdog";
		public static final String TAG_CZ_TERMINATION = "command_zone_termination";
		public static final String TAG_EXPRESSION = "expression";
		public static final String TAG_MESSAGE = "message";
		public static final String TAG_MAIL = "mail";
		public static final String TAG_SMS = "sms";
		public static final String TAG_ACTION = "actions";
		
		public static final String ATTRIBUTE_ID = "id";
		public static final String ATTRIBUTE_NAME = "name";
		public static final String ATTRIBUTE_ON = "on";
		public static final String ATTRIBUTE_VALUE = "value";
		public static final String ATTRIBUTE_STOP_COMMAND_ZONE = "stop_command_zone";
		public static final String ATTRIBUTE_ACTIVATION_DELAY = "activation_delay";
		public static final String ATTRIBUTE_RECIPIENT = "recipient";
		public static final String ATTRIBUTE_NUMBER = "number";
		public static final String ATTRIBUTE_CONTENT = "content";
		
		/* Table containing the alarms descriptors */
		private HashMap<Integer, Alarm> alarms;
		/* Table containing the warnings descriptors */
		private HashMap<Integer, Warning> warnings;
		/* Table containing the watchDogs descriptors */
		private HashMap<Integer, WatchDog> watchDogs;
		/* Buffer containing the condition descriptor while being parsed */
		private Condition currentCondition;
		
		/**
		 * Constructor
		 */
		public ConditionsParser() {
			// The maps start empty; the getters return these same map objects.
			super();
			alarms = new HashMap<Integer, Alarm>();
			warnings = new HashMap<Integer, Warning>();
			watchDogs = new HashMap<Integer, WatchDog>();
		}
		/* (non-Javadoc)
		 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		public void startElement(String uri, String localName,
				String name,
				Attributes attributes) {
			// The root tag carries nothing to read.
			if (name.equals(TAG_CONDITIONS)) {
				// do nothing
			}
			else if (name.equals(TAG_ALARM)) {
				// Integer.parseInt and Integer.valueOf throw NumberFormatException on a missing or
				// non-numeric id or delay. Boolean.valueOf gives true only for "true" in any case,
				// and false otherwise.
				currentCondition = new Alarm(Integer.parseInt(getAttribute(attributes, ATTRIBUTE_ID)));
				setCommonAttributes(attributes);
				((Alarm)currentCondition).setActivationDelay(Integer.valueOf(getAttribute(attributes, ATTRIBUTE_ACTIVATION_DELAY)));
				((Alarm)currentCondition).setStopCommandZone(Boolean.valueOf(getAttribute(attributes, ATTRIBUTE_STOP_COMMAND_ZONE)));				
			}
			else if (name.equals(TAG_WARNING)) {
				currentCondition = new Warning(Integer.parseInt(getAttribute(attributes, ATTRIBUTE_ID)));
				setCommonAttributes(attributes);
			}
			else if (name.equals(TAG_CZ_TERMINATION)) {
				// These share the warnings map with plain warnings, so an equal id replaces the
				// earlier entry.
				currentCondition = new Warning(Integer.parseInt(getAttribute(attributes, ATTRIBUTE_ID)));
				((Warning)currentCondition).setCommandZoneTerminationWarning();
				setCommonAttributes(attributes);
			}
			else if (name.equals(TAG_WATCHDOG)) {
				currentCondition = new WatchDog(Integer.parseInt(getAttribute(attributes, ATTRIBUTE_ID)));
				setCommonAttributes(attributes);
			}
			else if (name.equals(TAG_EXPRESSION)) {
				// Child tags act on the most recently started condition, so they have to sit
				// inside one.
				currentCondition.setExpression(getAttribute(attributes,ATTRIBUTE_VALUE));
			}
			else if (name.equals(TAG_MESSAGE)) {
				((InformingCondition)currentCondition).setMessage(getAttribute(attributes,ATTRIBUTE_VALUE));
			}
			else if (name.equals(TAG_MAIL)) {
				((InformingCondition)currentCondition).setMailingList(getAttribute(attributes,ATTRIBUTE_RECIPIENT));
			}
			else if (name.equals(TAG_SMS)) {
				((InformingCondition)currentCondition).setSmsList(getAttribute(attributes, ATTRIBUTE_NUMBER));
			}
			else if (name.equals(TAG_ACTION)) {
				((WatchDog)currentCondition).setAction(getAttribute(attributes, ATTRIBUTE_CONTENT));
			}
			else {
				// Unknown tags are logged with the file name and skipped.
				LOGGER.log(Level.WARNING,
						new StringBuilder("Unknown tag (").
						append(name).append(") found in ")
						.append(fileName).append(" file. Tag will be ignored.").toString());
			}
		}  
		/* (non-Javadoc)
		 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
		 */
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// GenericParser's end handling runs before the condition is stored.
			super.endElement(uri, localName, qName);
			// Storing happens at the end tag, after all child tags have filled in the object.
			// HashMap.put replaces any earlier condition with the same id. currentCondition is not
			// cleared afterwards.
			if (qName.equals(TAG_ALARM)) {
				alarms.put(currentCondition.getId(), (Alarm)currentCondition);
			}
			else if (qName.equals(TAG_WARNING)) {
				warnings.put(currentCondition.getId(), (Warning)currentCondition);
			} 
			else if (qName.equals(TAG_CZ_TERMINATION)) {
				warnings.put(currentCondition.getId(), (Warning)currentCondition);
			} 
			else if (qName.equals(TAG_WATCHDOG)) {
				watchDogs.put(currentCondition.getId(), (WatchDog)currentCondition);
			}
		}
		
		/**
		 * Reads name and on for the condition just created, so it must be called after
		 * currentCondition is assigned; on is true only for the text "true", in any letter case.
		 */
		public void setCommonAttributes(Attributes attributes) {
			currentCondition.setName(getAttribute(attributes, ATTRIBUTE_NAME));
			currentCondition.setOn(Boolean.valueOf(getAttribute(attributes, ATTRIBUTE_ON)));
		}
		
		/**
		 * Returns a table containing all the alarm descriptions read from the parsed xml file.
		 * 
		 * @return a table containing all the alarm descriptions read from the xml file
		 */
		public HashMap<Integer, Alarm> getAlarms() {
			return alarms;
		}
		
		public HashMap<Integer, Warning> getWarnings() {
			return warnings;
		}
		
		public HashMap<Integer, WatchDog> getWatchDogs() {
			return watchDogs;
		}
}
