/*
 * Checks the string-to-string display formats. DecimalFormat rounds to a set number of places,
 * gives the same result when applied again, passes non-numeric text through unchanged, and writes
 * numeric keys in plain form. HexadecimalFormat writes values as lowercase 0x text and unformats
 * them back to decimal, including negative values.
 */
package fr.telnezo.ics.core.property.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropertyFormatTest {

    @Test
    public void aDecimalFormatRoundsToItsPlacesAndLeavesTextAlone() {
        // The format rounds to two places; the second argument is false.
        DecimalFormat format = new DecimalFormat(2, false);
        assertEquals("3.14", format.format("3.14159"));
        // Formatting an already formatted value leaves it as it is.
        assertEquals("3.14", format.format(format.format("3.14159")));
        // Text that is not a number is returned unchanged instead of failing.
        assertEquals("n/a", format.format("n/a"));
    }

    @Test
    public void aNumericKeyTakesThePlainFormItIsWrittenIn() {
        // Switcher and SWTPCombo look numeric keys up in this form: the spies register "2"
        assertEquals("2", new DecimalFormat().format("2.00"));
        // Trailing zeros are dropped: 2.00 becomes 2 and 0.50 becomes 0.5.
        assertEquals("0.5", new DecimalFormat().format("0.50"));
    }

    @Test
    public void aHexadecimalValueGoesBackToDecimalForTheServer() {
        HexadecimalFormat format = new HexadecimalFormat();
        assertEquals("0x1fff", format.format("8191"));
        // unformat accepts uppercase hex digits, although format writes lowercase ones.
        assertEquals("8191", format.unformat("0x1FFF"));
    }

    @Test
    public void aNegativeValueShownInHexadecimalGoesBackToTheSameValue() {
        HexadecimalFormat format = new HexadecimalFormat();
        // -1 appears as sixteen f digits, its 64-bit two's complement form, and unformat maps that
        // back to -1.
        assertEquals("0xffffffffffffffff", format.format("-1"));
        assertEquals("-1", format.unformat(format.format("-1")));
    }
}
