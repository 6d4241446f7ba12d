package fr.telnezo.ics.client.view.util.plot;

import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.core.property.array.Array;

/**
 * The mapping between the data and the pixels of a plot. The global limits are those of the
 * data; the current limits are those shown (zoomed or translated). In a log scale the limits are
 * the logarithms of the values, and the zero values stand for the non-positive ones.
 */
public class ScreenDimensions {

	private float globalMinX;
	private float globalMaxX;
	private float globalMinY;
	private float globalMaxY;
	private float globalMinZ;
	private float globalMaxZ;

	private float currentMinX;
	private float currentMaxX;
	private float currentMinY;
	private float currentMaxY;

	private int width = 1;
	private int height = 1;

	private boolean logX = false;
	private boolean logY = false;
	private float zeroValueForXLogScale = 0;
	private float zeroValueForYLogScale = 0;

	private boolean globalXLimitsChanged = false;
	private boolean globalYLimitsChanged = false;

	private int lastXSize = -1;
	private int lastYSize = -1;
	private float lastFirstX = Float.NaN;
	private float lastFirstY = Float.NaN;

	public void setWidthAndHeight(int width, int height) {
		this.width = Math.max(width, 1);
		this.height = Math.max(height, 1);
	}

	public void setAxisScaleMode(boolean logX, boolean logY) {
		this.logX = logX;
		this.logY = logY;
	}

	public void setZeroValuesForLogScale(float zeroValueForXLogScale, float zeroValueForYLogScale) {
		this.zeroValueForXLogScale = zeroValueForXLogScale;
		this.zeroValueForYLogScale = zeroValueForYLogScale;
	}

	private float toScale(float value, boolean log, float zeroValue) {
		if (!log) {
			return value;
		}
		return (float) Math.log10(value > 0 ? value : (zeroValue > 0 ? zeroValue : Float.MIN_NORMAL));
	}

	public void setGlobalMinAndMaxX(Array dataX) {
		float min = toScale(dataX.getMinValue(), logX, zeroValueForXLogScale);
		float max = toScale(dataX.getMaxValue(), logX, zeroValueForXLogScale);
		float delta = spread(min, max);
		globalXLimitsChanged = min - delta != globalMinX || max + delta != globalMaxX;
		globalMinX = min;
		globalMaxX = max;
	}

	public void setGlobalMinAndMaxY(Array dataY) {
		float min = toScale(dataY.getMinValue(), logY, zeroValueForYLogScale);
		float max = toScale(dataY.getMaxValue(), logY, zeroValueForYLogScale);
		float delta = spread(min, max);
		globalYLimitsChanged = min - delta != globalMinY || max + delta != globalMaxY;
		globalMinY = min;
		globalMaxY = max;
	}

	private static float spread(float min, float max) {
		return min != max ? 0 : (min == 0 ? 1 : Math.abs(min) / 10);
	}

	public void setGlobalMinAndMaxZ(Array dataZ) {
		globalMinZ = dataZ.getMinValue();
		globalMaxZ = dataZ.getMaxValue();
	}

	public void setGlobalLimits(float minX, float maxX, float minY, float maxY) {
		globalXLimitsChanged = minX - spread(minX, maxX) != globalMinX || maxX + spread(minX, maxX) != globalMaxX;
		globalYLimitsChanged = minY - spread(minY, maxY) != globalMinY || maxY + spread(minY, maxY) != globalMaxY;
		globalMinX = minX;
		globalMaxX = maxX;
		globalMinY = minY;
		globalMaxY = maxY;
	}

	/**
	 * The global limits of one plot data.
	 */
	public void calculateRanges(PlotData plotData) {
		setGlobalMinAndMaxX(plotData.getDataX());
		setGlobalMinAndMaxY(plotData.getDataY());
		normalizeGlobalLimits();
	}

	/**
	 * The global limits that hold all the plot data.
	 */
	public void calculateRanges(List<PlotData> plotDatas) {
		boolean first = true;
		float minX = 0, maxX = 0, minY = 0, maxY = 0;
		for (PlotData plotData : plotDatas) {
			float dataMinX = toScale(plotData.getDataX().getMinValue(), logX, zeroValueForXLogScale);
			float dataMaxX = toScale(plotData.getDataX().getMaxValue(), logX, zeroValueForXLogScale);
			float dataMinY = toScale(plotData.getDataY().getMinValue(), logY, zeroValueForYLogScale);
			float dataMaxY = toScale(plotData.getDataY().getMaxValue(), logY, zeroValueForYLogScale);
			if (first) {
				minX = dataMinX;
				maxX = dataMaxX;
				minY = dataMinY;
				maxY = dataMaxY;
				first = false;
			} else {
				minX = Math.min(minX, dataMinX);
				maxX = Math.max(maxX, dataMaxX);
				minY = Math.min(minY, dataMinY);
				maxY = Math.max(maxY, dataMaxY);
			}
		}
		if (!first) {
			setGlobalLimits(minX, maxX, minY, maxY);
			normalizeGlobalLimits();
		}
	}

