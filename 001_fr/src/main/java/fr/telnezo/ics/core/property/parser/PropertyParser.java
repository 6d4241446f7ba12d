package fr.telnezo.ics.core.property.parser;

import fr.telnezo.ics.core.property.parser.descriptor.ConditionDescriptor;
import fr.telnezo.ics.core.property.parser.descriptor.XMLDynamicPropertyDescriptor;
import fr.telnezo.ics.core.property.parser.descriptor.XMLPropertyDescriptor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Property file parser
 * parses the controller property descriptions contained in the properties file of a controller type
 *
 */
public class PropertyParser extends GenericParser {

	// xml tags
	public static final String TAG_CONTROLLER = "controller";
	public static final String TAG_PROPERTY = "property";
	public static final String TAG_NO_FORMAT = "no_format";
	public static final String TAG_DECIMAL_FORMAT = "decimal_format";
	public static final String TAG_SCIENTIFIC_FORMAT = "scientific_format";
	public static final String TAG_HEXADECIMAL_FORMAT = "hexadecimal_format";
	public static final String TAG_UNIT_FORMAT = "unit_format";
	//conditions
	public static final String TAG_GREATER_THAN = "greater_than";
	public static final String TAG_LOWER_THAN = "lower_than";
	public static final String TAG_STRICTLY_POSITIVE = "strictly_positive";
	public static final String TAG_POSITIVE = "positive";
	public static final String TAG_RANGE = "range";
	public static final String TAG_PROPERTY_RANGE = "property_range";
	public static final String TAG_SPECIFIC_VALUES = "specific_values";
	// dynamic property tag
	public static final String TAG_DYNAMIC_PROPERTY = "dynamic_property";

	// xml attributes
	private static final String ATTRIBUTE_CONTROLLER_TYPE = "type";
	private static final String ATTRIBUTE_PROPERTY_TYPE = "type";
	private static final String ATTRIBUTE_PROPERTY_NAME = "name";
	private static final String ATTRIBUTE_MAX_LENGTH = "max_length";
	private static final String ATTRIBUTE_IS_UNDOABLE = "is_undoable";
	private static final String ATTRIBUTE_NB_DECIMAL_PLACES = "nb_decimal_places";
	private static final String ATTRIBUTE_GREATER_THAN_VALUE = "value";
	private static final String ATTRIBUTE_LOWER_THAN_VALUE = "value";
	private static final String ATTRIBUTE_MIN_INCLUDED = "min_included";
	private static final String ATTRIBUTE_MAX_INCLUDED = "max_included";
	private static final String ATTRIBUTE_SPECIFIC_VALUES = "values";
	private static final String ATTRIBUTE_MIN_PROPERTY = "min_property";
	private static final String ATTRIBUTE_MIN_EXCLUDED  = "min_excluded";
	private static final String ATTRIBUTE_MAX_PROPERTY = "max_property";
	private static final String ATTRIBUTE_MAX_EXCLUDED = "max_excluded";
	// name of the property defining the number of decimal places of a decimal format
	private static final String ATTRIBUTE_DECIMAL_FORMAT_PROPERTY_NAME = "property_name";

	/** Controller type **/
	private String controllerType;
	/** Collection of all non dynamic parsed property descriptors **/
	private Map properties;
	/** Types of all parsed properties, by property name **/
	private Map propertyTypes;

	// temporary fields while parsing
	/** Current parsed propertyDescriptor **/
	private XMLPropertyDescriptor propertyDescriptor;
	/**  Current parsed dynamic property descriptor **/
	private XMLDynamicPropertyDescriptor dynamicPropertyDescriptor;
	/** Collection of all dynamic parsed property descriptors **/
	private Map dynamicProperties;

