/*
 * Parses the text to a Double through the given NumberFormat. It then refuses any angle whose
 * magnitude exceeds 360, so -360 and 360 themselves pass.
 */
package utils.ui.swing;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Number formatter of an edit field holding an angle in degrees, between -360 and 360.
 */
public class DegreeEditFormater extends NumberFormatter {
	private static final long serialVersionUID = 4112716478052734585L;

	public DegreeEditFormater(NumberFormat format) {
		super(format);
		setValueClass(Double.class);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		final Object value = super.stringToValue(text);
		// Only a Number result is checked. The error offset 0 points at the start of the text.
		if (value instanceof Number && Math.abs(((Number) value).doubleValue()) > 360.0) {
			throw new ParseException("Angle out of range: " + text, 0);
		}
		return value;
	}
}
