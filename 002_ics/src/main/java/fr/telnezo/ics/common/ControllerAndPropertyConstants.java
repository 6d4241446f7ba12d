package fr.telnezo.ics.common;

/**
 * Class which contains all the controller names and all the property names
 */
public class ControllerAndPropertyConstants {

    //controllers

    /**
     * Scan
     */
    public final static String DATA_PLOT = "data_plot";

    /**
     * Acquisition spy
     */
    public final static String ACQ_SPY = "acquisition_spy";
    
    /**
     * Plot viewer
     */
    public final static String DATA_PLOT_ROLE = "data_plot1";

    //propertyNames

    /**
     * Status
     */
    public final static String STATUS = "status";
    
    /**
     * Numor (file being acquired)
     */
    public final static String NUMOR = "numor";

    /**
     * Status message
     */
    public final static String STATUS_MESSAGE = "status_message";

    /**
     * Check box use multiplot
     */
    public final static String USE_MULTIPLOT = "use_multiplot";

    /**
     * Use WebspyMulti
     */
    public final static String USE_WEBSPY = "use_webspy";
    
    /**
     * X data in the multiplot
     */
    public final static String MULTIPLOT_X_DATA_PREFIX = "multiplot_x_data.";

    /**
     * Y data in the multiplot
     */
    public final static String MULTIPLOT_Y_DATA_PREFIX = "multiplot_y_data.";

    /**
     * Z data in the multiplot
     */
    public final static String MULTIPLOT_Z_DATA_PREFIX = "multiplot_z_data.";

    /**
     * Detector Z data
     */
    public final static String DETECTOR_Z_DATA_PREFIX = "detector_z_data.";

    /**
     * True is the multiplot is ready (data are not absent)
     */
    public final static String MULTIPLOT_READY = "multiplot_ready";

    /**
     * Multiplot type
     */
    public final static String MULTIPLOT_TYPE = "multiplot_type";

    /**
     * Data state
     */
    public final static String DATA_STATE = "data_state";

    /**
     * Detector x position
     */
    public final static String detectorXPositionPropertyName = "detector_x_position";

    /**
     * Property name of the position of the 2d and 3d detector on Y axis
     */
    public final static String detectorYPositionPropertyName = "detector_y_position";

    /**
     * Property name of the size of each pixels in the X axis
     */
    public final static String xPhysicalSizePropertyName = "detector_x_physical_size";

    /**
     * Property name of the size of each pixels in the Y axis
     */
    public final static String yPhysicalSizePropertyName = "detector_y_physical_size";

    /**
     * Property name of the current channel position of the 3d and 4d detector
     */
    public final static String channelPositionPropertyName = "channel_position";

    /**
     * Property Name of the current slice position for the 4d, the position is
     * the same as the channel position if the 4d acquires with a two dimensional detector
     */
    public final static String slicePositionPropertyName = "slice_position";

    /**
     * Property name to know if the user wants to use the autocontrast
     * when he paints the IDetectorValues
     */
    public final static String AutoContrastPropertyName = "auto_contrast";

    /**
     * Property name to set the minimum used to fix the l&f when the user
     * don't want to use the auto contrast
     */
    public final static String MinContrastPropertyName = "min_contrast";

    /**
     * Same as MinContrastPropertyName for the maximum
     */
    public final static String MaxContrastPropertyName = "max_contrast";

    /**
     * Property name of the title of the 2d plot when you used the plot plugin
     * controller
     */
    public final static String plotNamePropertyName = "plot_name";

    /**
     * Property name of the x axis legend when you used the plot plugin controller
     */
    public final static String xLegendPropertyName = "x_legend";

    /**
     * Property name of the y axis legend when you used the plot plugin controller
     */
    public final static String yLegendPropertyName = "y_legend";

    /**
     * Property name of the selected plot for the data plugin controller
     */
    public final static String selectedPlotPropertyName = "selected_plot";

    /**
     * Property name of the selected roi for the data plugin controller
     */
    public final static String selectedRoiPropertyName = "selected_roi";