	/**
	 * Overrides GenericParser startElement method and parses specific elements
	 */
	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);

		// create all the maps
		if (qName.equals(TAG_CONTROLLER)) {
			// Every controller element starts fresh maps, so a second controller element discards
			// what earlier ones held. A property tag seen before any controller element finds
			// these maps still null.
			controllerType = getAttribute(attributes, ATTRIBUTE_CONTROLLER_TYPE);
			properties = new LinkedHashMap();
			dynamicProperties = new LinkedHashMap();
			propertyTypes = new LinkedHashMap();
		}
		else if (qName.equals(TAG_PROPERTY)) {
			// The property type attribute has the same XML name ("type") as the controller type
			// attribute.
			String propertyName = getAttribute(attributes, ATTRIBUTE_PROPERTY_NAME);
			String propertyType = getAttribute(attributes, ATTRIBUTE_PROPERTY_TYPE);
			// create a new property descriptor with the given name and type
			propertyDescriptor = new XMLPropertyDescriptor(propertyName, propertyType);
			// set the props with the attributes got from the XML file
			propertyDescriptor.setMaxLength(getAttribute(attributes, ATTRIBUTE_MAX_LENGTH));
			propertyDescriptor.setUndoable(getAttribute(attributes, ATTRIBUTE_IS_UNDOABLE));
			// and finally register the property descriptor by name in the properties map
			properties.put(propertyDescriptor.getPropertyName(), propertyDescriptor);
			// and store the type associated to the name
			propertyTypes.put(propertyDescriptor.getPropertyName(), propertyDescriptor.getPropertyType());
		}
		else if (qName.equals(TAG_DYNAMIC_PROPERTY)) {
			String propertyName = getAttribute(attributes, ATTRIBUTE_PROPERTY_NAME);
			String propertyType = getAttribute(attributes, ATTRIBUTE_PROPERTY_TYPE);
			// create a new dynamic property descriptor with the given name and type
			dynamicPropertyDescriptor = new XMLDynamicPropertyDescriptor(propertyName, propertyType);
			// set the props with the attributes got from the XML file
			dynamicPropertyDescriptor.setMaxLength(getAttribute(attributes, ATTRIBUTE_MAX_LENGTH));
			dynamicPropertyDescriptor.setUndoable(getAttribute(attributes, ATTRIBUTE_IS_UNDOABLE));
			// and finally register the dynamic property descriptor by name in the dynamicProperties map
			dynamicProperties.put(dynamicPropertyDescriptor.getPropertyName(), dynamicPropertyDescriptor);
			// and store the type associated to the name
			propertyTypes.put(dynamicPropertyDescriptor.getPropertyName(), dynamicPropertyDescriptor.getPropertyType());
			// also create an alias to PropertyDescription in order to be able to set conditions
			propertyDescriptor = dynamicPropertyDescriptor;
		}
		else if (qName.equals(TAG_DECIMAL_FORMAT)) { // decimal format
			// If nb_decimal_places is present, any property_name attribute is ignored. If neither
			// is present, the descriptor keeps its default of 2 places.
			propertyDescriptor.setFormat(TAG_DECIMAL_FORMAT);

			// try to get the attribute nb_decimal_places giving the number of decimal places to display
			if (attributeIsPresent(attributes, ATTRIBUTE_NB_DECIMAL_PLACES)) {
				propertyDescriptor.setNbDecimalPlaces(getAttribute(attributes, ATTRIBUTE_NB_DECIMAL_PLACES));
			} else if (attributeIsPresent(attributes, ATTRIBUTE_DECIMAL_FORMAT_PROPERTY_NAME)) {
				// get the name of the property that will define the number of decimal when the decimal format don't define it
				propertyDescriptor.setDecimaFormatPropertyName(getAttribute(attributes, ATTRIBUTE_DECIMAL_FORMAT_PROPERTY_NAME));
			}
		}
		else if (qName.equals(TAG_SCIENTIFIC_FORMAT)) { // scientific format
			propertyDescriptor.setFormat(TAG_SCIENTIFIC_FORMAT);
			// A missing or non-numeric attribute leaves the previous number of places unchanged,
			// because the setter ignores values it cannot parse.
			propertyDescriptor.setNbDecimalPlaces(getAttribute(attributes, ATTRIBUTE_NB_DECIMAL_PLACES));
		}
		else if (qName.equals(TAG_HEXADECIMAL_FORMAT)) { // hexadecimal format
			propertyDescriptor.setFormat(TAG_HEXADECIMAL_FORMAT);
		}
		else if (qName.equals(TAG_UNIT_FORMAT)) { // unit format
			propertyDescriptor.setFormat(TAG_UNIT_FORMAT);
		}
		else if (qName.equals(TAG_GREATER_THAN)) { // greater than condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_GREATER_THAN);
			// Greater-than and lower-than conditions both read their bound from the attribute
			// named "value".
			conditionDescriptor.setGreaterThanValue(getAttribute(attributes, ATTRIBUTE_GREATER_THAN_VALUE));
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_LOWER_THAN)) { // lower than condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_LOWER_THAN);
			conditionDescriptor.setLowerThanValue(getAttribute(attributes, ATTRIBUTE_LOWER_THAN_VALUE));
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_STRICTLY_POSITIVE)) { // strictly positive condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_STRICTLY_POSITIVE);
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_POSITIVE)) { // positive condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_POSITIVE);
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_RANGE)) { // range condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_RANGE);
			// A range reads its bounds from min_included and max_included. The open or closed
			// variants exist only for property_range.
			conditionDescriptor.setMin(getAttribute(attributes, ATTRIBUTE_MIN_INCLUDED));
			conditionDescriptor.setMax(getAttribute(attributes, ATTRIBUTE_MAX_INCLUDED));
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_PROPERTY_RANGE)) { // property range condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_PROPERTY_RANGE);
			conditionDescriptor.setMinProperty(getAttribute(attributes, ATTRIBUTE_MIN_PROPERTY));
			conditionDescriptor.setMaxProperty(getAttribute(attributes, ATTRIBUTE_MAX_PROPERTY));

			// The excluded flags are set only when present. Otherwise the ConditionDescriptor
			// keeps its own defaults.
			if(attributeIsPresent(attributes, ATTRIBUTE_MIN_EXCLUDED))
				conditionDescriptor.setMinPropertyExcluded(getAttribute(attributes, ATTRIBUTE_MIN_EXCLUDED));
			if(attributeIsPresent(attributes, ATTRIBUTE_MAX_EXCLUDED))
				conditionDescriptor.setMaxPropertyExcluded(getAttribute(attributes, ATTRIBUTE_MAX_EXCLUDED));
			propertyDescriptor.addCondition(conditionDescriptor);
		}
		else if (qName.equals(TAG_SPECIFIC_VALUES)) { // option condition
			ConditionDescriptor conditionDescriptor = new ConditionDescriptor(TAG_SPECIFIC_VALUES);
			conditionDescriptor.setValues(getAttribute(attributes, ATTRIBUTE_SPECIFIC_VALUES));
			propertyDescriptor.addCondition(conditionDescriptor);
		} else {
			// Any other tag is only logged, and parsing continues. This includes "no_format",
			// which has no branch here and is only the descriptor default.
			LOGGER.logp(Level.WARNING, getClass().getName(), "startElement", "Unknown tag (" + qName + ") found in "+ fileName +" file. Tag will be ignored.");
		}

	}

	/**
	 * Overrides GenericParser endElement method and parses specific elements
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		super.endElement(uri,localName,qName);

		// a dynamic property has been parsed
		if (qName.equals(TAG_DYNAMIC_PROPERTY)) {
			// reset the current dynamic property descriptor
			dynamicPropertyDescriptor = null;
		}
	}

	/**
	 * Create property file from a property map
	 *
	 * @param controllerType
	 * @param propertiesAndTypes
	 * @return path of the file, null if an IOException occurred
	 */
	public String createPropertyFile(String controllerType, Map propertiesAndTypes) {

		// For example, controller type "motor" gives CONTROLLERS_DIRECTORY + "motor" + separator +
		// "motor" + the configured properties extension.
		String filename = ConfigManager.CONTROLLERS_DIRECTORY+
		controllerType + ConfigManager.FILE_SEPARATOR + controllerType + ConfigManager.getInstance().getString("propertiesFileExtension");

		// checks if control subfolder exists in property file dir, create if not
		if (!(new File(filename).getParentFile()).exists())
			(new File(filename).getParentFile()).mkdir();

		try {
			File propertiesFile = new File(filename);

			// An existing file is never overwritten. A warning is logged, and its path is still
			// returned as if it had been created.
			if (!propertiesFile.exists()) {
				writePropertyFile(propertiesFile, controllerType, propertiesAndTypes);

			} else {
				System.out.println("Trying to override file: "+filename);
				LOGGER.log(Level.WARNING, "PropertyParser is trying to override file:  "+filename);
			}

		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IOException while creating properties file for :  "+controllerType);
			// Null signals failure to the caller. Any partly written file is left on disk.
			return null;
		}
		return filename;
	}

	/**
	 * Creates the property file of a controller type at the given path, replacing any file there.
	 *
	 * @return the path of the file, null if an IOException occurred
	 */
	public String createPropertyFile(String fileName, String controllerType, Map propertiesAndTypes) {
		try {
			writePropertyFile(new File(fileName), controllerType, propertiesAndTypes);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IOException while creating properties file for :  "+controllerType);
			return null;
		}
		return fileName;
	}

	private void writePropertyFile(File propertiesFile, String controllerType, Map propertiesAndTypes) throws IOException {
		// create a new properties file and fill it
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(propertiesFile), "ISO-8859-1"));

		out.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
		out.write(LINE_SEPARATOR);
		// This marker line signals that the file is generated. Editing the file should
		// remove it.
		out.write("<!-- Automatically generated Property file : remove this line if modified -->");
		out.write(LINE_SEPARATOR);
		out.write(LINE_SEPARATOR);
		out.write("<"+ TAG_CONTROLLER+" "+ ATTRIBUTE_CONTROLLER_TYPE +"=\""+ controllerType+"\">");
		out.write(LINE_SEPARATOR);

		// Each value must be a String, or the cast throws. A null type throws
		// NullPointerException on equals, which is not caught here.
		Iterator it = propertiesAndTypes.entrySet().iterator();
		String propertyTypeAttribute;
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			propertyTypeAttribute = (String)entry.getValue();
			// skip entries with an empty type
			if (!propertyTypeAttribute.equals("")) {
				// Names and types are written as is inside double-quoted attributes. They
				// must not contain quotes, '<' or '&', or the file will not parse back.
				out.write("\t<"+ TAG_PROPERTY+" "+ ATTRIBUTE_PROPERTY_NAME+"=\""+entry.getKey()+"\" "+
						ATTRIBUTE_PROPERTY_TYPE +"=\""+ propertyTypeAttribute +"\">");
				out.write(LINE_SEPARATOR);
				out.write("\t</"+ TAG_PROPERTY+">");
				out.write(LINE_SEPARATOR);
				out.write(LINE_SEPARATOR);
			}
		}


		out.write("</"+ TAG_CONTROLLER+">");
		out.write(LINE_SEPARATOR);

		out.close();
	}

	/**
	 * @return properties descriptors map
	 */
	public Map getProperties() {
		// This is null until a controller element has been parsed. The parser's own map is
		// returned, not a copy.
		return properties;
	}

	/**
	 * @return dynamic properties descriptors map
	 */
	public Map getDynamicProperties() {
		return dynamicProperties;
	}

	/**
	 * @return properties types map
	 */
	public Map getPropertyTypes() {
		return propertyTypes;
	}

	/**
	 * @return controller type
	 */
	public String getControllerType() {
		return controllerType;
	}

}
