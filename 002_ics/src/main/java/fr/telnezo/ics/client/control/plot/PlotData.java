package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Data drawn in a plot: a curve or an image, with its key, legend, colour and line symbol.
 * Subclasses give the values (properties of controllers, projections, survey history).
 */
public abstract class PlotData {

	protected String key;
	private String legendKey;
	private int red;
	private int green;
	private int blue;
	private boolean useErrorBar;
	private String lineSymbolType;
	private final boolean useRGB;
	private final boolean multipleYAxis;

	public PlotData(String key, String legendKey, int red, int green, int blue, boolean useErrorBar,
			String lineSymbolType, boolean useRGB, boolean multipleYAxis) {
		this.key = key;
		this.legendKey = legendKey;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.useErrorBar = useErrorBar;
		this.lineSymbolType = lineSymbolType;
		this.useRGB = useRGB;
		this.multipleYAxis = multipleYAxis;
	}

	public String getKey() {
		return key;
	}

	/**
	 * @return the text of the legend: the message of the legend key, or the key of the data when
	 * there is no legend key
	 */
	public String getPlotLegend() {
		if (legendKey == null || legendKey.equals("")) {
			return key;
		}
		return ConfigManager.getInstance().getString(legendKey);
	}

	public void setPlotLegend(String legendKey) {
		this.legendKey = legendKey;
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public String getLineSymbolType() {
		return lineSymbolType;
	}

	public void setLineSymbolType(String lineSymbolType) {
		this.lineSymbolType = lineSymbolType;
	}

	public boolean getUseErrorBar() {
		return useErrorBar;
	}

	public void setUseErrorBar(boolean useErrorBar) {
		this.useErrorBar = useErrorBar;
	}

	public boolean getUseRGB() {
		return useRGB;
	}

	public boolean getMultipleYAxis() {
		return multipleYAxis;
	}

	public abstract Array getDataX();

	public abstract Array getDataY();

	public abstract Array getDataZ();

	public abstract int getDimensions();

	public abstract int getXSize();

	public abstract int getYSize();

	public abstract float getMinX();

	public abstract float getMaxX();

	public abstract float getMinY();

	public abstract float getMaxY();

	public abstract double getAspectRatio();

	/**
	 * Reads the values again.
	 */
	public abstract void updateValues();

	public abstract boolean isPropertyPlotData();

	public abstract boolean isProjectionPlotData();

	public void setSelected() {
	}

	public void setUnselected() {
	}

	@Override
	public String toString() {
		return key;
	}
}
