package fr.telnezo.ics.core.property.format;

import fr.telnezo.ics.util.ConfigManager;

/**
 * Shows a unit with its special characters (a unit such as "~angstrom~" is displayed with the
 * character itself, see ConfigManager.replaceSpecialCharacters).
 */
public class UnitFormat extends PropertyFormat {

  @Override
  public String format(String value) {
    return ConfigManager.getInstance().replaceSpecialCharacters(value);
  }

  @Override
  public String unformat(String value) {
    return value;
  }
}
