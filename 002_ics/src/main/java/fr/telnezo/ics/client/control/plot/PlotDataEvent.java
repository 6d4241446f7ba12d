package fr.telnezo.ics.client.control.plot;

/**
 * The values of a plot data changed.
 */
public class PlotDataEvent {

	private final PropertyPlotData plotData;

	public PlotDataEvent(PropertyPlotData plotData) {
		this.plotData = plotData;
	}

	public PropertyPlotData getPlotData() {
		return plotData;
	}
}
