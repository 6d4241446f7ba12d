/*
 * Holds the scan-spy plugin and its peer, which init sets, and builds the list of curves for the
 * scan-spy plot; the three public plot methods do nothing. makePlotData makes one PropertyPlotData
 * per plot reported by the plugin. All curves share the plugin's X array, and each takes its own Y
 * array. The list is static, so every instance shares it and entries are reused across calls
 * rather than rebuilt.
 */
package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.control.plugin.common.ScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncher;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class ScanSpyControllerCommonPluginPeer {
	private ScanSpyControllerCommonPlugin controllerPlugin;
	private ControllerPluginPeer controllerPluginPeer;
	private PlotLauncher plotLauncher = null;
	
	public void init(ScanSpyControllerCommonPlugin controllerPlugin, ControllerPluginPeer controllerPluginPeer) {
		this.controllerPlugin = controllerPlugin;
		this.controllerPluginPeer = controllerPluginPeer;

	}
	public void initScanspyPlotLauncher() {
	}
	public void initScanspyImagePlotLauncher() {
	}
	public void updatePlot() {
	}


	/**
	 * Shared by all instances; entry i is the curve for plot i.
	 */
	private static List<PlotData> plotDatas = new ArrayList<PlotData>();
	/**
	 * Build the plot data
	 * @return
	 */
	private List<PlotData> makePlotData(){
		try {
			int nbplots = controllerPlugin.getNbPlots();
			String plotkey = "scanspyPlot";
			ArrayProperty dataXProperty = controllerPlugin.getOptimizationPlotXProperty();
			int[] colors = {0x1F96C0, 0xC01F1F, 0x36C01F, 0xC01FAF};
			int ncolor = 0;
			for (int i = 0; i < nbplots; i++) {
				ArrayProperty dataYProperty = controllerPlugin.getOptimizationPlotYProperty(i);
				PlotDataDescriptor plotdataDescriptor = new PlotDataDescriptor();
				int color=colors[0];
				// Colors cycle through the four base values, and from plot 4 on i*0x110 is added.
				// For example, plot 5 uses 0xC01F1F + 0x550 = 0xC0246F, which is split below into
				// red 0xC0, green 0x24 and blue 0x6F.
				if(i>3)	color = colors[ncolor]+(i*0x110);
				else    color = colors[ncolor];
				ncolor++;
				if(ncolor==4)ncolor = 0;
				plotdataDescriptor.setColor(Integer.toHexString(color));
				plotdataDescriptor.setKey(plotkey + i);
				plotdataDescriptor.setLegendKey("Data " + String.valueOf(i+1));
				plotdataDescriptor.setUseErrorBar("true");
				PropertyPlotData pdata = null;
				// An existing entry only has its color, key, legend, error-bar flag and data
				// refreshed; optimization settings made at creation stay as they were.
				if(plotDatas.size()>=(i+1)){
					pdata = (PropertyPlotData)plotDatas.get(i);
					
					pdata.setBlue(color&0xFF);
					pdata.setGreen((color>>8)&0xFF);
					pdata.setRed((color>>16)&0xFF);
					pdata.setKey(plotdataDescriptor.getKey());
					pdata.setPlotLegend(plotdataDescriptor.getLegendKey());
					pdata.setUseErrorBar(plotdataDescriptor.getUseErrorBar());

					pdata.setDataX(dataXProperty);
					pdata.setDataY(dataYProperty);
				} else {
					pdata = new PropertyPlotData(plotdataDescriptor);
					
					pdata.setBlue(color&0xFF);
					pdata.setGreen((color>>8)&0xFF);
					pdata.setRed((color>>16)&0xFF);
					
					pdata.setDataX(dataXProperty);
					pdata.setDataY(dataYProperty);
					
					// Only a newly created first curve gets the fixed optimization colors and the
					// plugin's optimization found, value and fit properties.
					if(i==0) {
						//replacing color with static RGB
						pdata.setOptimizationRGB(0xff, 0xa8, 0x00);
						pdata.setOptimizationFitRGB(0xff, 0xa8, 0x00);
						pdata.setOptimizationFitFoundProperty(
								controllerPlugin.getOptimizationFitFoundProperty());
						pdata.setOptimizationFitValueProperty(
								controllerPlugin.getOptimizationFitValueProperty());
						pdata.setOptimizationFoundProperty(
								controllerPlugin.getOptimizationFoundProperty());
						pdata.setOptimizationValueProperty(
								controllerPlugin.getOptimizationValueProperty());
					}
					
					
					plotDatas.add(pdata);
				}
			}
			// Drops curves beyond the current plot count, e.g. from 5 entries down to 3.
			while(plotDatas.size()>nbplots) {
				plotDatas.remove(plotDatas.size()-1);
			}
		} catch (NumberFormatException e) {
			// On either exception the trace is printed and the list is returned as far as it was
			// updated, without trimming.
			e.printStackTrace();
		} catch (PropertyNotFoundException e) {
			e.printStackTrace();
		}
		return plotDatas;
	}

}
