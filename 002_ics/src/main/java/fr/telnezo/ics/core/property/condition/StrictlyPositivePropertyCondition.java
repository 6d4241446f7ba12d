/*
 * Accepts a numeric value only when it is greater than zero, so zero itself is refused.
 */
package fr.telnezo.ics.core.property.condition;

public class StrictlyPositivePropertyCondition extends NumericPropertyCondition {

  @Override
  protected boolean isOk(double value) {
    return value > 0;
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be strictly positive";
  }
}
