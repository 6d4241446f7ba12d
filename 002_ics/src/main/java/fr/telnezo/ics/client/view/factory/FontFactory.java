/*
 * Holds the shared font names, point heights and style keys as static fields, and hands out one
 * lazily created factory obtained from SWTFontFactory; concrete behaviour such as
 * setCommandHeaderMode is left to that subclass.
 */
package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;

public abstract class FontFactory {

    /**
     * These names and heights are not final, so any code can change the defaults at run time.
     */
    public static String standardFontDataName = "Sans";
    public static String fixedFontDataName = "Monospace";
    public static String logFontDataName = "Monospace";
    protected static String spyFontDataName = "Liberation Sans";

    public static int standardFontDataHeight = 9;
    public static int titleFontDataHeight = 12;
    protected static int loginFontDataHeight = 9;
    public static int summaryDetailFontDataHeight = 8;
    public static int commandLineFontDataHeight = 10;

    public static final String STANDARD_STYLE = "STANDARD";
    public static final String ALARM_STYLE = "ALARM";
    public static final String WARNING_STYLE = "WARNING";
    public static final String LOCKED_STYLE = "LOCKED";
    public static final String BOLD_STYLE = "BOLD";
    public static final String CHANGING_STYLE = "CHANGING";
    public static final String FIXED_AXIS_STYLE = "FIXED";
    public static final String FIXED_FONT_STYLE = "FIXED_FONT";
    public static final String ITALIC_STYLE = "ITALIC";

    private static FontFactory instance = null;
    
    protected FontFactory() {
        
    }
    
	/**
	 * Creates the instance on the first call only; later calls return the same object.
	 */
	public static FontFactory getGenericInstance() {
        if (instance == null) {
            instance = SWTFontFactory.getInstance();
        }
        return instance;
    }

    public abstract void setCommandHeaderMode(boolean on);

    /**
     * Returns the same value as getStandardFontDataHeight.
     */
    public static int getStantardFontDataHeight() {
        return standardFontDataHeight;
    }

    public static int getStandardFontDataHeight() {
        return standardFontDataHeight;
    }
}
