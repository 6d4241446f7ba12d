package fr.telnezo.ics.client.control.plot.state.survey;

import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.core.property.array.Array;

/**
 * Whether a curve of the survey window is the selected one: the selected curve is drawn with its
 * values, the others scaled to its range.
 */
public abstract class SurveyPlotDataState {

	protected SurveyPlotData surveyPlotData;

	public SurveyPlotDataState(SurveyPlotData surveyPlotData) {
		this.surveyPlotData = surveyPlotData;
	}

	public abstract Array getDataY();

	public abstract double getMinYValue();

	public abstract double getMaxYValue();

	public abstract void setSelected();

	public abstract void setUnselected();
}
