/*
 * Builds plot windows by forwarding work to the PlotyInstance singleton, using the remote control
 * state from RemoteControlManager and the token flags from TokenManager as read at the moment of
 * each call. init, restorePlots and closePlots hand off directly. plot turns a list of plot data
 * into many lists of keys, legends, hex colours and property names, plus single names for settings
 * shared by the whole plot. It then passes everything to PlotyInstance in one call. A plot data
 * whose controller has a "use_multiplot2d" property gets extra per-plot names suffixed with its
 * number and may route the plot to a multiplot2d key.
 */
package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.ploty.PlotyInstance;

import java.util.ArrayList;
import java.util.List;

public class PlotyManager {

    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static PlotyManager instance = null;

    private PlotyManager() {
    }

    public static PlotyManager getInstance() {
        if (instance == null) {
            instance = new PlotyManager();
        }
        return instance;
    }

    public boolean init() {
        return PlotyInstance.getInstance().init();
    }

    /**
     * The remote control state and both token flags are read fresh on every call, so restored
     * plots reflect the current control ownership.
     */
    public void restorePlots() {
        PlotyInstance.getInstance().restorePlots(RemoteControlManager.getInstance().getRemoteControlState(),
                TokenManager.getInstance().tokenIsFree(),
                TokenManager.getInstance().tokenIsOwnedByMe());

    }

    public void closePlots() {
        PlotyInstance.getInstance().closePlots();
    }

