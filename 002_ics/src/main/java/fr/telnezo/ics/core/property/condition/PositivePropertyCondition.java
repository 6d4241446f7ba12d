package fr.telnezo.ics.core.property.condition;

public class PositivePropertyCondition extends NumericPropertyCondition {

  @Override
  protected boolean isOk(double value) {
    return value >= 0;
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be positive";
  }
}
