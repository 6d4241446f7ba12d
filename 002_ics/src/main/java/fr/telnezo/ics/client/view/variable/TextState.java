/*
 * State pattern for a PText field. Each subclass reports whether the field holds a value or an
 * expression, performs a switch by installing a new state on the field, and gives the input length
 * limit.
 */
package fr.telnezo.ics.client.view.variable;

import fr.telnezo.ics.client.view.widget.PText;

public abstract class TextState {

	protected PText text;
	
	public TextState(PText text) {
		this.text = text;
	}

	public abstract void setExpressionState();

	public abstract void setValueState();

	public abstract boolean isValue();
	
	public abstract boolean isExpression();
	
	public abstract int getTextLimit();

}
