/*
 * Holds one condition read from a property XML file as raw text. Only the type is fixed at
 * construction; every other text field stays null until its setter is called, and the two
 * exclusion flags are parsed from text as they are set.
 */
package fr.telnezo.ics.core.property.parser.descriptor;

/**
 * One condition read from a property XML file: its type (the tag name) and the attributes of that
 * tag, kept as text.
 */
public class ConditionDescriptor {

	private String type;
	private String greaterThanValue;
	private String lowerThanValue;
	private String min;
	private String max;
	private String minProperty;
	private String maxProperty;
	/**
	 * Both flags start false, so a bound stays included unless its setter is given "true".
	 */
	private boolean minPropertyExcluded = false;
	private boolean maxPropertyExcluded = false;
	private String values;

	public ConditionDescriptor(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getGreaterThanValue() {
		return greaterThanValue;
	}

	public void setGreaterThanValue(String greaterThanValue) {
		this.greaterThanValue = greaterThanValue;
	}

	public String getLowerThanValue() {
		return lowerThanValue;
	}

	public void setLowerThanValue(String lowerThanValue) {
		this.lowerThanValue = lowerThanValue;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMinProperty() {
		return minProperty;
	}

	public void setMinProperty(String minProperty) {
		this.minProperty = minProperty;
	}

	public String getMaxProperty() {
		return maxProperty;
	}

	public void setMaxProperty(String maxProperty) {
		this.maxProperty = maxProperty;
	}

	public boolean isMinPropertyExcluded() {
		return minPropertyExcluded;
	}

	/**
	 * "true" (any case) excludes the bound.
	 */
	public void setMinPropertyExcluded(String excluded) {
		// Boolean.parseBoolean returns false for null and for any text other than "true", so a
		// missing attribute or "yes" leaves the bound included, while "TRUE" excludes it.
		this.minPropertyExcluded = Boolean.parseBoolean(excluded);
	}

	public boolean isMaxPropertyExcluded() {
		return maxPropertyExcluded;
	}

	public void setMaxPropertyExcluded(String excluded) {
		this.maxPropertyExcluded = Boolean.parseBoolean(excluded);
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}
}
