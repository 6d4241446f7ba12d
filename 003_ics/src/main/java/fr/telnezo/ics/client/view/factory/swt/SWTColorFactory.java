/*
 * Colour cache for SWT: each RGB triple from ColorFactory is turned into one Color, stored in a
 * static map and handed out again on later calls. The Display is held statically and is set either
 * by init or by the first lookup through SWTWidgetFactory. Mode-dependent getters read the static
 * WidgetFactory.CURRENT_MODE, and getBackgroundColor(int) sets it briefly to answer for another
 * mode.
 */
package fr.telnezo.ics.client.view.factory.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

import fr.telnezo.ics.client.view.factory.ColorFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.variable.TextState;

/**
 * SWT colours built from the RGB triples of ColorFactory. Each colour is created once on the
 * display given to init and kept until the display goes.
 */
public class SWTColorFactory extends ColorFactory {

    /**
     * Created lazily by getSWTInstance; the constructor is private, so that method is the only way
     * to obtain an instance.
     */
    private static SWTColorFactory swtInstance = null;

    /**
     * Shared by all colour creation; it is set by init or filled in by getDisplay.
     */
    private static Display display = null;

    /**
     * Keyed by RGB, whose equals compares the three components, so two separate RGB(255, 0, 0)
     * objects find the same Color. Lookups and inserts in getColor are synchronized on this map.
     */
    private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();

    private SWTColorFactory() {
    }

    public static ColorFactory getSWTInstance() {
        if (swtInstance == null) {
            swtInstance = new SWTColorFactory();
        }
        return swtInstance;
    }

    public void init(Display display) {
        SWTColorFactory.display = display;
    }

    public static RGB createRGB(int red, int green, int blue) {
        return new RGB(red, green, blue);
    }

    public static Color createColor(RGB rgb) {
        // Creates a new Color on every call without caching; getColor is the cached path.
        return new Color(getDisplay(), rgb);
    }

    private static Display getDisplay() {
        // The result is written back to the static field, so the display found here is passed in
        // on the next call.
        return display = SWTWidgetFactory.getDisplay(display);
    }

    /**
     * The colour of the given RGB, created on first use and shared afterwards.
     */
    public static Color getColor(RGB rgb) {
        synchronized (colors) {
            Color color = colors.get(rgb);
            // A disposed entry is replaced by a fresh Color under the same key instead of being
            // returned.
            if (color == null || color.isDisposed()) {
                color = createColor(rgb);
                colors.put(rgb, color);
            }
            return color;
        }
    }

    /**
     * Takes the first three entries as red, green and blue; for example {255, 255, 255} gives
     * RGB(255, 255, 255).
     */
    private static Color getColor(int[] rgb) {
        return getColor(new RGB(rgb[0], rgb[1], rgb[2]));
    }

    /**
     * Background of the current widget mode (spy, command box title or white).
     */
    public static Color getBackgroundColor() {
        // The triple is read from ColorFactory and goes through the cached lookup.
        return getColor(getBackgroundRGBAsIntArray());
    }

    public static Color getBackgroundColor(int mode) {
        // The global mode is saved, replaced, used and then restored, so the caller's mode is
        // unchanged afterwards; for example, with current mode 1 and argument 2, the colour for
        // mode 2 is returned and CURRENT_MODE is 1 again.
        int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = mode;
        Color color = getBackgroundColor();
        WidgetFactory.CURRENT_MODE = previousMode;
        return color;
    }

    /**
     * Background of a variable text: the expression colour while it holds an expression, else the
     * text background.
     */
    public Color getBackgroundColor(TextState textState) {
        // A null textState is treated like plain text.
        if (textState != null && textState.isExpression()) {
            return getColor(expression);
        }
        return getTextBackgroundColor();
    }

    public static Color getTextForegroundColor() {
        // In mode 3 the spy text foreground is used instead of the normal text foreground.
        if (WidgetFactory.CURRENT_MODE == 3) {
            return getSpyTextForegroundColor();
        }
        return getColor(textForeground);
    }

