package fr.telnezo.ics.core.property.format;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import fr.telnezo.ics.core.property.parser.descriptor.XMLPropertyDescriptor;

/**
 * Shows a number with a fixed number of decimal places, or in scientific notation. The decimal
 * separator is always '.', whatever the locale.
 */
public class DecimalFormat extends PropertyFormat {

  /**
   * Patterns for 0 to 6 decimal places.
   */
  public static final String[] decimalDisplayFormats = {"0", "0.0", "0.00", "0.000", "0.0000", "0.00000", "0.000000"};

  public static final java.text.DecimalFormat scientificFormat = new java.text.DecimalFormat("0.####E0", new DecimalFormatSymbols(Locale.US));

  private int numberOfDecimalPlaces;
  private java.text.DecimalFormat formatter;

  /**
   * The plain form of a number, with no trailing zeros, in which the keys of choices and switched
   * panels are written ("1" for 1.00).
   */
  public DecimalFormat() {
    this(XMLPropertyDescriptor.DEFAULT_NB_PLACES, false);
    formatter = new java.text.DecimalFormat("0.######", new DecimalFormatSymbols(Locale.US));
  }

  public DecimalFormat(int numberOfDecimalPlaces, boolean scientific) {
    this.numberOfDecimalPlaces = numberOfDecimalPlaces;
    StringBuilder pattern = new StringBuilder("0");
    if (numberOfDecimalPlaces > 0) {
      pattern.append('.');
      for (int i = 0; i < numberOfDecimalPlaces; i++) {
        pattern.append(scientific ? '#' : '0');
      }
    }
    if (scientific) {
      pattern.append("E0");
    }
    formatter = new java.text.DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US));
  }

  /**
   * The number of places comes from the descriptor (nb_decimal_places, 2 by default).
   */
  public DecimalFormat(XMLPropertyDescriptor propertyDescriptor, int propertyId, boolean scientific) {
    this(propertyDescriptor.getNbDecimalPlaces(), scientific);
  }

  public int getNumberOfDecimalPlaces() {
    return numberOfDecimalPlaces;
  }

  /**
   * A value that is not a number is returned unchanged.
   */
  @Override
  public String format(String value) {
    try {
      return formatter.format(Double.parseDouble(value.trim()));
    } catch (NumberFormatException e) {
      return value;
    } catch (NullPointerException e) {
      return value;
    }
  }

  @Override
  public String unformat(String value) {
    return value == null ? null : value.trim();
  }
}
