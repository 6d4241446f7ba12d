/*
 * State of a text field holding a plain value. Its length limit comes from the field itself, and
 * switching to expression installs a new ExpressionState.
 */
package fr.telnezo.ics.client.view.variable;

import fr.telnezo.ics.client.view.widget.PText;

public class ValueState extends TextState {

	public ValueState(PText text) {
		super(text);
	}

	public void setExpressionState() {
		text.setState(new ExpressionState(text));
	}

	/**
	 * Already a value, so nothing changes.
	 */
	public void setValueState() {
	}
	
	public boolean isValue() {
		return true;
	}

	public boolean isExpression() {
		return false;
	}

	public int getTextLimit() {
		return text.getValueMaxLength();
	}
	
}
