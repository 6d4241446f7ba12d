package fr.telnezo.ics.core.property.condition;

/**
 * A rule a property value must follow before it is sent to the server.
 */
public interface IPropertyCondition {

  public boolean isOk(String value);

  public String getErrorMessage(String propertyName);
}
