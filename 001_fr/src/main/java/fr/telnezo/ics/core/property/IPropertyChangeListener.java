package fr.telnezo.ics.core.property;

/**
 * Told when the value of a property changes.
 */
public interface IPropertyChangeListener {

  public void propertyChanged(Property property);
}
