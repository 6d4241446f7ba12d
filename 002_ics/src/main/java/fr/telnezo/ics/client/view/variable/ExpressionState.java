/*
 * State of a text field holding an expression. Switching to value installs a fresh ValueState, and
 * input is limited to 128 characters.
 */
package fr.telnezo.ics.client.view.variable;

import fr.telnezo.ics.client.view.widget.PText;

public class ExpressionState extends TextState {

	public ExpressionState(PText text) {
		super(text);
	}

	/**
	 * Already an expression, so nothing changes.
	 */
	public void setExpressionState() {
	}

	public void setValueState() {
		text.setState(new ValueState(text));
	}

	public boolean isValue() {
		return false;
	}

	public boolean isExpression() {
		return true;
	}

	public int getTextLimit() {
		return 128;
	}
	
}
