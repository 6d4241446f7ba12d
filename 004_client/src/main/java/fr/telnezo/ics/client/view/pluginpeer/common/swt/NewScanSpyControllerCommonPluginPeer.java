package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.control.plugin.common.NewScanSpyControllerCommonPlugin;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.plot.launcher.PlotLauncher;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller specific plugin peer for new_scan_spy controller
 * The class holds a plot launcher and the list of plot data built from the
 * plot properties of the controller plugin.
 */
public class NewScanSpyControllerCommonPluginPeer {
	
	
	/** The controller plugin object */
	private NewScanSpyControllerCommonPlugin controllerPlugin;
	
	/** The peer object associated to the controller plugin */
	private ControllerPluginPeer controllerPluginPeer;
	
	/** The plot launcher object */
	private PlotLauncher plotLauncher = null;
	
	
	
	/**
	 * Constructor
	 */
	public NewScanSpyControllerCommonPluginPeer() {
	}
	
    /**
     * Method initialising the controller plugin and the peer objects
     * @param controllerPlugin the controller plugin object
     * @param controllerPluginPeer the peer object
     */
    public void init(NewScanSpyControllerCommonPlugin controllerPlugin, ControllerPluginPeer controllerPluginPeer){
		// Only stores the references. makePlotData dereferences controllerPlugin, so init must
		// come first.
		this.controllerPlugin = controllerPlugin;
		this.controllerPluginPeer = controllerPluginPeer;
    }
	
	
	/** The list of PlotData objects, used to describe the data to display in the plot */
	private static List<PlotData> plotDatas = new ArrayList<PlotData>();


	public void initScanspyPlotLauncher(){

	}



	public void initScanspyImagePlotLauncher(){

	}

	
	public void updatePlot(){

	}

	
	
    /**
     * Method making the data to display in a plot from data properties.
     * The plot data fill up the list holding one PlotData object per plot
     * @return the list containing the PlotData objects
     */
    private List<PlotData> makePlotData(){
    		
    	try {
    		// With a count of 0 the loop is skipped and the trimming below empties the shared
    		// list.
    		int nbplots = this.controllerPlugin.getNbPlots();
			String plotkey = "scanspyPlot";
			ArrayProperty dataXProperty = this.controllerPlugin.getOptimizationPlotXProperty();
			// Four base colours as 0xRRGGBB, cycled by ncolor.
			int [] colors = new int [] { 0x1F96C0, 0xC01F1F, 0x36C01F, 0xC01FAF };
			int ncolor = 0;
			for(int i =0; i< nbplots ; i++){ // creating and filling up the list plotDatas which contains one PlotData for each plot
				ArrayProperty dataYProperty = this.controllerPlugin.getOptimizationPlotYProperty(i);
				PlotDataDescriptor plotdataDescriptor = new PlotDataDescriptor();
				int color = colors[0];
				// From the fifth plot on, i*272 is added to the cycled colour: i=4 gives 0x1F96C0
				// + 0x440 = 0x1F9B00.
				if(i > 3){
					color = colors[ncolor] + (i* 16) + (i*256);
				} else {
					color = colors[ncolor];
				}
				ncolor += 1;
				// ncolor wraps after 3, so it always equals i % 4.
				if(ncolor == 4){
					ncolor = 0;
				}
				// Integer.toHexString gives lowercase digits with no leading zeros or prefix, for
				// example "1f96c0".
				plotdataDescriptor.setColor(Integer.toHexString(color));
				plotdataDescriptor.setKey(plotkey + i);
				plotdataDescriptor.setLegendKey("Data " + String.valueOf(i+1));
				plotdataDescriptor.setUseErrorBar("true");
				PropertyPlotData pdata = null;
				// Combine the data property and the descriptor to build the PlotData
				if(NewScanSpyControllerCommonPluginPeer.plotDatas.size() >= (i+1)){
					pdata = (PropertyPlotData) NewScanSpyControllerCommonPluginPeer.plotDatas.get(i);
					pdata.setBlue(color & 0xff);
					pdata.setGreen((color >> 8) & 0xff);
					pdata.setRed((color >> 16) & 0xff);
					pdata.setKey(plotdataDescriptor.getKey());
					pdata.setPlotLegend(plotdataDescriptor.getLegendKey());
					pdata.setUseErrorBar(plotdataDescriptor.getUseErrorBar());
					pdata.setDataX(dataXProperty);
					pdata.setDataY(dataYProperty);
				} else {
					// The optimization settings below are applied only when an entry is created;
					// entries that are reused keep what they already have.
					pdata = new PropertyPlotData(plotdataDescriptor);
					pdata.setBlue(color & 0xff);
					pdata.setGreen((color >> 8) & 0xff);
					pdata.setRed((color >> 16) & 0xff);
					pdata.setDataX(dataXProperty);
					pdata.setDataY(dataYProperty);
					// Only the first plot carries the fit and optimization properties, matching
					// the fixed index 0 in the common plugin.
					if(i == 0){
						pdata.setOptimizationRGB(0xFF, 0xA8, 0x00);
						pdata.setOptimizationFitRGB(0xFF, 0xA8, 0x00);
						pdata.setOptimizationFitFoundProperty(this.controllerPlugin.getOptimizationFitFoundProperty());
						pdata.setOptimizationFitValueProperty(this.controllerPlugin.getOptimizationFitValueProperty());
						pdata.setOptimizationFoundProperty(this.controllerPlugin.getOptimizationFoundProperty());
						pdata.setOptimizationValueProperty(this.controllerPlugin.getOptimizationValueProperty());
					} 
					NewScanSpyControllerCommonPluginPeer.plotDatas.add(pdata);
				}
			}
			// Drops trailing entries when the count shrinks: going from 5 plots to 3 removes
			// entries 4 and 3.
			while(NewScanSpyControllerCommonPluginPeer.plotDatas.size() > nbplots){
				NewScanSpyControllerCommonPluginPeer.plotDatas.remove(NewScanSpyControllerCommonPluginPeer.plotDatas.size() - 1);
			}
			
    	} catch (NumberFormatException e) {
    		// On an exception the list may be only partly updated, and it is still returned.
    		e.printStackTrace();
    	} catch (PropertyNotFoundException e) {
    		e.printStackTrace();
    	}
    	// Returns the static list itself, which is shared by every instance of this class.
    	return NewScanSpyControllerCommonPluginPeer.plotDatas;
    }


}
