package fr.telnezo.ics.client.view.widget.plot;

import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;

/**
 * Holds plot data and follows their changes.
 */
public interface IPlotDataHolder {

    public void plotDataChanged(PlotDataEvent plotDataEvent);

    /**
     * Puts the given data in place of the one with the same key.
     */
    public void swapPlotData(PropertyPlotData plotData);
}
