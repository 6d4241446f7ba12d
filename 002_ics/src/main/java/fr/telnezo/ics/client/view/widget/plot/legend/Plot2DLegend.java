package fr.telnezo.ics.client.view.widget.plot.legend;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An abstract legend, which serves as line display for each curve
 */
public abstract class Plot2DLegend extends PlotLegend {

	protected static final int LEGEND_WIDTH = 10;
	protected static final int LEGEND_HEIGHT = 10;

	protected Plot2DViewer viewer;
	protected int nbCol = 3;
	protected ArrayList<PlotData> plotDatas;
	protected PlotData currentPlotData;

	public Plot2DLegend(Plot2DViewer plot2DViewer) {
		this.viewer = plot2DViewer;
		plotDatas = new ArrayList<PlotData>();
	}

	/**
	 * Makes the specified <code>plotData</code> the current one. The others are
	 * unselected when the viewer rescales automatically, selected otherwise.
	 * Then notifies the viewer.
	 */
	public void onSelectedPlotDataChange(PlotData plotData) {
		// The given plot data always ends up selected and current, whatever the rescale mode.
		plotData.setSelected();
		currentPlotData = plotData;
		
		Iterator<PlotData> it = plotDatas.iterator();
		while (it.hasNext()) {
			PlotData anotherPlotData = it.next();
			// The check compares identity, so an equal but distinct instance is still treated as
			// another plot data.
			if(anotherPlotData != plotData) {
				if(viewer.automaticRescale()) {
					anotherPlotData.setUnselected();
				} else {
					anotherPlotData.setSelected();
				}
			}
		}
		
		viewer.onSelectedPlotDataChange();
	}

	/**
	 * Returns the selected plotData.
	 */
	public PlotData getCurrentPlotData() {
		return currentPlotData;
	}

	public void addPlotData(PlotData plotData) {
		plotDatas.add(plotData);
	}

	/**
	 * Makes the first added plot data current; with an empty list the current one is left
	 * unchanged.
	 */
	public void afterAddingPlotDatas() {
		if(!plotDatas.isEmpty()) {
			onSelectedPlotDataChange(plotDatas.get(0));
		}
	}

	public void removePlotData(PlotData plotData) {
		plotDatas.remove(plotData);
	}

	public void clearPlotDatas() {
		plotDatas.clear();
	}
	
	public abstract void addOptimizationLegend(PlotData plotData, String legendKey);
	public abstract void removeOptimizationLegend(PlotData plotData);


}
