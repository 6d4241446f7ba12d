package fr.telnezo.ics.core.property.parser.descriptor;

import fr.telnezo.ics.core.property.parser.PropertyParser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Generic class Describing an XML Property
 *
 */
public class XMLPropertyDescriptor {

	// -- final fields ------------------------------------------

	/** Default max string length */
	public static final int DEFAULT_MAX_LENGTH = 15;
	/** Default number decimal places */
	public static final int DEFAULT_NB_PLACES = 2;

	// -- properties fields --------------------------------------

	/** property name */
	protected String propertyName;
	/** property type */
	protected String propertyType;
	/** max string length */
	private int maxLength = DEFAULT_MAX_LENGTH;
	/** is property undoable ? */
	private boolean isUndoable = false;
	/** property format */
	private String format = PropertyParser.TAG_NO_FORMAT;
	/** number of decimal places to display */
	private int nbDecimalPlaces = DEFAULT_NB_PLACES;

	/**
	 * This stays null unless a decimal_format tag gave property_name without nb_decimal_places.
	 */
	private String decimalFormatPropertyName;

	/** Set of conditionDescriptors */
	private Set<ConditionDescriptor> conditions = new HashSet<ConditionDescriptor>();

	/**
	 * Constructor for the XMLPropertyDescriptor class
	 *
	 * @param name name of the property
	 * @param type type of the property
	 */
	public XMLPropertyDescriptor(String name, String type) {
		propertyName = name;
		propertyType = type;

		// The type check ignores case. An unknown type only prints a warning, and the descriptor
		// is still built. A null type throws NullPointerException.
		if (!propertyType.toLowerCase().equals("boolean") &&
				!propertyType.toLowerCase().equals("string") &&
				!propertyType.toLowerCase().equals("double") &&
				!propertyType.toLowerCase().equals("float32") &&
				!propertyType.toLowerCase().equals("float64") &&
				!propertyType.toLowerCase().equals("int8") &&
				!propertyType.toLowerCase().equals("int16") &&
				!propertyType.toLowerCase().equals("int32") &&
				!propertyType.toLowerCase().equals("int64") &&
				!propertyType.toLowerCase().equals("float32[]") &&
				!propertyType.toLowerCase().equals("float64[]") &&
				!propertyType.toLowerCase().equals("int8[]") &&
				!propertyType.toLowerCase().equals("int16[]") &&
				!propertyType.toLowerCase().equals("int32[]") &&
				!propertyType.toLowerCase().equals("int64[]") &&
				!propertyType.toLowerCase().equals("long") &&
				!propertyType.toLowerCase().equals("doublearray") &&
				!propertyType.toLowerCase().equals("unknown") &&
				!propertyType.toLowerCase().equals("longarray")
		) {
			System.err.println("Warning: unknown property type "+type+" for property "+name);
		}
	}

	/**
	 * Returns the property conditions
	 *
	 * @return conditions
	 */
	public Iterator<ConditionDescriptor> getConditionsIterator() {
		return conditions.iterator();
	}

	/**
	 * Add the condition conditionDescriptor
	 *
	 * @param conditionDescriptor condition to be added
	 */
	public void addCondition(ConditionDescriptor conditionDescriptor) {
		conditions.add(conditionDescriptor);
	}

	/**
	 * @return Property format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Set the format
	 *
	 * @param format format type
	 */
	public void setFormat(String format){
		this.format = format;
	}

	/**
	 * @return undoable
	 */
	public boolean isUndoable() {
		return isUndoable;
	}

	/**
	 * Set undoable status
	 *
	 * @param isUndoable "true" or "false"
	 */
	public void setUndoable(String isUndoable) {
		// Only the exact lowercase string "true" gives true, so "TRUE" or "yes" gives false. A
		// null argument throws NullPointerException.
		this.isUndoable = isUndoable.equals("true");
	}

	/**
	 * @return maximal length
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * Set maximal length
	 *
	 * @param maxLength maximum length as a String
	 */
	public void setMaxLength(String maxLength) {
		try {
			// Non-numeric or null input throws NumberFormatException, which is swallowed. The
			// previous value is kept, 15 by default.
			this.maxLength = Integer.parseInt(maxLength);
		} catch (NumberFormatException nfe) {
		}
	}

	/**
	 * The property files give one length, which also sizes the text field of the view.
	 */
	public int getViewMaxLength() {
		return maxLength;
	}

	/**
	 * A property of the file, not a dynamic one (see XMLDynamicPropertyDescriptor).
	 */
	public boolean isDynamic() {
		return false;
	}

	/**
	 * @return precision
	 */
	public int getNbDecimalPlaces() {
		return nbDecimalPlaces;
	}

	/**
	 * Set precision
	 *
	 * @param nbDecimalPlaces number of decimal places as a String
	 */
	public void setNbDecimalPlaces(String nbDecimalPlaces) {
		try {
			// As with max length, unparseable or null input keeps the previous value, 2 by
			// default.
			this.nbDecimalPlaces = Integer.parseInt(nbDecimalPlaces);
		} catch (NumberFormatException nfe) {
		}
	}

	/**
	 * @return property name
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * @return the property type
	 */
	public String getPropertyType() {
		return propertyType;
	}

	/**
	 * @return String describing the property
	 */
	@Override
	public String toString() {
		return "PropertyDescriptor Name : "+ propertyName + " type "+ propertyType;
	}

	public void setDecimaFormatPropertyName(String propertyName) {
		decimalFormatPropertyName = propertyName;
	}

	public String getDecimaFormatPropertyName() {
		return decimalFormatPropertyName;
	}

}
