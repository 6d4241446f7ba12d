package fr.telnezo.ics.common;

import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * Class which contains all the constants
 */
public final class Constants {


    /**
     * Default fixed height of the progression bar
     */
    public final static int PROGRESSION_WIDTH = 20;

    /**
     * Minimum visible area in X of the content when maximised
     */
    public final static int MIN_MAX_INDICATOR_X = 42;

    /**
     * Minimum visible area in Y of the content when maximised
     */
    public final static int MIN_MAX_INDICATOR_Y = 11;

    /**
     * Spacing in X between panel body title and its right part
     */
    public final static int TITLE_SPACING_X = 5;

    /**
     * Image title width
     */
    public final static int IMAGE_TITLE_WIDTH = 20;

    /**
     * Image title height
     */
    public final static int IMAGE_TITLE_HEIGHT = 20;


    /**
     * Top margin of the panel body content
     */
    public final static int BOX_CONTENT_TOP_MARGIN = 36;


    /**
     * Left margin of the panel body content
     */
    public final static int BOX_LEFT_MARGIN = 39;

    /**
     * Top margin of the panel body title
     */
    public final static int BOX_TOP_MARGIN = 6;


    /**
     * Width of the panel body content
     */
    public final static int BOX_CONTENT_WIDTH = 587;

	/**
     * height of the title in a panel
     */
    public final static int BOX_TITLE_HEIGHT = 27;
    /**
     * height of the execution title image in a panel
     */
    public final static int EXECUTION_IMAGE_HEIGHT = 10;

    /**
     * Margin between the left of the panel body content and the vertical
     * black bar
     */
    public final static int LEFT_MARGIN_TO_VERTICAL_BAR = 29;

    /**
     * bottom margin of the scan content box
     */
    public final static int SCAN_BOTTOM_MARGIN = 17;

    /**
     * bottom margin of the atomic content box
     */
    public final static int ATOMIC_BOTTOM_MARGIN = 8;

    /**
     * Tool bar fixed height
     */
    public final static int SELECTION_PLUGIN_TOOL_BAR_HEIGHT = 51;


    /**
     * Top margin of the balloon body content
     */
    public final static int BALLOON_CONTENT_TOP_MARGIN = 55;

    /**
     * Bottom margin of the balloon body content
     */
    public final static int BALLOON_CONTENT_BOTTOM_MARGIN = 8;

    /**
     * Left margin of the balloon body content
     */
    public final static int BALLOON_CONTENT_LEFT_MARGIN = 16;



    /**
     * Get the scaled constant
     * @param constantName constant name
     * @return scaled value
     */
    public static int getScaledConstant(String constantName) {
        //get value in the class
        String value = Nomad.getVariableValue(Constants.class.getName(), constantName);
        // constantName must be the exact name of a field of this class, such as "BOX_LEFT_MARGIN",
        // and its value is then scaled by the Magnifier. A value that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if (value != null)
            return Magnifier.getScaledValue(Integer.valueOf(value));
        else {
            // An unknown name is only reported on stderr and yields 0, so a mistyped name gives a
            // zero layout value rather than an exception.
            System.err.println("Value not found " + constantName);
            return 0;
        }
    }

}
