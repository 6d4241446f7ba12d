package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.common.HTMLCoder;

/**
 * A value given to a property of a command box in a scan file: the role of the controller in the
 * command plugin, the property name and the value.
 */
public class SetPointDescriptor {

	private String role = "";
	private String propertyName = "";
	private String value = "";
	// true for a dynamic property
	private boolean isDynamic = false;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isDynamic() {
		return isDynamic;
	}

	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	/**
	 * @return the set point as written in a scan file
	 */
	public String toXml() {
		return "<setpoint role=\"" + role + "\" property=\"" + propertyName + "\" value=\"" + HTMLCoder.encode(String.valueOf(value)) + "\""
				+ (isDynamic ? " dynamic=\"true\"" : "") + "/>";
	}

	@Override
	public String toString() {
		return role + "." + propertyName + "=" + value;
	}
}
