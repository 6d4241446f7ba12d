package fr.telnezo.ics.client.view.widget.plot.tabfolder;

import java.util.ArrayList;
import java.util.ArrayList;

import fr.telnezo.ics.client.view.widget.plot.tabitem.PlotTabItem;

/**
 * The tabs of the plot window, in their order.
 */
public class PlotTabFolder {

    private final ArrayList<PlotTabItem> plotTabItems = new ArrayList<PlotTabItem>();

    public ArrayList<PlotTabItem> getPlotTabItems() {
        return plotTabItems;
    }
}
