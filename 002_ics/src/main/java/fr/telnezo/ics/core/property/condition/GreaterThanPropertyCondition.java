package fr.telnezo.ics.core.property.condition;

public class GreaterThanPropertyCondition extends NumericPropertyCondition {

  private String bound;

  public GreaterThanPropertyCondition(String bound) {
    this.bound = bound;
  }

  @Override
  protected boolean isOk(double value) {
    return value > parse(bound);
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be greater than " + bound;
  }
}
