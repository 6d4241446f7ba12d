/*
 * Parses the text to a Double through the given NumberFormat and rejects anything below zero. Zero
 * itself is accepted.
 */
package utils.ui.swing;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.NumberFormatter;

/**
 * Number formatter of an edit field that refuses negative values.
 */
public class PositifEditFormater extends NumberFormatter {
	private static final long serialVersionUID = -1956216394829317741L;

	public PositifEditFormater(NumberFormat format) {
		super(format);
		setValueClass(Double.class);
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		final Object value = super.stringToValue(text);
		// -0.0 < 0 is false, so negative zero also passes.
		if (value instanceof Number && ((Number) value).doubleValue() < 0) {
			throw new ParseException("Negative value: " + text, 0);
		}
		return value;
	}
}
