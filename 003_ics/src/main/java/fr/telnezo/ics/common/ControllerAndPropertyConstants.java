/*
 * Declares string names of controllers and properties. These cover plots, detector positions,
 * contrast, colour limits and regions of interest, along with three command words, status texts
 * and plain slice or mode values. The class only declares constants and nothing in it reads or
 * checks them. Each value must therefore match, character for character, the text used by whatever
 * it is compared with.
 */
package fr.telnezo.ics.common;

public class ControllerAndPropertyConstants {
	/**
	 * DATA_PLOT_ROLE below differs from this value only by a trailing "1", so the two are distinct
	 * keys.
	 */
	public static final String DATA_PLOT = "data_plot";

	public static final String ACQ_SPY = "acquisition_spy";

	public static final String DATA_PLOT_ROLE = "data_plot1";

	public static final String STATUS = "status";

	public static final String NUMOR = "numor";

	public static final String STATUS_MESSAGE = "status_message";

	public static final String USE_MULTIPLOT = "use_multiplot";

	public static final String USE_WEBSPY = "use_webspy";

	/**
	 * These four prefixes end with a dot, and a key made by appending text to one keeps that dot
	 * between the parts.
	 */
	public static final String MULTIPLOT_X_DATA_PREFIX = "multiplot_x_data.";

	public static final String MULTIPLOT_Y_DATA_PREFIX = "multiplot_y_data.";

	public static final String MULTIPLOT_Z_DATA_PREFIX = "multiplot_z_data.";

	public static final String DETECTOR_Z_DATA_PREFIX = "detector_z_data.";

	public static final String MULTIPLOT_READY = "multiplot_ready";

	public static final String MULTIPLOT_TYPE = "multiplot_type";

	/**
	 * dataStatePropertyName further down holds the same text "data_state", so both constants name
	 * one key. Editing only one of them makes them diverge.
	 */
	public static final String DATA_STATE = "data_state";

	/**
	 * From here on, most constant identifiers are camelCase while their values stay lowercase with
	 * underscores, and only the values matter as keys.
	 */
	public static final String detectorXPositionPropertyName = "detector_x_position";

	public static final String detectorYPositionPropertyName = "detector_y_position";

	public static final String xPhysicalSizePropertyName = "detector_x_physical_size";

	public static final String yPhysicalSizePropertyName = "detector_y_physical_size";

	public static final String channelPositionPropertyName = "channel_position";

	public static final String slicePositionPropertyName = "slice_position";

	public static final String AutoContrastPropertyName = "auto_contrast";

	public static final String MinContrastPropertyName = "min_contrast";

	public static final String MaxContrastPropertyName = "max_contrast";

	public static final String plotNamePropertyName = "plot_name";

	public static final String xLegendPropertyName = "x_legend";

	public static final String yLegendPropertyName = "y_legend";

	public static final String selectedPlotPropertyName = "selected_plot";

	public static final String selectedRoiPropertyName = "selected_roi";

	public static final String selectedRoiX0PropertyName = "selected_roix0";

	public static final String selectedRoiY0PropertyName = "selected_roiy0";

	public static final String selectedRoiX1PropertyName = "selected_roix1";

	public static final String selectedRoiY1PropertyName = "selected_roiy1";

	/**
	 * The value "nb_roi" does not follow the constant's identifier, so search by value when
	 * tracing its use.
	 */
	public static final String roiSizePropertyName = "nb_roi";

	public static final String roiX0PropertyName = "roi_x0";

	public static final String roiY0PropertyName = "roi_y0";

	public static final String roiX1PropertyName = "roi_x1";

	public static final String roiY1PropertyName = "roi_y1";

	public static final String roiSumPropertyName = "roi_sum";

	/**
	 * This constant and the next two hold short command words rather than property names.
	 */
	public static final String roiAddCommandName = "add";

	public static final String roiValidateCommandName = "validate";

	public static final String roiRazCommandName = "raz";

	public static final String countActivatedPropertyName = "count_activated";

	public static final String dataStatePropertyName = "data_state";

	/**
	 * Each of these four maximum-position names pairs with a position name declared earlier in the
	 * class.
	 */
	public static final String detectorMaxXPositionPropertyName = "detector_max_x_position";

	public static final String detectorMaxYPositionPropertyName = "detector_max_y_position";

	public static final String channelMaxPositionPropertyName = "channel_max_position";

	public static final String sliceMaxPositionPropertyName = "slice_max_position";

	public static final String useGridPropertyName = "use_grid";

	public static final String useLogPropertyName = "use_log";

	public static final String colorMapPropertyName = "color_map";

	public static final String minColorLimitPropertyName = "min_color_limit";

	public static final String maxColorLimitPropertyName = "max_color_limit";

	public static final String useMultiPlot2DPropertyName = "use_multiplot2d";

	public static final String multiPlot2DPositionPropertyName = "multiplot2d_position";

	/**
	 * Unlike most values here, this one is camelCase, so its exact case must be kept.
	 */
	public static final String NBELEMENTS = "nbElements";

	/**
	 * Status texts continue with ACQUISITION_STATUS and FINISHED_STATUS at the end of the class.
	 * This one contains a space that exact comparisons depend on.
	 */
	public static final String WRITING_DATA_STATUS = "writing data";

	public static final String IDLE_STATUS = "idle";

	/**
	 * These six are plain lowercase values with no prefix.
	 */
	public static final String xSlice = "xslice";

	public static final String ySlice = "yslice";

	public static final String zSlice = "zslice";

	public static final String wSlice = "wslice";

	public static final String raw = "raw";

	public static final String sum = "sum";

	public static final String ACQUISITION_STATUS = "acquisition";

	public static final String FINISHED_STATUS = "finished";
}
