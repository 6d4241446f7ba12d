package fr.telnezo.ics.core.property.parser.descriptor;

/**
 *
 * Describe an XML Dynamic Property
 * uses XMLPropertyDescriptor
 */
public class XMLDynamicPropertyDescriptor extends XMLPropertyDescriptor {

	/**
	 * Constructor for the DynamicPropertyDescriptor class
	 *
	 * @param name name of the property
	 * @param type type of the property
	 */
	public XMLDynamicPropertyDescriptor(String name, String type) {
		super(name, type);
	}

	/**
	 * Allows to overwrite the property type
	 *
	 * @param type
	 */
	public void setPropertyType(String type) {
		// The type is not rechecked against the known types. Maps in PropertyParser keep the name
		// and type held at parse time.
		propertyType = type;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	@Override
	public String toString() {
		return "DynamicPropertyDescriptor "+propertyName;
	}

	@Override
	public boolean isDynamic() {
		return true;
	}
}
