package fr.telnezo.ics.core.property.undo;

import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.core.expression.GetExpressionResult;
import fr.telnezo.ics.core.property.Property;

/**
 * A value set is kept in the client until apply() sends it; undo() drops it. While a value is
 * pending, getValue returns it instead of the server value.
 */
public class UndoableState extends UndoState {

  private String pendingValue;

  public UndoableState(Property property) {
    super(property);
  }

  @Override
  public String getValue() {
    if (pendingValue != null) {
      return pendingValue;
    }
    return property.getServerValue();
  }

  @Override
  public GetExpressionResult getExpression() {
    if (pendingValue != null) {
      return new GetExpressionResult(pendingValue, ExpressionResult.ExpressionStatus.VALID_CONSTANT);
    }
    return property.getServerExpression();
  }

  @Override
  public boolean setValue(String value) {
    pendingValue = value;
    return true;
  }

  @Override
  public void apply() {
    if (pendingValue != null) {
      String value = pendingValue;
      pendingValue = null;
      property.setServerValue(value);
    }
  }

  @Override
  public void undo() {
    pendingValue = null;
  }

  @Override
  public boolean isUndoable() {
    return true;
  }

  @Override
  public String toString() {
    return "UndoableState pending=" + pendingValue;
  }
}
