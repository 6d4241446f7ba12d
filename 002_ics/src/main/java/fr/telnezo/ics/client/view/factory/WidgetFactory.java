package fr.telnezo.ics.client.view.factory;

/**
 * Base of the toolkit widget factories. It holds the global widget style mode read by the colour
 * and font factories: 0 standard, 2 command box title, 3 spy, 4 and more for the other styles the
 * callers set for a while and put back.
 */
public abstract class WidgetFactory {

    /**
     * Current widget style mode.
     */
    public static int CURRENT_MODE = 0;

    /**
     * Mode 3 (spy) widgets keep their own size, every other mode follows the magnifier.
     */
    public static boolean zoomable() {
        return CURRENT_MODE != 3;
    }
}
