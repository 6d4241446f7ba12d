package fr.telnezo.ics.core.property;

import java.util.LinkedHashSet;

/**
 * This class gives dynamicProperty the possibility of changing its
 * sub-properties as many time as it wants.
 * 
 */
public class DynamicProperty {

	private int id;

	private int containerId;

	private boolean isCommandBox;

	private LinkedHashSet<Property> properties;

	/**
	 * Constructor
	 * 
	 * @param containerId
	 *            container ID
	 * @param id
	 *            dynamic property ID
	 * @param isCommandBox
	 *            true if the property belongs to a command box
	 */
	public DynamicProperty(int containerId, int id, boolean isCommandBox) {
		this.id = id;
		this.containerId = containerId;
		this.isCommandBox = isCommandBox;
	}

	/**
	 * Sets the sub-properties corresponding to the dynamic property.
	 * 
	 * @param properties
	 *            the sub-properties
	 */
	public void setProperties(LinkedHashSet<Property> properties) {
		// Copies the given set, keeping its order, so later changes to the caller's set are not
		// seen here; a null argument throws NullPointerException.
		this.properties = new LinkedHashSet<Property>(properties);
	}

	/**
	 * Gets the sub-properties corresponding to the dynamic property.
	 * 
	 * @return the sub-properties
	 */
	public LinkedHashSet<Property> getProperties() {
		// Returns the internal set itself, and null until setProperties has been called.
		return properties;
	}

}
