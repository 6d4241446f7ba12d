/*
 * Sends each value straight to the server through the property and reads values back from it, so
 * no value is ever pending and apply and undo do nothing.
 */
package fr.telnezo.ics.core.property.undo;

import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.core.expression.GetExpressionResult;
import fr.telnezo.ics.core.property.Property;

/**
 * Every value set is sent to the server at once; there is nothing to apply or undo.
 */
public class AutoApplyState extends UndoState {

  public AutoApplyState(Property property) {
    super(property);
  }

  @Override
  public String getValue() {
    return property.getServerValue();
  }

  @Override
  public GetExpressionResult getExpression() {
    return property.getServerExpression();
  }

  @Override
  public boolean setValue(String value) {
    ExpressionResult result = property.setServerValue(value);
    // Success is judged from the status setServerValue returns: only a valid constant or a valid
    // expression counts.
    return result.getStatus() == ExpressionResult.ExpressionStatus.VALID_CONSTANT
        || result.getStatus() == ExpressionResult.ExpressionStatus.VALID_EXPRESSION;
  }

  @Override
  public void apply() {
  }

  @Override
  public void undo() {
  }

  @Override
  public boolean isUndoable() {
    // Nothing is kept in the client, so there is nothing to undo.
    return false;
  }

  @Override
  public String toString() {
    return "AutoApplyState";
  }
}
