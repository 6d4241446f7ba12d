/*
 * Fixed integer layout sizes and margins, plus a lookup that reads a named value at run time and
 * scales it through Magnifier.
 */
package fr.telnezo.ics.common;

import fr.telnezo.ics.client.view.magnifier.Magnifier;

public final class Constants {

	public final static int PROGRESSION_WIDTH = 20;

	public final static int MIN_MAX_INDICATOR_X = 42;

	public final static int MIN_MAX_INDICATOR_Y = 11;

	public final static int TITLE_SPACING_X = 5;

	// image properties
	public final static int IMAGE_TITLE_WIDTH = 20;

	public final static int IMAGE_TITLE_HEIGHT = 20;

	public final static int BOX_CONTENT_TOP_MARGIN = 37;

	public final static int BOX_LEFT_MARGIN = 39;

	public final static int BOX_TOP_MARGIN = 6;

	public final static int BOX_CONTENT_WIDTH = 622;

	public final static int BOX_TITLE_HEIGHT = 27;

	public final static int EXECUTION_IMAGE_HEIGHT = 10;

	public final static int LEFT_MARGIN_TO_VERTICAL_BAR = 29;

	public final static int SCAN_BOTTOM_MARGIN = 17;

	public final static int ATOMIC_BOTTOM_MARGIN = 8;

	public final static int SELECTION_PLUGIN_TOOL_BAR_HEIGHT = 51;
	
	
	/**
	 * The lookup key is this class's fully qualified name plus the given name; the static fields
	 * above are not read. A non-numeric value makes Integer.valueOf throw NumberFormatException.
	 */
	public static int getScaledConstant(String constantName){
		String value = Nomad.getVariableValue(Constants.class.getName(), constantName);
		if (value != null)
			return Magnifier.getScaledValue(Integer.valueOf(value));
		else
			System.err.println("Value not found "+constantName);
		// This line is reached only when no value is found, so callers get 0 instead of an
		// exception.
		return 0;
	}

}
