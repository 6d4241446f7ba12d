package fr.telnezo.ics.core.property.condition;

/**
 * The text of the value may not be longer than the property's maximum length.
 */
public class MaxLengthCondition implements IPropertyCondition {

  private int maxLength;

  public MaxLengthCondition(int maxLength) {
    this.maxLength = maxLength;
  }

  public boolean isOk(String value) {
    return value == null || value.length() <= maxLength;
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " may not be longer than " + maxLength + " characters";
  }
}
