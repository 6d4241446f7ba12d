package fr.telnezo.ics.client.view.widget.plot.tabitem;

import java.util.HashMap;

import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;

/**
 * A tab of the plot window: the viewers it shows, by plot key.
 */
public class PlotTabItem {

    private final String key;
    private final HashMap<String, IPlotViewer> plotViewers = new HashMap<String, IPlotViewer>();

    public PlotTabItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public HashMap<String, IPlotViewer> getPlotViewers() {
        return plotViewers;
    }
}