    /**
     * Each element of plotDatas is cast to PropertyPlotData, so any other PlotData type fails with
     * ClassCastException. plotkey is reassigned when a multiplot2d plot is found, and the final
     * value is what reaches PlotyInstance.
     */
    public void plot(String plotkey, List<PlotData> plotDatas,
            String windowTitle, String plotTitle, String xAxisTitle,
            String yAxisTitle, Property titleProperty,
            Property xAxisTitleProperty, Property yAxisTitleProperty,
            boolean multipleYAxis) {

        // key, legend_key, color and error_bars get one entry per added plot. The axis,
        // optimization and multiplot2d lists only grow when their condition holds, so their
        // indexes need not line up with key.
        List<String> key = new ArrayList<String>();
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
        List<String> multiPlot2DPosition_prop_name = new ArrayList<String>();
        List<Integer> plotNumber = new ArrayList<Integer>();
        List<String> nbRois_prop_name = new ArrayList<String>();
        // These single names stay at their defaults unless an added plot data has a
        // use_multiplot2d property, which overwrites them.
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
        String controllerName = "";
        String use_multiplot2d_prop_name = "";
        boolean useRgbs = false;
        
        List<String> plot_name_prop_name = new ArrayList<String>();
        


        // Counts only plots that are actually added, starting at 1, so legend suffixes stay
        // consecutive. With three plot datas where the second is skipped, the legends end in "-1"
        // and "-2".
        int indice = 1;
        // Keeps the caller's key so the prefix is applied once. A second multiplot2d entry still
        // gives "multiplot2d" + key rather than a doubled prefix.
        final String basePlotkey = plotkey;
        for (PlotData plot : plotDatas) {
            PropertyPlotData pplot = (PropertyPlotData) plot;

            boolean addplot = false;
            Property useMultiPlot2DProp = PropertyManager.getInstance().getProperty(pplot.dataPlot, "use_multiplot2d");
            if (useMultiPlot2DProp != null) {
                // get the multiplot2d number
                int plotDataNumber = Integer.valueOf(pplot.getKey().substring(pplot.getKey().length() - 1));
                // The number is the key's last character only, so a key ending in "3" gives 3 and
                // numbers above 9 cannot be expressed. A non-digit ending throws
                // NumberFormatException. The number is recorded here even if the plot is skipped
                // below.
                plotNumber.add(plotDataNumber);
                // The match is exact and case-sensitive, so "True" falls to the else branch and
                // the plot is added without the multiplot2d key prefix.
                if (useMultiPlot2DProp.getServerValue().contentEquals("true")) {
                    // prefix the plot key so that the plot is placed in the multiplot2d area
                    plotkey = "multiplot2d" + basePlotkey;
                
                    // In multiplot2d mode a plot is shown only if its numbered position property
                    // exists and has a non-empty server value; otherwise it is skipped and indice
                    // is not advanced.
                    Property multiPlot2DPositionDynProp = PropertyManager.getInstance().getProperty(pplot.dataPlot, "multiplot2d_position." + plotDataNumber);
                    if (multiPlot2DPositionDynProp != null) {
                        if (!multiPlot2DPositionDynProp.getServerValue().isEmpty()) {
                            addplot = true;
                        }
                    }
                } else {
                    addplot = true;
                }
            } else {
                addplot = true;
            }

            if (addplot) {
                key.add(pplot.getKey());
                legend_key.add(pplot.getPlotLegend() + "-" + Integer.toString(indice));
                // Masking with 0xFF keeps the low byte and "%02X" pads to two upper-case hex
                // digits. Red 255, green 128, blue 0 gives "FF8000", and a component of -1 also
                // gives "FF".
                String colorRgb = String.format("%02X", 0xFF & pplot.getRed())
                        + String.format("%02X", 0xFF & pplot.getGreen())
                        + String.format("%02X", 0xFF & pplot.getBlue());
                color.add(colorRgb);
                // Each non-null axis property overwrites controllerName, so the last of X, Y and Z
                // on the last added plot wins. When the plot data is itself a controller, the
                // dataPlot name is used instead.
                if (pplot.getDataXProperty() != null) {
                    datax_prop_name.add(pplot.getDataXProperty().getName());
                    if (!pplot.isAPlotDataController()) {
                        controllerName = pplot.getDataXProperty().getControllerName();
                    } else {
                        controllerName = pplot.dataPlot.getName();
                    }
                }
                if (pplot.getDataYProperty() != null) {
                    datay_prop_name.add(pplot.getDataYProperty().getName());
                    if (!pplot.isAPlotDataController()) {
                        controllerName = pplot.getDataYProperty().getControllerName();
                    } else {
                        controllerName = pplot.dataPlot.getName();
                    }
                }
                if (pplot.getDataZProperty() != null) {
                    dataz_prop_name.add(pplot.getDataZProperty().getName());
                    if (!pplot.isAPlotDataController()) {
                        controllerName = pplot.getDataZProperty().getControllerName();
                    } else {
                        controllerName = pplot.dataPlot.getName();
                    }
                }

                error_bars.add(pplot.getUseErrorBar());
                // Overwritten on every added plot, so only the last added plot's setting reaches
                // PlotyInstance.
                useRgbs = pplot.getUseRGB();
                if (pplot.getOptimizationFoundProperty() != null) {
                    // Found and value names are added together, so these two lists keep the same
                    // length.
                    optimizationResultFound_prop_name.add(pplot.getOptimizationFoundProperty().getName());
                    optimizationResultValue_prop_name.add(pplot.getOptimizationValueProperty().getName());
                    String colorOptiRgb = String.format("%02X", 0xFF & pplot.getOptimizationRed())
                            + String.format("%02X", 0xFF & pplot.getOptimizationGreen())
                            + String.format("%02X", 0xFF & pplot.getOptimizationBlue());
                    optimizationColor.add(colorOptiRgb);
                }
                if (pplot.getOptimizationFitFoundProperty() != null) {
                    // As with the optimization result, found and array names are added in pairs
                    // along with one colour.
                    optimizationFitFound_prop_name.add(pplot.getOptimizationFitFoundProperty().getName());
                    optimizationFitArray_prop_name.add(pplot.getOptimizationFitValueProperty().getName());
                    String colorOptiFitRgb = String.format("%02X", 0xFF & pplot.getOptimizationFitRed())
                            + String.format("%02X", 0xFF & pplot.getOptimizationFitGreen())
                            + String.format("%02X", 0xFF & pplot.getOptimizationFitBlue());
                    optimizationFitColor.add(colorOptiFitRgb);
                }

                if (useMultiPlot2DProp != null) {
                    // Recomputed from the same last key character as above, so every name below
                    // carries the plot's own number, e.g. "data_state.2" for a key ending in 2.
                    int plotDataNumber = Integer.valueOf(pplot.getKey().substring(pplot.getKey().length() - 1));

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
                    
                    nbRois_prop_name.add("nb_roi." + plotDataNumber);
                    roiX0_parentId.add("roi_x0." + plotDataNumber);
                    roiY0_parentId.add("roi_y0." + plotDataNumber);
                    roiX1_parentId.add("roi_x1." + plotDataNumber);
                    roiY1_parentId.add("roi_y1." + plotDataNumber);
                    roiSum_parentId.add("roi_sum." + plotDataNumber);
                    // The selected-ROI and command names are fixed strings, set the same way by
                    // every multiplot2d plot.
                    roiSelectedPlot_prop_name = "selected_plot";
                    roiSelectedRoi_prop_name = "selected_roi";
                    roiSelectedX0_prop_name = "selected_roix0";
                    roiSelectedY0_prop_name = "selected_roiy0";
                    roiSelectedX1_prop_name = "selected_roix1";
                    roiSelectedY1_prop_name = "selected_roiy1";
                    countActivated_prop_name = "count_activated";
                    // These single names are overwritten per plot, so the last added multiplot2d
                    // plot decides them.
                    use_grid_prop_name = "use_grid." + plotDataNumber;
                    use_log_prop_name = "use_log." + plotDataNumber;
                    color_map_prop_name = "color_map." + plotDataNumber;
                    min_colot_limit_prop_name = "min_color_limit." + plotDataNumber;
                    max_colot_limit_prop_name = "max_color_limit." + plotDataNumber;
                    multiPlot2DPosition_prop_name.add("multiplot2d_position." + plotDataNumber);

                    roiCommandAdd_prop_name = "add";
                    roiCommandValidate_prop_name = "validate";
                    roiCommandRaz_prop_name = "raz";

                    // When the controller exposes unnumbered use_grid or use_log properties, those
                    // replace the numbered names set just above.
                    if (PropertyManager.getInstance().getProperty(pplot.dataPlot, "use_grid") != null) {
                        use_grid_prop_name = "use_grid";
                    }
                    if (PropertyManager.getInstance().getProperty(pplot.dataPlot, "use_log") != null) {
                        use_log_prop_name = "use_log";
                    }
                    plot_name_prop_name.add("plot_name." + plotDataNumber);

                    // Compares the full input size, skipped plots included, so two plot datas with
                    // one skipped still enable the multiplot2d flag name.
                    if (plotDatas.size() > 1) {
                        use_multiplot2d_prop_name = "use_multiplot2d";
                    }

                    // without multiplot2d, only the first plot data is used
                    if (useMultiPlot2DProp.getServerValue().contentEquals("false")) {
                        // With use_multiplot2d at "false", the loop ends after the first added
                        // plot. indice is not incremented then, which no longer matters.
                        break;
                    }
                }

                // Incremented only for added plots, which keeps legend numbering free of gaps.
                indice++;
            }
        }

        // One call hands over every list and name, with remote control and token state taken at
        // this moment. If no plot was added, the lists go over empty and controllerName stays "".
        PlotyInstance.getInstance().plot(controllerName, plotkey,
                key, legend_key, color, datax_prop_name, datay_prop_name,
                dataz_prop_name, error_bars, windowTitle, plotTitle, xAxisTitle,
                yAxisTitle, titleProperty, xAxisTitleProperty, yAxisTitleProperty, plotNumber,
                // Multiplot2D
                dataState_prop_name,
                xSlice_prop_name, ySlice_prop_name, zSlice_prop_name,
                wSlice_prop_name, maxXSlice_prop_name, maxYSlice_prop_name,
                maxZSlice_prop_name, maxWSlice_prop_name,
                xPhysicalSize_prop_name, yPhysicalSize_prop_name,
                optimizationResultFound_prop_name,
                optimizationResultValue_prop_name,
                optimizationColor, optimizationFitFound_prop_name,
                optimizationFitArray_prop_name, optimizationFitColor,
                use_grid_prop_name, use_log_prop_name, color_map_prop_name, min_colot_limit_prop_name, max_colot_limit_prop_name,
                nbRois_prop_name, roiX0_parentId, roiY0_parentId,
                roiX1_parentId, roiY1_parentId, roiSum_parentId,
                roiSelectedPlot_prop_name, roiSelectedRoi_prop_name,
                roiSelectedX0_prop_name, roiSelectedY0_prop_name,
                roiSelectedX1_prop_name, roiSelectedY1_prop_name,
                roiCommandAdd_prop_name, roiCommandValidate_prop_name,
                roiCommandRaz_prop_name, countActivated_prop_name,
                RemoteControlManager.getInstance().getRemoteControlState(),
                TokenManager.getInstance().tokenIsFree(),
                TokenManager.getInstance().tokenIsOwnedByMe(),
                //useRGB
                useRgbs,
                multipleYAxis,
                use_multiplot2d_prop_name,
                multiPlot2DPosition_prop_name,
                plot_name_prop_name);
    }
}
