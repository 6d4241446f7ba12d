/*
 * Holds one survey curve of integer x values and float y values, plus a selection state that
 * decides what getDataY, getMinY and getMaxY return. It starts unselected; setSelected and
 * setUnselected forward to the current state, which can be swapped through setState.
 * getNormalisedDataY rescales this curve into the y range of the curve the survey window reports
 * as selected, and caches the result until the data or selection changes. The legend is prefixed
 * with the controller name.
 */
package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.control.plot.state.survey.SurveyPlotDataState;
import fr.telnezo.ics.client.control.plot.state.survey.SurveyUnselectedPlotDataState;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;
import fr.telnezo.ics.core.property.array.Int32Array;

public class SurveyPlotData extends PlotData {

	private String controllerName;
	private Int32Array dataX;
	private Float64Array dataY;
	/**
	 * Cache for getNormalisedDataY; null means it must be recomputed on the next call.
	 */
	private Float64Array normalisedDataY;
	private SurveyPlotDataState state;	

	public SurveyPlotData(String key, 
			String plotLegendKey,
			int red, int green, int blue,
			String lineSymbolType,
			Int32Array dataX,
			Float64Array dataY,
			SurveyWindow surveyWindow,
			String controllerName) {

		super(key, plotLegendKey, red, green, blue, false, lineSymbolType, false, false);
		this.dataX = dataX;
		this.dataY = dataY;
		this.state = new SurveyUnselectedPlotDataState(this);
		this.controllerName = controllerName;
	}
	
	public Array getDataX() {
		return dataX;
	}

	/**
	 * Depends on the current state, unlike getRealDataY which returns the raw values.
	 */
	public Array getDataY() {
		return state.getDataY();
	}

	public Array getDataZ() {
		return null;
	}

	public Array getRealDataY() {
		return dataY;
	}
	
	public float getRealMinY() {
		return dataY.getMinValue();
	}
	
	public float getRealMaxY() {
		return dataY.getMaxValue();
	}

	public int getDimensions() {
		return 2;
	}

	public float getMaxX() {
		return dataX.getMaxValue();
	}
	
	public float getMinY() {
		return (float)state.getMinYValue();
	}
	
	public float getMaxY() {
		return (float)state.getMaxYValue();
	}

	public float getMinX() {
		return dataX.getMinValue();
	}

	public int getXSize() {
		return dataX.getSize();
	}

	/**
	 * Size of the raw values, whatever the state shows.
	 */
	public int getYSize() {
		return dataY.getSize();
	}

	public void setDataX(Int32Array timesInSeconds) {
		dataX = timesInSeconds;
	}

	public void setDataY(Float64Array values) {
		dataY = values;
		// Drops the cache so the next getNormalisedDataY uses the new values.
		normalisedDataY = null;
	}

	public void updateValues() {
	}

	public boolean isPropertyPlotData() {
		return false;
	}

	public boolean isProjectionPlotData() {
		return false;
	}
	
	public double getAspectRatio() {
		return 1.0;
	}
	
	public void setSelected() {
		// The selected curve may change, so a cached rescale would no longer match its range.
		normalisedDataY = null;
		state.setSelected();
	}
	
	public void setUnselected() {
		normalisedDataY = null;
		state.setUnselected();
	}
	
	/**
	 * Later getDataY, getMinY and getMaxY calls go to the new state.
	 */
	public void setState(SurveyPlotDataState surveyPlotDataState) {
		state = surveyPlotDataState;
	}

	public Array getNormalisedDataY() {

		if(normalisedDataY == null) {
			double[] array = new double [dataY.getSize()];
	
			float yMinRef = SurveyReader.getInstance().getSurveyWindow().getSelectedSurveyPlotData().getMinY();
			float yMaxRef = SurveyReader.getInstance().getSurveyWindow().getSelectedSurveyPlotData().getMaxY();
			// Both ranges are widened by 10% of each bound's magnitude before mapping, so the
			// padded ranges line up. Example: reference 0..10 becomes 0..11, this curve 2..4
			// becomes 1.8..4.4, the ratio is 11/2.6 ≈ 4.23, and the value 2 maps to (2 - 1.8) *
			// 4.23 ≈ 0.85.
			yMinRef -= 0.1F * Math.abs(yMinRef);
			yMaxRef += 0.1F * Math.abs(yMaxRef);
			float newMinY = getRealMinY() - 0.1F * Math.abs(getRealMinY());
			float newMaxY = getRealMaxY() + 0.1F * Math.abs(getRealMaxY());
	
			float ratio = 0;
			// If this curve is all zero, the denominator is 0 and the ratio stays 0, so every
			// value maps to the reference minimum.
			if(newMaxY != newMinY) {
				ratio = (yMaxRef - yMinRef) / (newMaxY - newMinY);
			}
	
			for(int i=0;i<dataY.getSize();i++) {
				array[i] = (dataY.getDouble(i) - newMinY)*ratio + yMinRef;
			}
	
			normalisedDataY = new Float64Array(Array.INIT_ZERO, dataY.getSize());
			normalisedDataY.setArray(array);
			}
		return normalisedDataY;
	}
	
	public String getPlotLegend() {

		// Joined with a dot, so controller name A and base legend B give A.B.
		return controllerName + "." + super.getPlotLegend();
	}

}
