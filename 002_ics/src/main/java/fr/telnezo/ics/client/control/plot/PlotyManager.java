/*
 * Turns a list of plot data into property names, hex colors and flags, and hands them in one call
 * to the shared PlotyInstance. getInstance creates the single manager on first use; init and
 * closePlots pass straight through to PlotyInstance, and restorePlots also forwards the current
 * remote-control state and token status. plot walks the plot data once, filling parallel lists and
 * single names, then makes one PlotyInstance.plot call with them. Apart from the singleton
 * reference, no state is kept between calls.
 */
package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.ploty.PlotyInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages Ploty widget
 *
 */
public class PlotyManager {

	/**
	 * Instance of the manager
	 */
	private static PlotyManager instance = null;


	/**
	 * Constructor
	 */
	private PlotyManager() {
	}

	/**
	 * accesses the unique instance
	 */
	public static PlotyManager getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new PlotyManager() ;
		}
		return instance;
	}

	/**
	 * Returns whatever PlotyInstance reports from its own init, unchanged.
	 */
	public boolean init() {
		return PlotyInstance.getInstance().init();
	}
	/**
	 * Remote-control state and both token flags are read at call time, so they reflect the moment
	 * of restoring, not of the original plot.
	 */
	public void restorePlots() {
		PlotyInstance.getInstance().restorePlots(RemoteControlManager.getInstance().getRemoteControlState(), TokenManager.getInstance().tokenIsFree(), TokenManager.getInstance().tokenIsOwnedByMe());
	}
	
	public void closePlots() {
		PlotyInstance.getInstance().closePlots();
	}

	/**
	 * Every element of plotDatas must be a PropertyPlotData, because the loop casts each one and a
	 * different type throws ClassCastException.
	 */
	public void plot(String plotkey, List<PlotData> plotDatas, 
			String windowTitle, 
			String plotTitle, 
			String xAxisTitle, 
			String yAxisTitle, 
			Property titleProperty, 
			Property xAxisTitleProperty, 
			Property yAxisTitleProperty,
			boolean multipleYAxis) {
		// create lists to initialize the plot
		List<String> key = new ArrayList<String>(); 
		// key, legend_key, color and error_bars get one entry for every plot; the data and
		// optimization lists grow only when the matching property exists, so they can be shorter
		// and need not line up by index.
		List<String> legend_key = new ArrayList<String>(); 
		List<String> color = new ArrayList<String>();
		List<String> datax_prop_name = new ArrayList<String>();
		List<String> datay_prop_name = new ArrayList<String>();
		List<String> dataz_prop_name = new ArrayList<String>();
		List<Boolean> error_bars = new ArrayList<Boolean>();
		List<String> dataState_prop_name = new ArrayList<String>();
		List<String> xSlice_prop_name = new ArrayList<String>();
		List<String> ySlice_prop_name = new ArrayList<String>();
		List<String> zSlice_prop_name = new ArrayList<String>();
		List<String> wSlice_prop_name = new ArrayList<String>();
		List<String> maxXSlice_prop_name = new ArrayList<String>();
		List<String> maxYSlice_prop_name = new ArrayList<String>();
		List<String> maxZSlice_prop_name = new ArrayList<String>();
		List<String> maxWSlice_prop_name = new ArrayList<String>();
		List<String> xPhysicalSize_prop_name = new ArrayList<String>();
		List<String> yPhysicalSize_prop_name = new ArrayList<String>();
		List<String> optimizationResultFound_prop_name = new ArrayList<String>();
		List<String> optimizationResultValue_prop_name = new ArrayList<String>();
		List<String> optimizationColor = new ArrayList<String>();
		List<String> optimizationFitFound_prop_name = new ArrayList<String>();
		List<String> optimizationFitArray_prop_name = new ArrayList<String>();
		List<String> optimizationFitColor = new ArrayList<String>();
		
		// Stays 0 unless a controller plot is present; with several, the last one's number is
		// kept.
		Integer plotNumber = 0;
	
		// These single names stay a single space unless a controller plot in the list sets them.
		String nbRois_prop_name = " ";
		String use_grid_prop_name = " ";
		String use_log_prop_name = " ";
		String color_map_prop_name = " ";
		String min_colot_limit_prop_name = " ";
		String max_colot_limit_prop_name = " ";
		List<String> roiX0_parentId = new ArrayList<String>();
		List<String> roiY0_parentId = new ArrayList<String>();
		List<String> roiX1_parentId = new ArrayList<String>();
		List<String> roiY1_parentId = new ArrayList<String>();
		List<String> roiSum_parentId = new ArrayList<String>();
		String roiSelectedPlot_prop_name = " ";
		String roiSelectedRoi_prop_name = " ";
		String roiSelectedX0_prop_name = " ";
		String roiSelectedY0_prop_name = " ";
		String roiSelectedX1_prop_name = " ";
		String roiSelectedY1_prop_name = " ";
		String roiCommandAdd_prop_name = " "; 
		String roiCommandValidate_prop_name = " "; 
		String roiCommandRaz_prop_name = " ";

		String countActivated_prop_name = " ";

		// Stays empty if no plot has an X, Y or Z property and none is a controller; otherwise the
		// last assignment in the list wins.
		String controllerName = "";
		// Not accumulated: the flag of the last plot in the list is the one passed on.
		boolean useRgbs = false;
		// Starts at 1 so the first legend is numbered 1, e.g. legend "Temp" on the first plot
		// gives "Temp-1".
		int indice = 1;
		for (PlotData plot: plotDatas ){
			PropertyPlotData pplot = (PropertyPlotData) plot;
			key.add(pplot.getKey()); 
			legend_key.add(pplot.getPlotLegend()+ "-" + Integer.toString(indice));
			
			// Each channel is masked to its low byte and written as two uppercase hex digits, e.g.
			// red 255, green 128, blue 0 gives "FF8000"; a value of 300 keeps only 0x2C.
			color.add(String.format("%02X",(0xFF & pplot.getRed())) +
			          String.format("%02X", (0xFF & pplot.getGreen())) +
			          String.format("%02X", (0xFF & pplot.getBlue())));
			if (pplot.getDataXProperty() != null) {
				datax_prop_name.add(pplot.getDataXProperty().getName());
				// For non-controller plots the controller name follows the data property, so a Z
				// property overrides Y, which overrides X.
				if (!pplot.isAPlotDataController())
					controllerName = pplot.getDataXProperty().getControllerName();
			}
			if (pplot.getDataYProperty() != null) {
				datay_prop_name.add(pplot.getDataYProperty().getName());
				if (!pplot.isAPlotDataController())
					controllerName = pplot.getDataYProperty().getControllerName();
			}
			if (pplot.getDataZProperty() != null) {
				dataz_prop_name.add(pplot.getDataZProperty().getName());
				if (!pplot.isAPlotDataController())
					controllerName = pplot.getDataZProperty().getControllerName();
			}
			error_bars.add(pplot.getUseErrorBar());
			useRgbs = pplot.getUseRGB();
			
			// Optimization results
			if (pplot.getOptimizationFoundProperty() != null) {
				// Found and value names are added together, so these two lists keep equal length.
				optimizationResultFound_prop_name.add(pplot.getOptimizationFoundProperty().getName());
				optimizationResultValue_prop_name.add(pplot.getOptimizationValueProperty().getName());
				// Same two-digit hex encoding as the plot color, built from the optimization
				// channels.
				optimizationColor.add(String.format("%02X",(0xFF & pplot.getOptimizationRed())) +
						              String.format("%02X", (0xFF & pplot.getOptimizationGreen())) + 
						              String.format("%02X", (0xFF & pplot.getOptimizationBlue())));
			}
			// Optimization fit results
			if (pplot.getOptimizationFitFoundProperty() != null) {
				// Fit found and fit array names are added in pairs, with their own hex color.
				optimizationFitFound_prop_name.add(pplot.getOptimizationFitFoundProperty().getName());
				optimizationFitArray_prop_name.add(pplot.getOptimizationFitValueProperty().getName());
				optimizationFitColor.add(String.format("%02X",(0xFF & pplot.getOptimizationFitRed())) +
		             String.format("%02X", (0xFF & pplot.getOptimizationFitGreen())) + 
		             String.format("%02X", (0xFF & pplot.getOptimizationFitBlue())));
			}

			// A controller plot replaces any controller name taken from its data properties with
			// the name of its own data plot.
			if (pplot.isAPlotDataController()) {
				controllerName = pplot.dataPlot.getName();
				// the plot number is the last character of the plot data key
				int plotDataNumber = Integer.valueOf(pplot.getKey().substring(pplot.getKey().length()-1));
				// Only the final character is used, so a key ending in "12" gives 2, and a key not
				// ending in a digit makes Integer.valueOf throw NumberFormatException.
				plotNumber = plotDataNumber;
				// Per-plot names append the number as a suffix, e.g. number 3 gives "data_state.3"
				// and "detector_x_position.3".
				dataState_prop_name.add("data_state." + plotDataNumber);
				xSlice_prop_name.add("detector_x_position." + plotDataNumber);
				ySlice_prop_name.add("detector_y_position." + plotDataNumber);
				zSlice_prop_name.add("channel_position." + plotDataNumber);
				wSlice_prop_name.add("slice_position." + plotDataNumber);

				maxXSlice_prop_name.add("detector_max_x_position." + plotDataNumber);
				maxYSlice_prop_name.add("detector_max_y_position." + plotDataNumber);
				maxZSlice_prop_name.add("channel_max_position." + plotDataNumber);
				maxWSlice_prop_name.add("slice_max_position." + plotDataNumber);

				xPhysicalSize_prop_name.add("detector_x_physical_size." + plotDataNumber);
				yPhysicalSize_prop_name.add("detector_y_physical_size." + plotDataNumber);

				// Single names are overwritten rather than added, so with several controller plots
				// only the last one's values reach PlotyInstance.
				nbRois_prop_name = "nb_roi." + plotDataNumber;
				roiX0_parentId.add("roi_x0." + plotDataNumber);
				roiY0_parentId.add("roi_y0." + plotDataNumber);
				roiX1_parentId.add("roi_x1." + plotDataNumber);
				roiY1_parentId.add("roi_y1." + plotDataNumber);
				roiSum_parentId.add("roi_sum." + plotDataNumber);

				// The selection, command and count names carry no plot number and are the same for
				// every controller plot.
				roiSelectedPlot_prop_name = "selected_plot";
				roiSelectedRoi_prop_name = "selected_roi";
				roiSelectedX0_prop_name = "selected_roix0";
				roiSelectedY0_prop_name = "selected_roiy0";
				roiSelectedX1_prop_name = "selected_roix1";
				roiSelectedY1_prop_name = "selected_roiy1";

				countActivated_prop_name = "count_activated";

				// The numbered grid and log names are the defaults; the checks below switch to the
				// plain names when the data plot itself has such a property.
				use_grid_prop_name = "use_grid." + plotDataNumber;
				use_log_prop_name = "use_log." + plotDataNumber;
				color_map_prop_name = "color_map." + plotDataNumber;
				min_colot_limit_prop_name = "min_color_limit." + plotDataNumber;
				max_colot_limit_prop_name = "max_color_limit." + plotDataNumber;
				roiCommandAdd_prop_name = "add";
				roiCommandValidate_prop_name = "validate";
				roiCommandRaz_prop_name = "raz";

				// If PropertyManager finds a "use_grid" property on the data plot, the suffix-free
				// name is used instead of "use_grid.N".
				if ((PropertyManager.getInstance().getProperty(pplot.dataPlot, "use_grid")) != null) {
					use_grid_prop_name = "use_grid"; 
				}

				// Same switch as for the grid: a "use_log" property on the data plot replaces
				// "use_log.N".
				if ((PropertyManager.getInstance().getProperty(pplot.dataPlot, "use_log")) != null) {
					use_log_prop_name = "use_log"; 
				}
			}
			// Advanced for every plot, controller or not, so legend numbers follow list order.
			indice++;;
		}
		// The argument order must match PlotyInstance.plot exactly, since many neighbouring
		// parameters share the same type and a swap would still compile.
		PlotyInstance.getInstance().plot(
				
				controllerName,
				plotkey,
				key,
				legend_key,
				color,
				datax_prop_name,
				datay_prop_name,
				dataz_prop_name,
				error_bars,
				windowTitle,
				plotTitle,
				xAxisTitle,
				yAxisTitle,
				titleProperty,
				xAxisTitleProperty,
				yAxisTitleProperty, 
				plotNumber, 
				dataState_prop_name,
				xSlice_prop_name,
				ySlice_prop_name,    
				zSlice_prop_name,       
				wSlice_prop_name,
				maxXSlice_prop_name,
				maxYSlice_prop_name,
				maxZSlice_prop_name,
				maxWSlice_prop_name,
				xPhysicalSize_prop_name,
				yPhysicalSize_prop_name,
				optimizationResultFound_prop_name,
				optimizationResultValue_prop_name,
				optimizationColor,
				optimizationFitFound_prop_name,
				optimizationFitArray_prop_name,
				optimizationFitColor,
				use_grid_prop_name,
				use_log_prop_name,
				color_map_prop_name,
				min_colot_limit_prop_name,
				max_colot_limit_prop_name,


				nbRois_prop_name,
				roiX0_parentId,
				roiY0_parentId,
				roiX1_parentId,
				roiY1_parentId,
				roiSum_parentId,
				roiSelectedPlot_prop_name,
				roiSelectedRoi_prop_name,
				roiSelectedX0_prop_name,
				roiSelectedY0_prop_name,
				roiSelectedX1_prop_name,
				roiSelectedY1_prop_name,
				roiCommandAdd_prop_name,
				roiCommandValidate_prop_name,
				roiCommandRaz_prop_name,
				
				countActivated_prop_name,
				RemoteControlManager.getInstance().getRemoteControlState(), TokenManager.getInstance().tokenIsFree(), TokenManager.getInstance().tokenIsOwnedByMe(), useRgbs,
				multipleYAxis);
	}


}
