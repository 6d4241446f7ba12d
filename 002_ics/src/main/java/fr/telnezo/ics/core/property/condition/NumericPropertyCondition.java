package fr.telnezo.ics.core.property.condition;

/**
 * Base of the conditions on numbers. A value that is not a number fails the condition.
 */
public abstract class NumericPropertyCondition implements IPropertyCondition {

  public boolean isOk(String value) {
    try {
      return isOk(Double.parseDouble(value.trim()));
    } catch (NumberFormatException e) {
      return false;
    } catch (NullPointerException e) {
      return false;
    }
  }

  protected abstract boolean isOk(double value);

  protected static double parse(String bound) {
    return Double.parseDouble(bound.trim());
  }
}
