/*
 * Common contract for plot viewers: it reports the plot's dimension and viewer kind, exposes the
 * widget, and adds, clears and annotates plotted data.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;

public interface IPlotViewer {

	public boolean is2D();

	public boolean isProjectionViewer();
	
	public boolean isMaxiPlotViewer();
	
	public PlotWidget getPlotWidget();
	
	public void addPlotData(PlotData plotData);

	public void clearPlotDatas();
	
	public void showStatisticsInfo(boolean statShown, int fitType);
	
}
