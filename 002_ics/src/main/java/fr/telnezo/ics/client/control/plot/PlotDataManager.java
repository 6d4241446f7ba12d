package fr.telnezo.ics.client.control.plot;

import java.util.HashMap;
import java.util.Map;

import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;

/**
 * The plot data of the dynamic plots (one plot of a multi-plot controller each), one per
 * descriptor and plot index.
 */
public class PlotDataManager {

	private static PlotDataManager instance;

	private final Map<String, PropertyPlotData> dynamicPlotDatas = new HashMap<String, PropertyPlotData>();

	public static synchronized PlotDataManager getInstance() {
		if (instance == null) {
			instance = new PlotDataManager();
		}
		return instance;
	}

	public synchronized PropertyPlotData getDynamicPlotData(PlotDataDescriptor plotDataDescriptor, Integer plotIndex) {
		String key = plotDataDescriptor.getKey() + plotIndex;
		PropertyPlotData plotData = dynamicPlotDatas.get(key);
		if (plotData == null) {
			plotData = new PropertyPlotData(plotDataDescriptor);
			dynamicPlotDatas.put(key, plotData);
		}
		return plotData;
	}
}
