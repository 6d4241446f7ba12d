package fr.telnezo.ics.core.property.format;

/**
 * Turns a server value into the text shown to the user (format, formatForDisplay) and back
 * (unformat). A format that verifies values also tells whether a text is acceptable.
 */
public abstract class PropertyFormat {

  public abstract String format(String value);

  public abstract String unformat(String value);

  public String formatForDisplay(String value) {
    return format(value);
  }

  public boolean verifiesValue() {
    return false;
  }

  public boolean acceptsValue(String value) {
    return true;
  }
}