	/**
	 * Limits that are equal are spread by one unit (or by a tenth of the value), so that the data
	 * have room to be drawn.
	 */
	public void normalizeGlobalLimits() {
		if (globalMinX == globalMaxX) {
			float delta = globalMinX == 0 ? 1 : Math.abs(globalMinX) / 10;
			globalMinX -= delta;
			globalMaxX += delta;
		}
		if (globalMinY == globalMaxY) {
			float delta = globalMinY == 0 ? 1 : Math.abs(globalMinY) / 10;
			globalMinY -= delta;
			globalMaxY += delta;
		}
	}

	/**
	 * Shows the whole data.
	 */
	public void resetCurrentCoordinates() {
		currentMinX = globalMinX;
		currentMaxX = globalMaxX;
		currentMinY = globalMinY;
		currentMaxY = globalMaxY;
	}

	/**
	 * Puts the current limits in order (min below max).
	 */
	public void arrangeCurrentCoordinates() {
		if (currentMinX > currentMaxX) {
			float swap = currentMinX;
			currentMinX = currentMaxX;
			currentMaxX = swap;
		}
		if (currentMinY > currentMaxY) {
			float swap = currentMinY;
			currentMinY = currentMaxY;
			currentMaxY = swap;
		}
	}

	/**
	 * After the global limits changed: shows the whole data again, or keeps the current limits
	 * inside the new global ones.
	 */
	public void updateCurrentCoordinates(boolean reset) {
		if (reset) {
			resetCurrentCoordinates();
		} else {
			currentMinX = Math.max(currentMinX, globalMinX);
			currentMaxX = Math.min(currentMaxX, globalMaxX);
			currentMinY = Math.max(currentMinY, globalMinY);
			currentMaxY = Math.min(currentMaxY, globalMaxY);
			if (currentMinX >= currentMaxX || currentMinY >= currentMaxY) {
				resetCurrentCoordinates();
			}
		}
	}

	/**
	 * True when the x or y data differ in size or first value from the last data seen.
	 */
	public boolean xAndYHaveChanged(Array dataX, Array dataY) {
		int xSize = dataX.getSize();
		int ySize = dataY.getSize();
		float firstX = xSize > 0 ? dataX.getFloat(0) : Float.NaN;
		float firstY = ySize > 0 ? dataY.getFloat(0) : Float.NaN;
		boolean changed = xSize != lastXSize || ySize != lastYSize
				|| Float.compare(firstX, lastFirstX) != 0 || Float.compare(firstY, lastFirstY) != 0;
		lastXSize = xSize;
		lastYSize = ySize;
		lastFirstX = firstX;
		lastFirstY = firstY;
		return changed;
	}

	public float fromXPixelToCoordinate(float xPixel) {
		return currentMinX + xPixel * getRatioX();
	}

	public float fromXPixelToCoordinate(int xPixel) {
		return fromXPixelToCoordinate((float) xPixel);
	}

	/**
	 * Pixels run downwards, coordinates upwards.
	 */
	public float fromYPixelToCoordinate(float yPixel) {
		return currentMaxY - yPixel * getRatioY();
	}

	public float fromYPixelToCoordinate(int yPixel) {
		return fromYPixelToCoordinate((float) yPixel);
	}

	/**
	 * Data units per pixel.
	 */
	public float getRatioX() {
		return (currentMaxX - currentMinX) / width;
	}

	public float getRatioY() {
		return (currentMaxY - currentMinY) / height;
	}

	/**
	 * Moves the shown part by the given pixels (y downwards).
	 */
	public void translate(int deltaXPixel, int deltaYPixel) {
		xTranslate(deltaXPixel);
		yTranslate(deltaYPixel);
	}

	public void xTranslate(int deltaXPixel) {
		float delta = deltaXPixel * getRatioX();
		currentMinX -= delta;
		currentMaxX -= delta;
	}

	public void yTranslate(int deltaYPixel) {
		float delta = deltaYPixel * getRatioY();
		currentMinY += delta;
		currentMaxY += delta;
	}

	public boolean haveGlobalXLimitsChanged() {
		return globalXLimitsChanged;
	}

	public boolean haveGlobalYLimitsChanged() {
		return globalYLimitsChanged;
	}

	public boolean isGlobalMinXZero() {
		return globalMinX == 0;
	}

	public boolean isGlobalMinYZero() {
		return globalMinY == 0;
	}

	public float getGlobalMinX() { return globalMinX; }
	public float getGlobalMaxX() { return globalMaxX; }
	public float getGlobalMinY() { return globalMinY; }
	public float getGlobalMaxY() { return globalMaxY; }
	public float getGlobalMinZ() { return globalMinZ; }
	public float getGlobalMaxZ() { return globalMaxZ; }

	public float getCurrentMinX() { return currentMinX; }
	public float getCurrentMaxX() { return currentMaxX; }
	public float getCurrentMinY() { return currentMinY; }
	public float getCurrentMaxY() { return currentMaxY; }

	public void setCurrentMinX(float currentMinX) { this.currentMinX = currentMinX; }
	public void setCurrentMaxX(float currentMaxX) { this.currentMaxX = currentMaxX; }
	public void setCurrentMinY(float currentMinY) { this.currentMinY = currentMinY; }
	public void setCurrentMaxY(float currentMaxY) { this.currentMaxY = currentMaxY; }
}
