package fr.telnezo.ics.core.property;

/**
 * Implementations receive the property itself, not the rejected value.
 */
public interface IPropertyErrorListener {
	/**
	 * Called when a value cannot be set on the property.
	 */
	public void cannotSetValue(Property property);

	public boolean isVisible();
}
