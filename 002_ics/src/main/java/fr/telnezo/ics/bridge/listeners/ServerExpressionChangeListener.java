/*
 * Separates a change to the expression itself from a change to its boolean value.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerExpressionChangeListener{

	public void expressionChanged();
	public void expressionValueChanged(boolean value);

}
