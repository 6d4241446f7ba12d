/*
 * Converts decimal integer text from the server to "0x" hexadecimal for display, reads hexadecimal
 * or decimal text back, and accepts typed text only when it unformats to a long.
 */
package fr.telnezo.ics.core.property.format;

/**
 * Shows an integer in hexadecimal ("0x1f") and reads back hexadecimal or decimal text.
 */
public class HexadecimalFormat extends PropertyFormat {

  @Override
  public String format(String value) {
    try {
      // A negative value is printed as its unsigned two's-complement digits, e.g. -1 gives
      // "0xffffffffffffffff".
      return "0x" + Long.toHexString(Long.parseLong(value.trim()));
    } catch (NumberFormatException e) {
      return value;
    } catch (NullPointerException e) {
      return value;
    }
  }

  @Override
  public String unformat(String value) {
    if (value == null) {
      return null;
    }
    String v = value.trim();
    try {
      if (v.startsWith("0x") || v.startsWith("0X")) {
        String digits = v.substring(2);
        // Unsigned parsing lets the 16-digit form that format writes for negatives come back, e.g.
        // "0xffffffffffffffff" gives "-1"; a "-" after the prefix takes the signed path.
        return String.valueOf(digits.startsWith("-") ? Long.parseLong(digits, 16) : Long.parseUnsignedLong(digits, 16));
      }
    } catch (NumberFormatException e) {
      // left as typed, the property check refuses it
    }
    return v;
  }

  @Override
  public boolean verifiesValue() {
    return true;
  }

  @Override
  public boolean acceptsValue(String value) {
    try {
      Long.parseLong(unformat(value));
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
