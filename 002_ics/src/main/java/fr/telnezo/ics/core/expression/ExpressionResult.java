package fr.telnezo.ics.core.expression;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * The outcome of checking or setting a property value: whether it is a constant or an expression,
 * whether it is valid, and when not, the kind of error and the server's message.
 */
public class ExpressionResult {

  public enum ExpressionStatus {
    VALID_EXPRESSION, INVALID_EXPRESSION, VALID_CONSTANT, INVALID_CONSTANT
  }

  public enum ExpressionError {
    NO_ERROR, PARSER_ERROR, UNDEFINED_VARIABLE_ERROR, EVALUATION_ERROR
  }

  private ExpressionStatus status;
  private ExpressionError error;
  private String message;

  public ExpressionResult(ExpressionStatus status) {
    this(status, ExpressionError.NO_ERROR, "");
  }

  public ExpressionResult(ExpressionStatus status, ExpressionError error, String message) {
    this.status = status;
    this.error = error;
    this.message = message;
  }

  public ExpressionStatus getStatus() {
    return status;
  }

  public ExpressionError getError() {
    return error;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Maps the error kind reported by the command zone accessor to this class's error kind.
   */
  public static ExpressionError convertExpressionError(CommandZoneAccessor.ExpressionError error) {
    if (error == null) {
      return ExpressionError.NO_ERROR;
    }
    switch (error) {
    case PARSER_ERROR:
      return ExpressionError.PARSER_ERROR;
    case UNDEFINED_VARIABLE_ERROR:
      return ExpressionError.UNDEFINED_VARIABLE_ERROR;
    case EVALUATION_ERROR:
      return ExpressionError.EVALUATION_ERROR;
    default:
      return ExpressionError.NO_ERROR;
    }
  }
}
