/*
 * Draws a small image of the launcher's plot data in a mini plot viewer and redraws it whenever a
 * followed data changes. The constructor gives the viewer the launcher's data list and subscribes
 * the launcher to each property data. plotDataChanged and swapPlotData both end in updateImage,
 * and closePlotWindow drops the subscriptions.
 */
package fr.telnezo.ics.client.view.widget.plot.launcher;

import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MiniPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTMiniPlotViewer;
import fr.telnezo.ics.core.property.Property;

/**
 * A small drawing of the plot of its data that opens the plot when clicked. The drawing follows
 * the data.
 */
public abstract class PlotLauncherImageButton extends PlotLauncher {

    protected MiniPlotViewer miniPlotViewer;

    protected PlotLauncherImageButton(PContainer parent, int height, List<PlotData> plotDatas, String titleKey, String xAxisTitleKey, String yAxisTitleKey,
            Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis) {
        super(parent, height, plotDatas, titleKey, xAxisTitleKey, yAxisTitleKey, titleProperty, xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);
        miniPlotViewer = new SWTMiniPlotViewer();
        // Uses the field, not the argument, so the viewer and the listeners work on the launcher's
        // own list.
        miniPlotViewer.init(parent, this.plotDatas);
        for (PlotData plotData : this.plotDatas) {
            // Only property data take listeners, so other data never prompt a redraw.
            if (plotData instanceof PropertyPlotData) {
                ((PropertyPlotData) plotData).addPlotDataListener(this);
            }
        }
    }

    protected abstract void createCanvas();

    /**
     * Draws the data again.
     */
    public abstract void updateImage();

    public void plotDataChanged(PlotDataEvent plotDataEvent) {
        updateImage();
    }

    /**
     * Puts the data in place of the one with the same key and draws again.
     */
    public void swapPlotData(PropertyPlotData plotData) {
        for (int i = 0; i < plotDatas.size(); i++) {
            PlotData current = plotDatas.get(i);
            if (current != null && current.getKey().equals(plotData.getKey())) {
                // The replaced data stops notifying this launcher before the new one subscribes.
                if (current instanceof PropertyPlotData) {
                    ((PropertyPlotData) current).removePlotDataListener(this);
                }
                plotDatas.set(i, plotData);
                // Each entry with a matching key is replaced; if none matches, nothing is added
                // and no listener is registered.
                plotData.addPlotDataListener(this);
            }
        }
        // The viewer is emptied and refilled from the whole list so that it holds the swapped
        // data, and the redraw happens even when no key matched.
        miniPlotViewer.clearPlotDatas();
        for (PlotData current : plotDatas) {
            miniPlotViewer.addPlotData(current);
        }
        updateImage();
    }

    /**
     * Stops following the data.
     */
    protected void closePlotWindow() {
        for (PlotData plotData : plotDatas) {
            if (plotData instanceof PropertyPlotData) {
                ((PropertyPlotData) plotData).removePlotDataListener(this);
            }
        }
    }
}
