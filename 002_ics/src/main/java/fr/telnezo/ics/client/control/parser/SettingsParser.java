package fr.telnezo.ics.client.control.parser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.xml.sax.Attributes;

import fr.telnezo.ics.util.GenericParser;

/**
 * Reads a settings file:
 * <pre>
 * &lt;settings&gt;
 *   &lt;setting roleAndProperty="role.property" value="v" [isDynamic="true"]/&gt;
 *   &lt;arraySetting roleAndProperty="role.property"&gt;&lt;arrayValue value="v0"/&gt;...&lt;/arraySetting&gt;
 * &lt;/settings&gt;
 * </pre>
 * into the values by "role.property"; the values of an array setting are joined with commas.
 */
public class SettingsParser extends GenericParser {

	public static final String TAG_SETTINGS = "settings";
	public static final String TAG_SETTING = "setting";
	public static final String TAG_ARRAY_SETTING = "arraySetting";
	public static final String TAG_ARRAY_VALUE = "arrayValue";
	public static final String ATTRIBUTE_ROLE_AND_PROPERTY = "roleAndProperty";
	public static final String ATTRIBUTE_VALUE = "value";
	public static final String ARRAY_SEPARATOR = ",";

	private Map<String, String> settings;

	/** The array setting being read, and its values so far */
	private String arrayRoleAndProperty;
	private StringBuilder arrayValues;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals(TAG_SETTINGS)) {
			settings = new LinkedHashMap<String, String>();
		} else if (settings == null) {
			LOGGER.log(Level.WARNING, "Tag " + qName + " outside " + TAG_SETTINGS + " in " + fileName + ". Tag will be ignored.");
		} else if (qName.equals(TAG_SETTING)) {
			settings.put(getAttribute(attributes, ATTRIBUTE_ROLE_AND_PROPERTY), getAttribute(attributes, ATTRIBUTE_VALUE));
		} else if (qName.equals(TAG_ARRAY_SETTING)) {
			arrayRoleAndProperty = getAttribute(attributes, ATTRIBUTE_ROLE_AND_PROPERTY);
			arrayValues = new StringBuilder();
		} else if (qName.equals(TAG_ARRAY_VALUE) && arrayValues != null) {
			if (arrayValues.length() > 0) {
				arrayValues.append(ARRAY_SEPARATOR);
			}
			arrayValues.append(getAttribute(attributes, ATTRIBUTE_VALUE));
		} else {
			LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + fileName + " file. Tag will be ignored.");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals(TAG_ARRAY_SETTING) && settings != null && arrayValues != null) {
			settings.put(arrayRoleAndProperty, arrayValues.toString());
			arrayValues = null;
		}
	}

	/**
	 * @return the values by "role.property", or null if the file is no settings file
	 */
	public Map<String, String> getSettings() {
		return settings;
	}
}
