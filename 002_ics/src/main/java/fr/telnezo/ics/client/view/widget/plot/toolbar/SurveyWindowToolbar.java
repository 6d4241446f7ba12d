package fr.telnezo.ics.client.view.widget.plot.toolbar;

import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

/**
 * The tool bar of the survey window; it also exports the surveyed values.
 */
public abstract class SurveyWindowToolbar extends PlotToolbar {

	/**
	 * The viewer of the survey, made when the survey is plotted.
	 */
	public void setPlotViewer(MaxiPlotViewer plotViewer) {
		this.plotViewer = plotViewer;
	}

	/**
	 * Saves the surveyed values as text.
	 */
	protected void onExport() {
		if (plotViewer != null) {
			plotViewer.exportSurvey();
		}
	}
}
