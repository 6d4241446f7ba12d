/*
 * Contract for a command box holding an expression: read and replace its text, mark it invalid,
 * and check a candidate expression.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.core.expression.ExpressionResult;

public interface IExpressionCommandBox {
	
	public String getExpressionValue();
	
	public void setExpressionValue(String newExpressionValue);
	
	public void setInvalidExpression(boolean isInvalid, String value);
	
	public ExpressionResult checkExpression(String expressionValue);
}