    /**
     * Property name of top left x position of the selected roi
     */
    public final static String selectedRoiX0PropertyName = "selected_roix0";

    /**
     * Property name of top left y position of the selected roi
     */
    public final static String selectedRoiY0PropertyName = "selected_roiy0";

    /**
     * Property name of rigth bottom x position of the selected roi
     */
    public final static String selectedRoiX1PropertyName = "selected_roix1";

    /**
     * Property name of rigth bottom y position of the selected roi
     */
    public final static String selectedRoiY1PropertyName = "selected_roiy1";

    /**
     * Property name for the number of roi
     */
    public final static String roiSizePropertyName = "nb_roi";

    /**
     * Property name of the top left x position of the roi
     */
    public final static String roiX0PropertyName = "roi_x0";

    /**
     * Property name of the top left y position of the roi
     */
    public final static String roiY0PropertyName = "roi_y0";

    /**
     * Property name of the rigth bottom x position of the roi
     */
    public final static String roiX1PropertyName = "roi_x1";

    /**
     * Property name of the rigth bottom y position of the roi
     */
    public final static String roiY1PropertyName = "roi_y1";

    /**
     * Property name of the roi sum
     */
    public final static String roiSumPropertyName = "roi_sum";

    /**
     * Roi Add Command Name
     */
    public final static String roiAddCommandName = "add";

    /**
     * Roi Validate Command Name
     */
    public final static String roiValidateCommandName = "validate";

    /**
     * Roi Clear Command Name
     */
    public final static String roiRazCommandName = "raz";

    /**
     * Property name of the number of activated channel or slice
     */
    public final static String countActivatedPropertyName = "count_activated";

    /**
     * Property name of the state of the received data (raw=1 and sum=2)
     */
    public final static String dataStatePropertyName = "data_state";

    /**
     * Property name of the maximum position in x
     */
    public final static String detectorMaxXPositionPropertyName = "detector_max_x_position";

    /**
     * Property name of the maximum position in y
     */
    public final static String detectorMaxYPositionPropertyName = "detector_max_y_position";

    /**
     * Property name of the maximum position in channel
     */
    public final static String channelMaxPositionPropertyName = "channel_max_position";

    /**
     * Property name of the maximum position in slice
     */
    public final static String sliceMaxPositionPropertyName = "slice_max_position";

    /**
     * Property name to know if the grid should be draw or not
     */
    public final static String useGridPropertyName = "use_grid";

    /**
     * Property name to know if the data should be painted on a logarithm fonction
     * or a linear fonction
     */
    public final static String useLogPropertyName = "use_log";

    /**
     * Property name for the color map
     */
    public final static String colorMapPropertyName = "color_map";

    /**
     * Property name of the minimum limit of the color used to paint the data
     * % from the minimum color map
     */
    public final static String minColorLimitPropertyName = "min_color_limit";

    /**
     * Same as minColorLimitPropertyName for the maximum
     */
    public final static String maxColorLimitPropertyName = "max_color_limit";

    // acquisition spy

    /**
     * Number of images (nb images) property name
     */
    public final static String NBELEMENTS = "nbElements";
    
    /**
     * Acquisition status
     */
    public final static String WRITING_DATA_STATUS = "writing data";
    
    /**
     * Idle status
     */
    public final static String IDLE_STATUS = "idle";

    //Slices
    public final static String xSlice = "xslice";
    
    /**
     * The slice names follow one pattern: the axis letter x, y, z or w followed by slice.
     */
    public final static String ySlice = "yslice";  
    
    public final static String zSlice = "zslice";

    public final static String wSlice = "wslice"; 
    
    //data state
    public final static String raw = "raw";
    
    /**
     * raw and sum name the two data states. DATA_STATE and dataStatePropertyName hold the same
     * key, data_state, so either constant names that property.
     */
    public final static String sum = "sum";  
    
    /**
     * Acquisition status
     */
    public final static String ACQUISITION_STATUS = "acquisition";

    /**
     * Finished status
     */
    public final static String FINISHED_STATUS = "finished";  
    
}
