package fr.telnezo.ics.core.property.condition;

public class LowerThanPropertyCondition extends NumericPropertyCondition {

  private String bound;

  public LowerThanPropertyCondition(String bound) {
    this.bound = bound;
  }

  @Override
  protected boolean isOk(double value) {
    return value < parse(bound);
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be lower than " + bound;
  }
}
