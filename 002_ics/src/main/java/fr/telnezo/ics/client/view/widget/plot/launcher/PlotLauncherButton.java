package fr.telnezo.ics.client.view.widget.plot.launcher;

import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;

/**
 * A button with the plot icon that opens the plot of its data.
 */
public abstract class PlotLauncherButton extends PlotLauncher {

    protected int width;
    protected int height;

    @SuppressWarnings("unchecked")
    protected PlotLauncherButton(PContainer parent, int height, List plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey,
            Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        super(parent, height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
        this.height = height;
    }

    /**
     * The button shows no data, so a change needs nothing.
     */
    public void plotDataChanged(PlotDataEvent plotDataEvent) {
    }

    /**
     * Puts the data in place of the one with the same key.
     */
    public void swapPlotData(PropertyPlotData plotData) {
        for (int i = 0; i < plotDatas.size(); i++) {
            PlotData current = plotDatas.get(i);
            if (current != null && current.getKey().equals(plotData.getKey())) {
                plotDatas.set(i, plotData);
            }
        }
    }
}
