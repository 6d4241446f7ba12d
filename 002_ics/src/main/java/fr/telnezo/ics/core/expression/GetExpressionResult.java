package fr.telnezo.ics.core.expression;

/**
 * The expression (or constant) of a property, with the result of its check.
 */
public class GetExpressionResult extends ExpressionResult {

  private String expression;

  public GetExpressionResult(String expression, ExpressionStatus status) {
    super(status);
    this.expression = expression;
  }

  public GetExpressionResult(String expression, ExpressionStatus status, ExpressionError error, String message) {
    super(status, error, message);
    this.expression = expression;
  }

  public String getExpression() {
    return expression;
  }
}
