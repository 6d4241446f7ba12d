/*
 * Selected state of a survey curve: it answers with the curve's own Y data and range, and on
 * unselection swaps the curve to the unselected state.
 */
package fr.telnezo.ics.client.control.plot.state.survey;

import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.core.property.array.Array;

/**
 * The selected curve: drawn with its own values.
 */
public class SurveySelectedPlotDataState extends SurveyPlotDataState {

	public SurveySelectedPlotDataState(SurveyPlotData surveyPlotData) {
		super(surveyPlotData);
	}

	@Override
	public Array getDataY() {
		return surveyPlotData.getRealDataY();
	}

	@Override
	public double getMinYValue() {
		return surveyPlotData.getRealMinY();
	}

	@Override
	public double getMaxYValue() {
		return surveyPlotData.getRealMaxY();
	}

	/**
	 * Already selected, so nothing changes.
	 */
	@Override
	public void setSelected() {
	}

	@Override
	public void setUnselected() {
		// From here on the curve answers through the unselected state, so it gives its normalised
		// data.
		surveyPlotData.setState(new SurveyUnselectedPlotDataState(surveyPlotData));
	}
}
