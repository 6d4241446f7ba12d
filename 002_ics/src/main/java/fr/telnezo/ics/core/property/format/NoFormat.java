package fr.telnezo.ics.core.property.format;

/**
 * Leaves values as the server gives them.
 */
public class NoFormat extends PropertyFormat {

  @Override
  public String format(String value) {
    return value;
  }

  @Override
  public String unformat(String value) {
    return value;
  }
}
