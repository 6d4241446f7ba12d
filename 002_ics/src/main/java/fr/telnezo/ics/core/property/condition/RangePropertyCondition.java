package fr.telnezo.ics.core.property.condition;

/**
 * Both bounds are included.
 */
public class RangePropertyCondition extends NumericPropertyCondition {

  private String min;
  private String max;

  public RangePropertyCondition(String min, String max) {
    this.min = min;
    this.max = max;
  }

  @Override
  protected boolean isOk(double value) {
    return value >= parse(min) && value <= parse(max);
  }

  public String getErrorMessage(String propertyName) {
    return propertyName + " must be between " + min + " and " + max;
  }
}
