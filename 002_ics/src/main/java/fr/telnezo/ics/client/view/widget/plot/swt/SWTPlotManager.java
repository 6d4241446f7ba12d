package fr.telnezo.ics.client.view.widget.plot.swt;

import org.eclipse.swt.widgets.Composite;

import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

/**
 * SWT plot manager.
 */
public class SWTPlotManager extends PlotManager {

    private boolean plot3DToolbarIconsActive = false;

    private SWTPlotManager() {
    }

    public static PlotManager getSWTInstance() {
        if (instance == null) {
            instance = new SWTPlotManager();
        }
        return instance;
    }

    public void activatePlot3DToolbarIcons(boolean activate) {
        plot3DToolbarIconsActive = activate;
    }

    /**
     * A viewer dragged out of its place goes back: it is laid out again in its composite and drawn.
     */
    public void undoDrag(String key, Composite composite) {
        if (!composite.isDisposed()) {
            composite.getParent().layout(true, true);
        }
        MaxiPlotViewer viewer = getMaxiPlotViewer(key);
        if (viewer != null) {
            viewer.plotAsync();
        }
    }
}
