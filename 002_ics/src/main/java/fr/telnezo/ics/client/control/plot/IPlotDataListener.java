package fr.telnezo.ics.client.control.plot;

/**
 * Told when the values of a plot data change.
 */
public interface IPlotDataListener {

	void plotDataChanged(PlotDataEvent event);
}
