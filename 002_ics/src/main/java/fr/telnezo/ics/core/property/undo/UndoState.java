package fr.telnezo.ics.core.property.undo;

import fr.telnezo.ics.core.expression.GetExpressionResult;
import fr.telnezo.ics.core.property.Property;

/**
 * How a property's value reaches the server: at once (AutoApplyState) or when apply() is called,
 * with undo() dropping the pending value (UndoableState).
 */
public abstract class UndoState {

  protected Property property;

  public UndoState(Property property) {
    this.property = property;
  }

  public abstract String getValue();

  public abstract GetExpressionResult getExpression();

  public abstract boolean setValue(String value);

  public abstract void apply();

  public abstract void undo();

  public abstract boolean isUndoable();

  public void setAutoApply() {
    property.setUndoState(new AutoApplyState(property));
  }

  public void setUndoable() {
    property.setUndoState(new UndoableState(property));
  }
}
