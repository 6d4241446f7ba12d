package fr.telnezo.ics.client.view.factory.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;

/**
 * SWT fonts built from the names and heights of FontFactory. Each font is created once per name,
 * height and style and kept until the display goes.
 */
public class SWTFontFactory extends FontFactory {

    private static SWTFontFactory swtInstance = null;

    private static Display display = null;

    private static final Map<String, Font> fonts = new HashMap<String, Font>();

    /**
     * While on, the standard fonts are bold (command box and command plugin headers).
     */
    private static boolean commandHeaderMode = false;

    private SWTFontFactory() {
    }

    public static SWTFontFactory getInstance() {
        if (swtInstance == null) {
            swtInstance = new SWTFontFactory();
        }
        return swtInstance;
    }

    public void init(Display display) {
        SWTFontFactory.display = display;
    }

    public void setCommandHeaderMode(boolean on) {
        commandHeaderMode = on;
    }

    /**
     * The font of the given name, height and SWT style (SWT.NORMAL, SWT.BOLD, SWT.ITALIC).
     */
    public Font getFont(String name, int height, int style) {
        String key = name + "|" + height + "|" + style;
        synchronized (fonts) {
            Font font = fonts.get(key);
            if (font == null || font.isDisposed()) {
                font = new Font(getDisplay(), new FontData(name, Math.max(height, 1), style));
                fonts.put(key, font);
            }
            return font;
        }
    }

    private static Display getDisplay() {
        return display = SWTWidgetFactory.getDisplay(display);
    }

    /**
     * The font of a style key of FontFactory (STANDARD, BOLD, ITALIC, FIXED_FONT...) at the given
     * height.
     */
    public Font getFont(String styleKey, int height) {
        if (BOLD_STYLE.equals(styleKey)) {
            return getFont(standardName(), height, SWT.BOLD);
        } else if (ITALIC_STYLE.equals(styleKey) || FIXED_AXIS_STYLE.equals(styleKey)) {
            return getFont(standardName(), height, SWT.ITALIC);
        } else if (FIXED_FONT_STYLE.equals(styleKey)) {
            return getFont(fixedFontDataName, height, SWT.NORMAL);
        }
        return getFont(standardName(), height, commandHeaderMode ? SWT.BOLD : SWT.NORMAL);
    }

    private static String standardName() {
        return WidgetFactory.CURRENT_MODE == 3 ? spyFontDataName : standardFontDataName;
    }

    public static Font getStandardFont() {
        return getStandardFont(standardFontDataHeight);
    }

    public static Font getStandardFont(int height) {
        return getInstance().getFont(STANDARD_STYLE, height);
    }

    public static Font getStandardBoldFont() {
        return getStandardBoldFont(standardFontDataHeight);
    }

    public static Font getStandardBoldFont(int height) {
        return getInstance().getFont(BOLD_STYLE, height);
    }

    public static Font getStandardItalicFont(int height) {
        return getInstance().getFont(ITALIC_STYLE, height);
    }

    public static Font getTitleFont() {
        return getInstance().getFont(BOLD_STYLE, titleFontDataHeight);
    }

    public static Font getTabButtonFont() {
        return getInstance().getFont(BOLD_STYLE, standardFontDataHeight);
    }

    public static Font getCommandLineFont(int height) {
        return getInstance().getFont(fixedFontDataName, height, SWT.NORMAL);
    }
}