    public static Color getTextBackgroundColor() {
        return getColor(textBackground);
    }

    /**
     * Each getter below maps one named RGB field of ColorFactory to its cached Color.
     * getActiveAlarmColor and getSpyProgressBarAlarmColor share a triple, as do getErrorColor and
     * getCommandLineErrorColor, so each pair returns the same Color.
     */
    public static Color getActiveAlarmColor() { return getColor(spyProgressBarAlarm); }
    public static Color getAdministrationColor() { return getColor(administrationBackground); }
    public static Color getChatHeaderColor() { return getColor(chatHeader); }
    public static Color getChatOwnMessagesBackgroundColor() { return getColor(chatOwn); }
    public static Color getCommandBoxProgressBarActiveColor() { return getColor(commandBoxProgressBarActive); }
    public static Color getCommandBoxTitleColor() { return getColor(commandBoxTitle); }
    public static Color getCommandLineErrorColor() { return getColor(commandLineError); }
    public static Color getCommandLineWarningColor() { return getColor(commandLineWarning); }
    public static Color getDarkGrayColor() { return getColor(darkGray); }
    public static Color getDeselectedSimulationTabColor() { return getColor(deselectedSimulationTab); }
    public static Color getDeselectedTabColor() { return getColor(deselectedTab); }
    public static Color getDisabledVariableForegroundColor() { return getColor(disabledVariableForeground); }
    public static Color getErrorColor() { return getColor(commandLineError); }
    public static Color getEvenLinesBackgroundColor() { return getColor(evenLinesBackground); }
    public static Color getFocusedTextBackgroundColor() { return getColor(focusedTextBackground); }
    public static Color getFooterBackgroundColor() { return getColor(footerBackground); }
    public static Color getForLoopTitleColor() { return getColor(forLoopTitleBackground); }
    public static Color getGtk3disableBackgroundColor() { return getColor(gtk3DisableBackground); }
    public static Color getIfBackgroundColor() { return getColor(ifBackground); }
    public static Color getGhostActiveBackgroundColor() { return getColor(ghostActiveBackground); }
    public static Color getLightGrayColor() { return getColor(lightGray); }
    public static Color getLinkForegroundColor() { return getColor(linkForeground); }
    public static Color getLoggerBackgroundColor() { return getColor(loggerBackground); }
    public static Color getLoginBackgroundColor() { return getColor(loginBackground); }
    public static Color getMediumGrayColor() { return getColor(mediumGray); }
    public static Color getNavigationBarBackgroundColor() { return getColor(navigationBarBackground); }
    public static Color getNomadColor() { return getColor(nomad); }
    public static Color getNomadProgressBarColor() { return getColor(nomadProgressBar); }
    public static Color getPlotBackgroundColor() { return getColor(plotBackground); }
    public static Color getPlotForegroundColor() { return getColor(plotForeground); }
    public static Color getSelectedTabColor() { return getColor(selectedTab); }
    public static Color getSelectionToolBarActivatedColor() { return getColor(selectionToolBarActivated); }
    public static Color getSelectionToolBarActiveColor() { return getColor(selectionToolBarActive); }
    public static Color getSimulationTabColor() { return getColor(simulationTab); }
    public static Color getSpyBackgroundColor() { return getColor(spyBackground); }
    public static Color getSpyDisconnectedStatusColor() { return getColor(spyDisconnectedStatus); }
    public static Color getSpyProgressBarAlarmColor() { return getColor(spyProgressBarAlarm); }
    public static Color getSpyTextForegroundColor() { return getColor(spyTextForeground); }
    public static Color getTabButtonTextColor() { return getColor(tabButtonText); }
    public static Color getTabIndexColor() { return getColor(tabIndexBackground); }
    public static Color getUsersBackgroundColor() { return getColor(usersBackground); }
    public static Color getUsersHeaderColor() { return getColor(usersHeader); }
    public static Color getWarningColor() { return getColor(warning); }
}
