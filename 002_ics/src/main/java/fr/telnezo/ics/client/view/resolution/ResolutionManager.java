/*
 * Works out the spy panel width from the monitor width, falling back to a fixed default when the
 * result is out of range. The one shared instance is created lazily by the SWT subclass.
 */
package fr.telnezo.ics.client.view.resolution;

import fr.telnezo.ics.client.view.resolution.swt.SWTResolutionManager;

public abstract class ResolutionManager {
    
    private static final double SPY_WIDTH_FACTOR = 1.0/9;
    private static final int    SPY_WIDTH_MIN    = 220;
    private static final int    SPY_WIDTH_MAX    = 350;
    private static final int    SPY_WIDTH_DEFAULT= 250;
    
    protected static ResolutionManager instance = null;
    public static ResolutionManager getInstance() {
        if (instance == null) {
            // using SWT default as hard-coded choice
            instance = SWTResolutionManager.getSWTInstance();
        }
        return instance;
    }

    protected abstract int getMonitorWidth();
    
    public int getSpyWidth() {
        int toBeReturned = (int) (SPY_WIDTH_FACTOR * getMonitorWidth());
        // Widths outside 220..350 fall back to 250. A 1920-pixel monitor gives 213, which becomes
        // 250, while 2560 gives 284 and is kept.
        if (toBeReturned < SPY_WIDTH_MIN || toBeReturned > SPY_WIDTH_MAX) {
            toBeReturned = SPY_WIDTH_DEFAULT;
        }
        return toBeReturned;
    }
    
}
