package fr.telnezo.ics.client.view.widget.plot.toolbar;

import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

/**
 * The tool bar of a plot window: its buttons act on the plot viewer the window shows.
 */
public abstract class PlotToolbar {

	protected MaxiPlotViewer plotViewer;

	/**
	 * Builds the buttons.
	 */
	public abstract void init();

	/**
	 * Shows all the data.
	 */
	protected void onFullView() {
		if (plotViewer != null) {
			plotViewer.fullView();
		}
	}

	/**
	 * Goes back to the view before the last zoom.
	 */
	protected void onUnzoom() {
		if (plotViewer != null) {
			plotViewer.unzoomView();
		}
	}

	/**
	 * Saves the plot as an image.
	 */
	protected void onSave() {
		if (plotViewer != null) {
			plotViewer.savePlot();
		}
	}
}
