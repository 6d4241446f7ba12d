/*
 * Adds two things to a plot: registration in the PlotManager singleton, and adding or clearing
 * plot data of any kind rather than only survey data.
 */
package fr.telnezo.ics.client.view.widget.plot;

import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;

/**
 * A plot of property data, known by the plot manager under its key.
 */
public class PropertyPlotWidget extends PlotWidget {

    public PropertyPlotWidget(String key, PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey,
            Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty) {
        super(key, parent, plotDatas, title, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty);
        // Registration happens in the constructor and is keyed by getKey(), so a later widget with
        // the same key replaces this one in the manager's map.
        PlotManager.getInstance().addPlotWidget(this);
    }

    public void addPlotData(PlotData plotData) {
        plotDatas.add(plotData);
    }

    public void clearPlotDatas() {
        plotDatas.clear();
    }
}
