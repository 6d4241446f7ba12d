package fr.telnezo.ics.client.control.plot.state.survey;

import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

/**
 * A curve that is not selected: drawn scaled to the range of the selected curve.
 */
public class SurveyUnselectedPlotDataState extends SurveyPlotDataState {

	public SurveyUnselectedPlotDataState(SurveyPlotData surveyPlotData) {
		super(surveyPlotData);
	}

	@Override
	public Array getDataY() {
		return surveyPlotData.getNormalisedDataY();
	}

	@Override
	public double getMinYValue() {
		return ((Float64Array) surveyPlotData.getNormalisedDataY()).getMinValue();
	}

	@Override
	public double getMaxYValue() {
		return ((Float64Array) surveyPlotData.getNormalisedDataY()).getMaxValue();
	}

	@Override
	public void setSelected() {
		surveyPlotData.setState(new SurveySelectedPlotDataState(surveyPlotData));
		// the other curves are drawn to its range
		SurveyReader.getInstance().getSurveyWindow().setSelectedSurveyPlotData(surveyPlotData);
	}

	@Override
	public void setUnselected() {
	}
}
