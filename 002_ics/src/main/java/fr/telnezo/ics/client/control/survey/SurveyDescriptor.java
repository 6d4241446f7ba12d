package fr.telnezo.ics.client.control.survey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;
import fr.telnezo.ics.core.property.array.Int32Array;

/**
 * The values a surveyed property took, with their times in seconds from the start of the survey.
 */
public class SurveyDescriptor {

	private final String controllerName;
	private final String propertyName;
	private final List<Integer> times = new ArrayList<Integer>();
	private final List<Double> values = new ArrayList<Double>();
	private Int32Array timesInSeconds;
	private Float64Array valuesArray;

	public SurveyDescriptor(String controllerName, String propertyName) {
		this.controllerName = controllerName;
		this.propertyName = propertyName;
	}

	public String getControllerName() {
		return controllerName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Adds a value at a time of a day; values that are no numbers are skipped.
	 */
	public void addSurveyValue(Calendar date, String timeAsHHMMSS, String value) {
		int seconds = SurveyReader.getInstance().computeTimeInSeconds(date, timeAsHHMMSS);
		if (seconds == -1) {
			return;
		}
		try {
			values.add(Double.valueOf(value));
			times.add(seconds);
			timesInSeconds = null;
			valuesArray = null;
		} catch (NumberFormatException e) {
			// not a number: not plotted
		}
	}

	/**
	 * @return the time of the last value, or -1
	 */
	public int getLastTimeInSeconds() {
		return times.isEmpty() ? -1 : times.get(times.size() - 1);
	}

	public Int32Array getTimesInSeconds() {
		if (timesInSeconds == null) {
			int[] array = new int[times.size()];
			for (int i = 0; i < array.length; i++) {
				array[i] = times.get(i);
			}
			timesInSeconds = new Int32Array(Array.INIT_ZERO, array.length);
			timesInSeconds.setArray(array);
		}
		return timesInSeconds;
	}

	public Float64Array getValues() {
		if (valuesArray == null) {
			double[] array = new double[values.size()];
			for (int i = 0; i < array.length; i++) {
				array[i] = values.get(i);
			}
			valuesArray = new Float64Array(Array.INIT_ZERO, array.length);
			valuesArray.setArray(array);
		}
		return valuesArray;
	}

	/**
	 * The arrays are built again from the values on the next call.
	 */
	public void resetTimesInSecondsArray() {
		timesInSeconds = null;
	}

	public void resetValuesArray() {
		valuesArray = null;
	}
}
