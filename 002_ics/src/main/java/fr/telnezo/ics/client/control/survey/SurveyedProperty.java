package fr.telnezo.ics.client.control.survey;

import fr.telnezo.ics.client.control.plot.SurveyPlotData;

/**
 * A property chosen in the parameter survey: its controller, name and alias, the colour of its
 * curve and the curve itself once drawn.
 */
public class SurveyedProperty {

	private final String family;
	private final String controllerName;
	private final String propertyName;
	private final String alias;
	private final String qualifier;
	private int red;
	private int green;
	private int blue;
	private SurveyPlotData plotData;

	public SurveyedProperty(String family, String controllerName, String propertyName, String alias, String qualifier) {
		this.family = family;
		this.controllerName = controllerName;
		this.propertyName = propertyName;
		this.alias = alias;
		this.qualifier = qualifier;
	}

	public String getFamily() {
		return family;
	}

	public String getControllerName() {
		return controllerName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getAlias() {
		return alias;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	/**
	 * @return the line symbol of the curve: the one of the plot data once drawn, none before
	 */
	public String getLineSymbolType() {
		return plotData == null ? "" : plotData.getLineSymbolType();
	}

	public SurveyPlotData getPlotData() {
		return plotData;
	}

	public void setPlotData(SurveyPlotData plotData) {
		this.plotData = plotData;
	}
}
